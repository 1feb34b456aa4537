/*
 * Loads the log4j settings from the named properties file through PropertyConfigurator.
 */
package obvatia;

import org.apache.log4j.PropertyConfigurator;

public class InitLogger
{
    public static void initLogger(String propertiesFileName)
    {
        PropertyConfigurator.configure(propertiesFileName);
    }
}
