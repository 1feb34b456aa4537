package obvatia.scan.servlet;

import obvatia.InitLogger;
import obvatia.api.ManifestApiDummy;
import obvatia.api.ManifestWebClientApiDummy;
import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.scan.model.ServletInitParams;
import obvatia.util.ABSSnmpUtils;
import obvatia.util.ABSSystemUtils;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.ExceptionHandler;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.ServerConfiguration;
import obvatia.x.util.AppClient;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import java.io.File;
import java.security.Security;
import java.util.ArrayList;
import java.util.Timer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

/**
 * ============================================================================================================================================================
 *
 * MainServlet. On init method is trying to connect to the default application server.
 * ============================================================================================================================================================
 */
@WebServlet(name = "MainServlet", loadOnStartup = 1, urlPatterns = "/webclientroutereturns", initParams = {
    @WebInitParam(name = "nsServer", value = "localhost:1099"),
    @WebInitParam(name = "nsPort", value = ""),
    @WebInitParam(name = "RowsPerPageForGrids", value = "10,25,50"),
    @WebInitParam(name = "noRevision", value = "false"),
    @WebInitParam(name = "debugMode", value = "false")
})
public class MainServlet extends HttpServlet implements IAbsSnmpEnabledServlet {

    // Transient because HttpServlet is serializable; the logger and the timer are not written out
    // with the servlet.
    private transient Logger logger = new Logger(getClass());

    private static final String TAG_APP_NAME = "WebClientRouteReturns";

    private transient Timer snmpAgentTimer;

    // 3 while connecting to the app server, 0 once connected
    private int state;
    private String webServerName;

