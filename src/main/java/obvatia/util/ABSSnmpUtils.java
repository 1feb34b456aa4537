/*
 * Starts and stops one SNMP helper per agent type, kept in a shared map under a class-wide lock.
 * createAndScheduleSNMPTimer builds the route returns helper from the servlet and the string in
 * args. It refreshes the helper at once and then every five seconds on a daemon timer.
 * stopSNMPAgent removes the helper for a type and stops it.
 */
package obvatia.util;

import obvatia.snmp.SnmpUtilsWeb;
import obvatia.webapp.snmp.SnmpUtilsWebClientRouteReturns;
import obvatia.x.util.Logger;

import java.util.EnumMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ABSSnmpUtils
{
    private static final long REFRESH_PERIOD_MS = 5000;
    private static final Logger LOGGER = new Logger(ABSSnmpUtils.class);
    private static final Map<AbsSnmpAgentType, SnmpUtilsWeb> AGENTS = new EnumMap<>(AbsSnmpAgentType.class);

    public static synchronized Timer createAndScheduleSNMPTimer(AbsSnmpAgentType type, Object[] args)
    {
        try
        {
            // args must hold the servlet first and a string second. Any failure is logged and
            // yields a null timer instead of an exception.
            SnmpUtilsWeb snmpUtils = new SnmpUtilsWebClientRouteReturns((IAbsSnmpEnabledServlet) args[0], (String) args[1]);
            AGENTS.put(type, snmpUtils);
            Timer timer = new Timer("SNMP " + type, true);
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    snmpUtils.refresh();
                }
            }, 0, REFRESH_PERIOD_MS);
            return timer;
        }
        catch (Exception ex)
        {
            LOGGER.error(ex);
            return null;
        }
    }

    public static synchronized void stopSNMPAgent(AbsSnmpAgentType type)
    {
        SnmpUtilsWeb snmpUtils = AGENTS.remove(type);
        if (snmpUtils != null)
        {
            snmpUtils.stop();
        }
    }
}
