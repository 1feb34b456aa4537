/*
 * Remote manager for system tasks, reached through the proxy. It covers the self-test, module
 * licences, integer settings, the business units and workstations shown at login, login and
 * logout, and the lookup of a business unit or a user's language.
 */
package obvatia.mgr;

import obvatia.bl.ABSModules;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.DTOCode;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.exceptions.ServerArchipelException;

import java.util.List;

public interface SystemMgr
{
    int getSelfTestStatus() throws ServerArchipelException;

    boolean hasModule(ABSModules module) throws ServerArchipelException;

    int getIntegerSettingValue(String name) throws ServerArchipelException;

    List<DTOBusinessUnit> getBusinessUnitList() throws ServerArchipelException;

    List<DTOCode> getWorkstationList() throws ServerArchipelException;

    /**
     * Returns the session ID that WebClientProxyAppServer keeps and later passes to logout.
     */
    long login(String userName, String password, DTOCode workstation) throws ServerArchipelException;

    void logout(long sessionID) throws ServerArchipelException;

    BusinessUnit getBusinessUnit(long businessUnitID) throws ServerArchipelException;

    Language getLanguage(String userName) throws ServerArchipelException;
}
