/*
 * Reports a servlet's health over SNMP. The constructor claims its agent type in a static set
 * shared by every instance, so a second instance of the same type throws SingletonException until
 * stop removes the type. It then opens an SnmpAgent from WEB-INF/snmp.properties under the web app
 * path. Each refresh reads the servlet's state and self-test status plus JVM memory and CPU
 * figures and hands them to the subclass's setAppInfo. It asks for a trap whenever either status
 * changed since the previous refresh.
 */
package obvatia.snmp;

import obvatia.snmp.agent.SnmpAgent;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.SingletonException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.util.EnumSet;
import java.util.Set;

// one agent for each type at a time
public abstract class SnmpUtilsWeb
{
    /**
     * Bytes in a megabyte; every memory figure passed to setAppInfo is whole megabytes, truncated,
     * so 1.9 MB becomes 1.
     */
    private static final int MB = 1024 * 1024;
    private static final Set<AbsSnmpAgentType> RUNNING = EnumSet.noneOf(AbsSnmpAgentType.class);

    private final IAbsSnmpEnabledServlet servlet;
    private final AbsSnmpAgentType type;
    protected SnmpAgent snmpAgent;
    /**
     * -1 as the starting value makes the first refresh send a trap unless the servlet itself
     * reports -1.
     */
    private int lastState = -1;
    private int lastSelfTestStatus = -1;

    protected SnmpUtilsWeb(IAbsSnmpEnabledServlet servlet, AbsSnmpAgentType type, String webAppPath) throws SingletonException
    {
        // The set is static and EnumSet is not thread-safe, so instances started on different
        // threads must lock it while claiming a type.
        synchronized (RUNNING)
        {
            if (!RUNNING.add(type))
            {
                throw new SingletonException("The SNMP agent of " + type + " runs already");
            }
        }
        this.servlet = servlet;
        this.type = type;
        try
        {
            snmpAgent = new SnmpAgent(webAppPath + "/WEB-INF/snmp.properties");
        }
        catch (IOException ex)
        {
            // Frees the type claimed above so a later attempt can start; snmpAgent is still null
            // here, so only the set entry is removed.
            stop();
            throw new UncheckedIOException(ex);
        }
    }

    protected abstract void setAppInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
            int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage);

    public void refresh()
    {
        int state = servlet.getState();
        int selfTestStatus = servlet.getSelfTestStatus();
        boolean sendTrap = state != lastState || selfTestStatus != lastSelfTestStatus;
        lastState = state;
        lastSelfTestStatus = selfTestStatus;

        Runtime runtime = Runtime.getRuntime();
        MemoryUsage nonHeap = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
        // The com.sun extension gives process CPU load from 0 to 1, or a negative value when
        // unavailable; max with 0 then reports 0 percent, and 0.237 gives 24.
        double cpuLoad = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuLoad();
        // Non-heap max is -1 when undefined and is then reported as 0; the non-heap figures fill
        // the PermGen parameters.
        setAppInfo(sendTrap, state, servlet.getWebServerName(), (int) ((runtime.totalMemory() - runtime.freeMemory()) / MB),
                selfTestStatus, (int) (runtime.maxMemory() / MB), (int) (Math.max(nonHeap.getMax(), 0) / MB),
                (int) (nonHeap.getUsed() / MB), (int) Math.round(Math.max(cpuLoad, 0) * 100));
    }

    public void stop()
    {
        if (snmpAgent != null)
        {
            snmpAgent.stop();
        }
        synchronized (RUNNING)
        {
            RUNNING.remove(type);
        }
    }
}
