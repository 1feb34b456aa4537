/*
 * One shared instance whose stopLogging silences the JDK logger of the RMI TCP transport by
 * setting its level to OFF.
 */
package obvatia.rmi.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientSocketLogger
{
    private static final ClientSocketLogger INSTANCE = new ClientSocketLogger();

    public static ClientSocketLogger getInstance()
    {
        return INSTANCE;
    }

    public void stopLogging()
    {
        Logger.getLogger("sun.rmi.transport.tcp").setLevel(Level.OFF);
    }
}
