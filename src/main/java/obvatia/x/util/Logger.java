/*
 * Thin wrapper over one log4j logger per class. It logs info messages and errors with their stack
 * trace, and offers a startup check that log4j can be loaded.
 */
package obvatia.x.util;

public class Logger
{
    private final org.apache.log4j.Logger log;

    public Logger(Class<?> type)
    {
        log = org.apache.log4j.Logger.getLogger(type);
    }

    public void info(Object message)
    {
        log.info(message);
    }

    public void error(Exception ex)
    {
        // The exception's message becomes the log text, and the stack trace is logged even when
        // that message is null.
        log.error(ex.getMessage(), ex);
    }

    public void logWebServerProperty(String property)
    {
        log.info(property);
    }

    public static void checkLog4JJarIncludes()
    {
        try
        {
            Class.forName("org.apache.log4j.PropertyConfigurator");
        }
        catch (ClassNotFoundException ex)
        {
            System.err.println("log4j is missing from WEB-INF/lib: " + ex);
        }
    }
}
