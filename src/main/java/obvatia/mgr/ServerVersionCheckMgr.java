/*
 * Remote manager that gives the version the server expects for a module.
 */
package obvatia.mgr;

import obvatia.bl.VersionEnum;
import obvatia.exceptions.ServerArchipelException;

public interface ServerVersionCheckMgr
{
    String getExpectedVersion(VersionEnum module) throws ServerArchipelException;
}