    /**
     * Initialize the proxy to the appServer
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);

        // JVM-wide setting: successful DNS lookups are cached for 60 seconds, so a changed app
        // server address is resolved again after at most a minute.
        Security.setProperty("networkaddress.cache.ttl", "60");

        String path = getServletContext().getRealPath("");
        File logFolder = new File(path + File.separator
                + "logs");
        // If the logs folder is missing and cannot be created, log files go to the web application
        // root instead.
        if (!logFolder.exists() || !logFolder.isDirectory()) {
            boolean created = logFolder.mkdir();
            if (!created) {
                logFolder = new File(path);
            }
        }
        //initiate logger
        Logger.checkLog4JJarIncludes();
        // Logging is configured here, before any logger call below.
        InitLogger.initLogger(path + File.separator + "WEB-INF" + File.separator
                + "log4j.properties");

        //Read parameters
        ServletInitParams servletInitParams = ServletInitParams.getInstance();
        // Must run before parseAvailableServers, which reads nsServer and nsPort from the
        // singleton that readParams fills.
        readParams();

        ArrayList<ServerConfiguration> serverConfigurations = ABSSystemUtils
                .parseAvailableServers(servletInitParams.getNsServer(),
                        servletInitParams.getNsPort());

        logger.logWebServerProperty("Web Server Container: " + getServletContext().getServerInfo());

        // An empty or null server list is only logged; init goes on and hands it to AppClient
        // unchanged.
        if (serverConfigurations == null || serverConfigurations.isEmpty()) {
            logger.info("Invalid server configurations found!");
            logger.info("\tnsServer : " + servletInitParams.getNsServer());
            logger.info("\tnsPort   : " + servletInitParams.getNsPort());
        }

        AppClient.getInstance().setAvailableServerConfigurations(serverConfigurations);

        // exception log path for communication with server
        ExceptionHandler.setLogFileName(logFolder.getPath()
                + File.separator, "ABSSolute" + TAG_APP_NAME, false);
        ExceptionHandler.setWorkingMode(1);

        webServerName = getServletName() + " at " + path;

        // The SNMP timer starts before the connection attempt; if connecting fails, the destroy()
        // call below stops it again.
        startTimers(path);

        String fileName = logFolder.getPath() + File.separator
                + "ABSHealthCheck" + TAG_APP_NAME + ".log";
        this.log(TAG_APP_NAME + " HealthCheck log file: " + fileName);
        WebClientProxyAppServer.logApplicationServers(fileName,
                serverConfigurations,
                servletInitParams.getInitialContextFactory() == null,
                null, false);

        try {
            connectToAppServer();

            /*
             * A runtime variable which can be used to signal that there is a problem communicating with the server
             */
            getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.TRUE);

            this.log("==========>>>>>>>>>> SUCCESSFULLY DEPLOYED WEB APPLICATION "
                    + TAG_APP_NAME + "! <<<<<<<<<<==========");
        } catch (Exception e) {

            this.log(TAG_APP_NAME + " Cannot connect to ABSSolute Server", e);

            /*
             * A runtime variable which can be used to signal that there is a problem communicating with the server
             */
            getServletContext().setAttribute("communication_with_ABS_server_is_ok", Boolean.FALSE);

            // The container does not call destroy() when init throws, so it is called here to stop
            // the SNMP timer and the socket logging.
            destroy();

            // UnavailableException without a duration marks the servlet as permanently
            // unavailable.
            throw new UnavailableException("Cannot connect to ABSSolute Server");
        }

    }

    /**
     * Read the servlet init parameters.
     */
    private void readParams() {
        //get the Server parameters
        String nsServer = getInitParameter("nsServer");
        String nsPort = getInitParameter("nsPort");
        // This parameter has no default in the annotation, so it is null unless it is configured
        // elsewhere.
        String initialContextFactory = getInitParameter("initialContextFactory");
        String rowsPerPageForGrids = getServletConfig()
                .getInitParameter("RowsPerPageForGrids");

        //check the format of this init param
        if (!rowsPerPageForGrids.matches("[0-9, /,]+")) {
            rowsPerPageForGrids = "5,10,15";
        }

        ServletInitParams servletInitParams = ServletInitParams.getInstance();

        servletInitParams.setNsServer(nsServer);
        servletInitParams.setNsPort(nsPort);
        servletInitParams.setInitialContextFactory(initialContextFactory);

        servletInitParams.setNoRevision(getInitParameter("noRevision"));
        servletInitParams.setDebugMode(getInitParameter("debugMode"));

        //properties used for web usability
        servletInitParams.setRowsPerPageForGrids(rowsPerPageForGrids);

    }

    /**
     * Stops the timers and the socket logging.
     */
    @Override
    public void destroy() {
        // Also called from init when the connection fails.
        super.destroy();

        stopTimers();

        //Stop logging
        ClientSocketLogger.getInstance().stopLogging();

    }

    /**
     * Connects to the appServer and checks the versions.
     *
     * @throws Exception if the connection fails or the versions are invalid
     */
    private void connectToAppServer() throws Exception {
        // State stays 3 if anything below throws; it becomes 0 only after every step has
        // succeeded.
        state = 3;

        final ServletInitParams servletInitParams = ServletInitParams.getInstance();

        logger.info(
                "Finding available ABSSolute Server");
        logger.info(
                "\tnsServer: " + servletInitParams.getNsServer());
        logger.info(
                "\tnsPort  : " + servletInitParams.getNsPort());

        //Try to connect to one of the servers from config file
        WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);
        // The proxy is registered before the version check, so getSelfTestStatus can query it even
        // when the check fails.
        Utils.setWebClientProxyNoSession(proxy);

        try {
            // Both objects are created and then discarded right away.
            new ManifestApiDummy();
            new ManifestWebClientApiDummy();

            // to read from web.xml parameters
            final boolean debugMode = Boolean.parseBoolean(servletInitParams.getDebugMode());
            // In debug mode the version is neither fetched from the app server nor checked; the
            // attributes below still get whatever Version holds.
            if (!debugMode) {
                // Fill versions here because we need to get versions from the  appServer!
                Version.getInstance().fillVersionForWebModule(proxy.getServerVersionCheckMgr(), ExceptionHandler.getErrorLog(),
                        getServletContext().getRealPath(""), VersionEnum.WEBCLIENTROUTERETURNS);
            }
            getServletContext().setAttribute("version", Version.getInstance().getAbsWebVersion());
            getServletContext().setAttribute("versionFull", Version.getInstance().getAbsWebVersionFull());

            // to read from web.xml parameters
            if (!debugMode) {
                final boolean noRevision = Boolean.parseBoolean(servletInitParams.getNoRevision());

                Version.getInstance().checkVersion(12, noRevision);
            }
        } catch (InvalidVersionException ex) {
            //if the versions are invalid display the message on web.
            String invVersionMsg = ex.getOriginalMessage();

            this.log("InvalidVersion: " + invVersionMsg);
            // Line breaks become HTML breaks, and the message is stored in application scope for
            // the error page.
            invVersionMsg = invVersionMsg.replace("\n", "<br/>");

            //set this to applicationScope we use this to display the error page!
            getServletContext().setAttribute("invalidVersionFound", invVersionMsg);

            // Rethrown so that init marks the servlet unavailable.
            throw ex;
        }
        this.log("ABSSolute Proxy Server Connection Successful established");
        state = 0;
    }

    /**
     * Starts the timer for the SNMP monitor agent
     * @param path web application path
     */
    private void startTimers(String path) {
        snmpAgentTimer = ABSSnmpUtils.createAndScheduleSNMPTimer(AbsSnmpAgentType.WEBCLIENTROUTERETURNS, new Object[]{this, path});
    }

    /**
     * Stops timers
     */
    private void stopTimers() {
        // The field is set to null after cancelling, so a second call does nothing.
        if (snmpAgentTimer != null) {
            ABSSnmpUtils.stopSNMPAgent(AbsSnmpAgentType.WEBCLIENTROUTERETURNS);
            snmpAgentTimer.cancel();
            snmpAgentTimer = null;
        }
    }

    @Override
    public void logInToAppServer() throws Exception {
    }

    @Override
    public void logOutFromAppServer() {
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public String getWebServerName() {
        return webServerName;
    }

    @Override
    public AbsSnmpAgentType getType() {
        return AbsSnmpAgentType.WEBCLIENTROUTERETURNS;
    }

    @Override
    public int getSelfTestStatus() {
        WebClientProxyAppServer webClientProxy = Utils.getWebClientProxyNoSession();
        int status;

        // a missing proxy or a -1 answer is reported as 2
        if (webClientProxy != null) {
            status = webClientProxy.getServerSelfTestStatus();
            if (status == -1) {
                status = 2;
            }
        } else {
            status = 2;
        }
        return status;
    }
}
