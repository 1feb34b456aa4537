/*
 * Runs target/WebClientRouteReturns.war in an embedded Jetty on a free port, with AbsServerStub on
 * RMI port 1099 loaded from the given file. The fields are static and shared by every test, so
 * start and stop must alternate and only one app can run at a time. Tests reach the stub and the
 * context through these fields.
 */
package obvatia;

import obvatia.stubs.AbsServerStub;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;

// the built WAR in Jetty, with the server stand-in unless dataFileName is null
public class WebApp
{
    public static AbsServerStub stub;
    public static WebAppContext context;
    private static Server server;

    public static void start(String dataFileName) throws Exception
    {
        stub = dataFileName == null ? null : AbsServerStub.start(1099, dataFileName);
        // Port 0 lets the system choose a free port, which url reads back from the first
        // connector.
        server = new Server(0);
        // Annotation scanning is added before jetty-web.xml processing, so annotated classes in
        // the WAR are found.
        Configuration.ClassList.setServerDefault(server).addBefore(JettyWebXmlConfiguration.class.getName(),
                AnnotationConfiguration.class.getName());
        context = new WebAppContext("target/WebClientRouteReturns.war", "/");
        server.setHandler(context);
        server.start();
    }

    public static String url(String page)
    {
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/" + page;
    }

    public static void stop() throws Exception
    {
        server.stop();
        // stub is null when the app was started without a data file, or when a test has already
        // stopped it and cleared the field.
        if (stub != null)
        {
            stub.stop();
        }
    }
}
