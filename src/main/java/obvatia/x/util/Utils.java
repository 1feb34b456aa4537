/*
 * Session helpers for the web client. Each user's proxy lives in the HTTP session under PROXY, and
 * one session-less proxy is shared by all users through a static field. getProxy and
 * getHttpSessionAttr need a current JSF request. The logout helper takes the HttpSession directly,
 * so it works without a FacesContext.
 */
package obvatia.x.util;

import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.WebClientProxyAppServer;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;

public class Utils
{
    public static final String PROXY = "webClientProxy";

    private static WebClientProxyAppServer webClientProxyNoSession;

    public static Object getHttpSessionAttr(String name)
    {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(name);
    }

    public static WebClientProxyAppServer getProxy()
    {
        return (WebClientProxyAppServer) getHttpSessionAttr(PROXY);
    }

    public static void logoutFromAbsServerAndEndConversation(HttpSession session) throws ServerArchipelException
    {
        WebClientProxyAppServer proxy = (WebClientProxyAppServer) session.getAttribute(PROXY);
        // A session without a login has no proxy and is left alone.
        if (proxy != null)
        {
            proxy.logout();
        }
    }

    public static WebClientProxyAppServer getWebClientProxyNoSession()
    {
        return webClientProxyNoSession;
    }

    public static void setWebClientProxyNoSession(WebClientProxyAppServer webClientProxyNoSession)
    {
        Utils.webClientProxyNoSession = webClientProxyNoSession;
    }
}
