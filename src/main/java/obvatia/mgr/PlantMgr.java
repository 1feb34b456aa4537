/*
 * Remote plant manager, built by the proxy: lists a plant's depots for a day, with or without
 * inactive ones, and tells whether a plant has any depots.
 */
package obvatia.mgr;

import obvatia.bl.plant.Depot;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

public interface PlantMgr
{
    List<Depot> getAllDepotsForDay(long day, long plantID, boolean withInactive) throws ServerArchipelException;

    boolean existDepotsForPlant(long plantID) throws ServerArchipelException;
}
