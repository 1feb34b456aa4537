/*
 * Checked exception that carries only a message, with no cause.
 */
package obvatia.exceptions;

public class ServerArchipelException extends Exception
{
    public ServerArchipelException(String message)
    {
        super(message);
    }
}
