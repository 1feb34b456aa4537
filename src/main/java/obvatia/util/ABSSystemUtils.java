/*
 * Null-safe check for an empty list, and a parser that turns a server list into
 * ServerConfiguration entries.
 */
package obvatia.util;

import java.util.ArrayList;
import java.util.List;

public class ABSSystemUtils
{
    private static final int DEFAULT_RMI_PORT = 1099;

    public static boolean isEmpty(List<?> list)
    {
        return list == null || list.isEmpty();
    }

    // nsServer: "host[:port],..."
    public static ArrayList<ServerConfiguration> parseAvailableServers(String nsServer, String nsPort)
    {
        ArrayList<ServerConfiguration> servers = new ArrayList<>();
        // A blank or missing nsPort falls back to 1099. A non-numeric value throws
        // NumberFormatException.
        int defaultPort = nsPort == null || nsPort.trim().isEmpty() ? DEFAULT_RMI_PORT : Integer.parseInt(nsPort.trim());
        if (nsServer != null)
        {
            // Splits on commas or semicolons. "a:2000; b" with a null nsPort gives a:2000 and
            // b:1099, and empty entries are skipped.
            for (String entry : nsServer.split("[,;]"))
            {
                String[] hostAndPort = entry.trim().split(":");
                if (!hostAndPort[0].isEmpty())
                {
                    servers.add(new ServerConfiguration(hostAndPort[0],
                            hostAndPort.length > 1 ? Integer.parseInt(hostAndPort[1]) : defaultPort));
                }
            }
        }
        return servers;
    }
}
