/*
 * Checked exception that carries only a message.
 */
package obvatia.util;

public class SingletonException extends Exception
{
    public SingletonException(String message)
    {
        super(message);
    }
}
