/*
 * Connects the web client to the ABSSolute server over RMI and hands out manager interfaces whose
 * calls run on that server. The constructor tries each configured registry in turn and keeps the
 * first server it finds. Each manager it hands out is a dynamic proxy that sends the method name
 * and arguments to IAbsServer.invoke. The self-test, licence and setting calls swallow failures
 * and return a fallback. login stores the session ID that logout needs later.
 */
package obvatia.proxy;

import obvatia.bl.ABSModules;
import obvatia.dto.DTOCode;
import obvatia.exceptions.ServerArchipelException;
import obvatia.mgr.BillingMgr;
import obvatia.mgr.PlantMgr;
import obvatia.mgr.ScanMgr;
import obvatia.mgr.ServerVersionCheckMgr;
import obvatia.mgr.SystemMgr;
import obvatia.util.ServerConfiguration;
import obvatia.x.util.AppClient;
import obvatia.x.util.Logger;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class WebClientProxyAppServer
{
    private final Logger logger = new Logger(WebClientProxyAppServer.class);

    /**
     * Set by the first registry lookup that succeeds. It stays null if each attempt fails, and the
     * constructor turns that into an exception.
     */
    private IAbsServer server;
    private final SystemMgr systemMgr;
    /**
     * -1 means no session, and logout then does nothing.
     */
    private long sessionID = -1;

    public WebClientProxyAppServer(AppClient appClient, boolean noSession) throws ServerArchipelException
    {
        // Configurations are tried in list order. An empty list goes straight to the failure
        // below.
        for (ServerConfiguration configuration : appClient.getAvailableServerConfigurations())
        {
            String address = configuration.getHost() + ":" + configuration.getPort();
            try
            {
                server = (IAbsServer) LocateRegistry.getRegistry(configuration.getHost(), configuration.getPort())
                        .lookup(IAbsServer.BINDING_NAME);
                logger.info("Connected to ABSSolute Server at " + address + (noSession ? " without a session" : ""));
                break;
            }
            catch (Exception ex)
            {
                // Any failure, whether an unreachable registry or a missing binding, is only
                // logged, so the next configuration is still tried.
                logger.info("No ABSSolute Server at " + address + ": " + ex.getMessage());
            }
        }
        if (server == null)
        {
            throw new ServerArchipelException("Cannot connect to ABSSolute Server");
        }
        // Built once and shared by login, logout and the convenience calls. The other managers are
        // built anew on each getter call.
        systemMgr = getManager(SystemMgr.class);
    }

    /**
     * Writes a timestamped list of host:port lines to the file after an optional header, either
     * appending or overwriting. A write failure is printed to standard error, not thrown.
     */
    public static void logApplicationServers(String fileName, List<ServerConfiguration> servers, boolean rmiRegistry,
            String header, boolean append)
    {
        try (PrintWriter out = new PrintWriter(new FileWriter(fileName, append)))
        {
            if (header != null)
            {
                out.println(header);
            }
            out.println(new Date() + (rmiRegistry ? " RMI registries:" : " Servers:"));
            for (ServerConfiguration server : servers)
            {
                out.println("\t" + server.getHost() + ":" + server.getPort());
            }
        }
        catch (IOException ex)
        {
            System.err.println("Cannot write " + fileName + ": " + ex);
        }
    }

    // a failed remote call becomes a ServerArchipelException
    private <T> T getManager(Class<T> type)
    {
        // Each call on the returned proxy becomes one remote invoke that carries only the method
        // name and the arguments. Object methods such as toString are sent too, and args is null
        // for a method without parameters.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
        {
            try
            {
                return server.invoke(method.getName(), args);
            }
            catch (RemoteException ex)
            {
                // Only a RemoteException is rewrapped. A ServerArchipelException thrown by invoke
                // passes through unchanged.
                throw new ServerArchipelException(method.getName() + " failed: " + ex.getMessage());
            }
        }));
    }

    public ServerVersionCheckMgr getServerVersionCheckMgr()
    {
        return getManager(ServerVersionCheckMgr.class);
    }

    public ScanMgr getScanMgr()
    {
        return getManager(ScanMgr.class);
    }

    public PlantMgr getPlantMgr()
    {
        return getManager(PlantMgr.class);
    }

    public BillingMgr getBillingMgr()
    {
        return getManager(BillingMgr.class);
    }

    public SystemMgr getSystemMgr()
    {
        return systemMgr;
    }

    public int getServerSelfTestStatus()
    {
        return answer(systemMgr::getSelfTestStatus, -1);
    }

    // a licence check: no answer means no module
    public boolean hasModule(ABSModules module)
    {
        return answer(() -> systemMgr.hasModule(module), false);
    }

    public int getIntegerSettingValue(String name)
    {
        return answer(() -> systemMgr.getIntegerSettingValue(name), 0);
    }

    /**
     * Returns the call's result. On any exception it logs the exception and returns the fallback:
     * -1 for the self-test, false for hasModule and 0 for an integer setting.
     */
    private <T> T answer(Callable<T> call, T failed)
    {
        try
        {
            return call.call();
        }
        catch (Exception ex)
        {
            logger.error(ex);
            return failed;
        }
    }

    public void login(String userName, String password, DTOCode workstation) throws ServerArchipelException
    {
        sessionID = systemMgr.login(userName, password, workstation);
    }

    public void logout() throws ServerArchipelException
    {
        // After a successful logout the ID is reset, so a second logout does not contact the
        // server. If the server call throws, the ID is kept and a later logout tries again.
        if (sessionID != -1)
        {
            systemMgr.logout(sessionID);
            sessionID = -1;
        }
    }
}
