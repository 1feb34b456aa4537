/*
 * Remote manager, built by the proxy, that lists the returned items of one route control in a
 * language, with the route code shown if asked.
 */
package obvatia.mgr;

import obvatia.dto.scan.DTOItemDetailsRouteReturns;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

public interface ScanMgr
{
    List<DTOItemDetailsRouteReturns> getItemsReturned(long routeControlID, long languageID, boolean showRouteCode)
            throws ServerArchipelException;
}
