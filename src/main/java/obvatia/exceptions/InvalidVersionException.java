/*
 * Checked exception that Version.checkVersion throws on a mismatch. getOriginalMessage returns the
 * message it was built with.
 */
package obvatia.exceptions;

public class InvalidVersionException extends Exception
{
    public InvalidVersionException(String message)
    {
        super(message);
    }

    public String getOriginalMessage()
    {
        return getMessage();
    }
}
