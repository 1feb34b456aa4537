package obvatia.mgr;

import obvatia.bl.billing.RouteControl;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

public interface BillingMgr
{
    // depotID -1 gives the routes of the plant itself
    List<RouteControl> getRouteControlWithPAStatusImported(long drivingDate, long plantID, long depotID)
            throws ServerArchipelException;
}
