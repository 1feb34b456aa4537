/*
 * Servlet side of the SNMP helpers: login to and logout from the app server, plus the values it
 * reports.
 */
package obvatia.util;

public interface IAbsSnmpEnabledServlet
{
    void logInToAppServer() throws Exception;

    void logOutFromAppServer();

    int getState();

    String getWebServerName();

    AbsSnmpAgentType getType();

    int getSelfTestStatus();
}
