/*
 * Provides the SNMP agent hook for this web application: the constructor registers with the parent
 * under the WEBCLIENTROUTERETURNS type along with the servlet and web application path. setAppInfo
 * copies its nine monitoring values into a new SNMPValuesDTO and hands it to the agent's
 * route-returns slot.
 */
package obvatia.webapp.snmp;

import obvatia.snmp.SnmpUtilsWeb;
import obvatia.snmp.agent.SNMPValuesDTO;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.SingletonException;

public class SnmpUtilsWebClientRouteReturns extends SnmpUtilsWeb {

  /**
   * The parent constructor may throw SingletonException, which is passed on to the caller.
   */
  public SnmpUtilsWebClientRouteReturns(IAbsSnmpEnabledServlet servlet, String webAppPath) throws SingletonException {
    super(servlet, AbsSnmpAgentType.WEBCLIENTROUTERETURNS, webAppPath);
  }
  
  @Override
  protected void setAppInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
      int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage) {
    SNMPValuesDTO snmpValuesDTO = new SNMPValuesDTO();
    snmpValuesDTO.setSendTrap(sendTrap);
    snmpValuesDTO.setState(state);
    snmpValuesDTO.setName(name);
    snmpValuesDTO.setMemoryInUse(memoryInUse);
    snmpValuesDTO.setSelfTestStatus(selfTestStatus);
    snmpValuesDTO.setMaxHeapMemory(maxHeapMemory);
    snmpValuesDTO.setMaxPermGenMemory(maxPermGenMemory);
    snmpValuesDTO.setPermGenMemory(permGenMemory);
    snmpValuesDTO.setCpuUsage(cpuUsage);
    
    // snmpAgent is inherited from SnmpUtilsWeb.
    snmpAgent.setWebClientRouteReturnsInfo(snmpValuesDTO);
  }
}
