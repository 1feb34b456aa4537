/*
 * Session-scoped JSF bean behind the login form. On creation it fills the business unit and
 * workstation lists through the shared session-less proxy. login opens a new proxy with its own
 * session and logs in. It stores the chosen business unit, the user's language and the proxy in
 * the HTTP session, then redirects to route returns. Failures in either step appear as an error
 * message on the page.
 */
package obvatia.scan.controller;

import obvatia.dto.DTOCode;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.mgr.SystemMgr;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.scan.menu.WebPage;
import obvatia.x.util.AppClient;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.inject.Named;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Named
@SessionScoped
@Getter
@Setter
public class LoginController implements Serializable
{
    @Setter(AccessLevel.NONE)
    private List<DTOBusinessUnit> businessUnitList;
    @Setter(AccessLevel.NONE)
    private List<DTOCode> workstationList;
    private DTOBusinessUnit businessUnit;
    private DTOCode workstation;
    private String userName;
    private String password;

    @PostConstruct
    public void init()
    {
        try
        {
            // Utils.setWebClientProxyNoSession must have run before this bean is created,
            // otherwise the lists stay null and an error is shown.
            SystemMgr systemMgr = Utils.getWebClientProxyNoSession().getSystemMgr();
            businessUnitList = systemMgr.getBusinessUnitList();
            workstationList = systemMgr.getWorkstationList();
        }
        catch (Exception ex)
        {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    public String login()
    {
        try
        {
            // A fresh proxy per login keeps this user's server session apart from the shared
            // session-less proxy.
            WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), false);
            proxy.login(userName, password, workstation);

            Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
            // Needs a business unit to have been chosen, otherwise the call fails into the catch
            // below.
            session.put("currentBusinessUnit", proxy.getSystemMgr().getBusinessUnit(businessUnit.getID()));
            session.put("currentLanguage", proxy.getSystemMgr().getLanguage(userName));
            session.put(Utils.PROXY, proxy);
            return WebPage.ROUTE_RETURNS.getNameRedirect();
        }
        catch (Exception ex)
        {
            ExceptionHandler.handleException(ex.getMessage(), ex);
            // Null keeps JSF on the login page, where the error message is shown.
            return null;
        }
    }
}
