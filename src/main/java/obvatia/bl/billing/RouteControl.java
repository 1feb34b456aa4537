/*
 * Immutable, serializable record of one route on a driving date: its ID, code, depot and return
 * status, as BillingMgr lists them.
 */
package obvatia.bl.billing;

import obvatia.bl.plant.Depot;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class RouteControl implements Serializable
{
    private final long ID;
    private final String code;
    private final Date drivingDate;
    private final Depot depot;
    private final int returnStatus;
}
