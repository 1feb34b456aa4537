/*
 * Session-scoped state for choosing a route control: the user picks a driving date and a depot,
 * and the matching route controls are fetched from the billing manager for the current business
 * unit's plant. populateControlsForSelectRouteDialog must run first, because it rebuilds the depot
 * list with a placeholder entry at index 0 and then loads routes. onDepotChange reloads the routes
 * and drops the old choice, and reset empties the lists.
 */
package obvatia.scan.controller.routereturns;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Depot;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSDateUtils;
import obvatia.util.ABSResourceBundle;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named
@SessionScoped
public class RouteControlView implements Serializable
{

    /**
     * Transient, so it is not serialized with the session; init fills it.
     */
    private transient ABSResourceBundle res;

    private Date drivingDate;
    private Depot depot;
    private List<Depot> depotList;

    private RouteControl routeControl;
    private List<RouteControl> routeControlList;

    /**
     * Static, so one placeholder instance is shared by every session; each init rewrites its
     * fields from the bundle.
     */
    private static final Depot NOT_SELECTED_DEPOT = new Depot();
    
    public RouteControlView()
    {
        // The driving date defaults to the moment the bean is constructed.
        drivingDate = new Date();
    }


    @PostConstruct
    public void init()
    {
        res = ABSResourceBundle.getBundle("WebClient_RouteReturns_Res");
        depotList = new ArrayList<>();
        routeControlList = new ArrayList<>();

        initNotSelectedDepot();
    }

    private void initNotSelectedDepot()
    {
        NOT_SELECTED_DEPOT.setID(-1L);
        NOT_SELECTED_DEPOT.setCode(res.getString("plant"));
        NOT_SELECTED_DEPOT.setDescription("");
    }

    public List<RouteControl> getRouteControlList()
    {
        return this.routeControlList;
    }

    public void setRouteControlList(List<RouteControl> routeControlList)
    {
        this.routeControlList = routeControlList;
    }

    public Date getDrivingDate()
    {
        return this.drivingDate;
    }

    public void setDrivingDate(Date drivingDate)
    {
        this.drivingDate = drivingDate;
    }

    public RouteControl getRouteControl()
    {
        return this.routeControl;
    }

    public void setRouteControl(RouteControl routeControl)
    {
        this.routeControl = routeControl;
    }

    public Depot getDepot()
    {
        return this.depot;
    }

    public void setDepot(Depot depot)
    {
        this.depot = depot;
    }

    public List<Depot> getDepotList()
    {
        return this.depotList;
    }

    public void setDepotList(List<Depot> depotList)
    {
        this.depotList = depotList;
    }

    public boolean isRouteControlSelected()
    {
        return routeControl != null;
    }

    public void onDepotChange() throws ServerArchipelException
    {
        loadRouteControlList();
        // The selection is cleared after reloading because the previous route may not be in the
        // new depot's list.
        routeControl = null;
    }

    public void populateControlsForSelectRouteDialog(Depot depotFromCurrentRouteControl) throws ServerArchipelException
    {
        loadDepotList();
        
        Depot depot = depotFromCurrentRouteControl != null ?
                      depotFromCurrentRouteControl : 
                      getDepotList().get(0); // the not-selected entry
        setDepot(depot);    
        
        loadRouteControlList();
    }

    private void loadDepotList() throws ServerArchipelException
    {
        depotList.clear();
        // The placeholder has ID -1, so choosing it sends the same -1 depot filter as having no
        // depot at all.
        depotList.add(NOT_SELECTED_DEPOT);
        
        BusinessUnit bu = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");
        // With no plant on the business unit, -1 is passed as the plant ID; a missing business
        // unit attribute throws instead.
        long plantID = bu.getPlant() != null ? bu.getPlant().getID() : -1;

        depotList.addAll(Utils.getProxy().getPlantMgr().getAllDepotsForDay(-1, plantID, false));
    }

    private void loadRouteControlList() throws ServerArchipelException
    {
        // With no driving date, the route list keeps whatever it held before.
        if (drivingDate != null)
        {
            BusinessUnit bu = (BusinessUnit) Utils.getHttpSessionAttr("currentBusinessUnit");
            long plantID = bu.getPlant() != null ? bu.getPlant().getID() : -1;
        
            // The date goes through java.sql.Date into the long format that ABSDateUtils produces
            // for the billing call.
            routeControlList = Utils.getProxy().getBillingMgr().getRouteControlWithPAStatusImported(ABSDateUtils.fromDateToLong(new java.sql.Date(drivingDate.getTime())), plantID, 
                                                                                                    depot != null ? depot.getID() : -1);   
        }
    }

    /**
     * The driving date and the selected depot survive a reset.
     */
    public void reset()
    {
        depotList.clear();
        routeControlList.clear();
        routeControl = null;
    }
}
