/*
 * One shared, mutable list of server configurations, which WebClientProxyAppServer tries in order
 * when it connects.
 */
package obvatia.x.util;

import obvatia.util.ServerConfiguration;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppClient
{
    private static final AppClient INSTANCE = new AppClient();

    private ArrayList<ServerConfiguration> availableServerConfigurations = new ArrayList<>();

    public static AppClient getInstance()
    {
        return INSTANCE;
    }
}
