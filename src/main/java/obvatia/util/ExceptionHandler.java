/*
 * Chooses where error output goes. The log file opened by setLogFileName is used only in working
 * mode 1, otherwise output goes to standard error.
 */
package obvatia.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ExceptionHandler
{
    private static PrintWriter logFile;
    private static int workingMode;

    public static void setLogFileName(String folder, String name, boolean append)
    {
        try
        {
            // The file name is folder plus name plus ".log", so folder needs its own trailing
            // separator. The writer flushes on each println.
            logFile = new PrintWriter(new FileWriter(folder + name + ".log", append), true);
        }
        catch (IOException ex)
        {
            System.err.println("No error log: " + ex);
        }
    }

    public static void setWorkingMode(int mode)
    {
        workingMode = mode;
    }

    public static PrintWriter getErrorLog()
    {
        // working mode 1 logs to the file
        return workingMode == 1 && logFile != null ? logFile : new PrintWriter(System.err, true);
    }
}
