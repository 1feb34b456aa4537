/*
 * Snapshot of the web client's health for the SNMP agent: state, name, memory figures, self-test
 * status and CPU usage, plus a flag that asks for a trap. getVariables turns the eight values into
 * SNMP variables in a fixed order, which SnmpAgent maps to OIDs by position. A null name becomes
 * an empty octet string.
 */
package obvatia.snmp.agent;

import java.util.Arrays;
import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

import lombok.Getter;
import lombok.Setter;

@Setter
public class SNMPValuesDTO
{
    @Getter
    private boolean sendTrap;
    private int state;
    private String name;
    private int memoryInUse;
    private int selfTestStatus;
    private int maxHeapMemory;
    private int maxPermGenMemory;
    private int permGenMemory;
    private int cpuUsage;

    // in the order of the agent's OIDs: SnmpAgent.BASE_OID.1 to .8
    public List<Variable> getVariables()
    {
        return Arrays.asList(new Integer32(state), new OctetString(name == null ? "" : name), new Integer32(memoryInUse),
                new Integer32(selfTestStatus), new Integer32(maxHeapMemory), new Integer32(maxPermGenMemory),
                new Integer32(permGenMemory), new Integer32(cpuUsage));
    }
}
