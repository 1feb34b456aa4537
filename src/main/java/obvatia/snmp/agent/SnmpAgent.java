/*
 * Small SNMP agent on the loopback address. It answers GET requests with the values last handed in
 * and, when asked, also sends them as a v2c trap. The constructor reads the community,
 * trapReceiver and port properties, registers itself as responder and starts listening.
 * setWebClientRouteReturnsInfo replaces the snapshot that processPdu reads on listener threads,
 * which is why that field is volatile.
 */
package obvatia.snmp.agent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAgent implements CommandResponder
{
    /**
     * Each value sits one level below this OID: the first variable at BASE_OID.1, the eighth at
     * BASE_OID.8.
     */
    public static final OID BASE_OID = new OID("1.3.6.1.4.1.61357.12.1");

    private final long startTime = System.currentTimeMillis();
    private final Snmp snmp;
    private final OctetString community;
    private final String trapReceiver;
    private volatile SNMPValuesDTO values;

    public SnmpAgent(String settingsFileName) throws IOException
    {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(settingsFileName))
        {
            settings.load(in);
        }
        community = new OctetString(settings.getProperty("community"));
        trapReceiver = settings.getProperty("trapReceiver");
        snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + settings.getProperty("port"))));
        snmp.addCommandResponder(this);
        // Listening starts before any values are set, and until then each GET gets noSuchObject.
        snmp.listen();
    }

    public void setWebClientRouteReturnsInfo(SNMPValuesDTO values)
    {
        this.values = values;
        // An empty trapReceiver turns traps off, while GETs keep working.
        if (values.isSendTrap() && !trapReceiver.isEmpty())
        {
            PDU trap = new PDU();
            trap.setType(PDU.TRAP);
            // sysUpTime is counted in hundredths of a second, so 12,340 ms since start gives 1234
            // ticks.
            trap.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks((System.currentTimeMillis() - startTime) / 10)));
            trap.add(new VariableBinding(SnmpConstants.snmpTrapOID, BASE_OID));
            List<Variable> variables = values.getVariables();
            for (int i = 0; i < variables.size(); i++)
            {
                // BASE_OID is copied before append, because append changes the OID it is called
                // on. Variable i goes to BASE_OID.(i+1).
                trap.add(new VariableBinding(new OID(BASE_OID).append(i + 1), variables.get(i)));
            }
            // trapReceiver is a UDP address in the library's host/port form.
            CommunityTarget<?> target = new CommunityTarget<>(GenericAddress.parse("udp:" + trapReceiver), community);
            target.setVersion(SnmpConstants.version2c);
            try
            {
                snmp.send(trap, target);
            }
            catch (IOException ex)
            {
                System.err.println("SNMP trap failed: " + ex);
            }
        }
    }

    @Override
    public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU request = event.getPDU();
        // Ignores anything but a GET with the configured community. A wrong community gets no
        // reply at all, not an error.
        if (request == null || request.getType() != PDU.GET || !community.equals(new OctetString(event.getSecurityName())))
        {
            return;
        }
        // The response copies the request, keeping its request ID and bindings. Each binding's
        // value is then overwritten.
        PDU response = new PDU(request);
        response.setType(PDU.RESPONSE);
        List<Variable> variables = values != null ? values.getVariables() : Collections.emptyList();
        for (VariableBinding binding : response.getVariableBindings())
        {
            OID oid = binding.getOid();
            // Only OIDs exactly one level below BASE_OID count. BASE_OID.3 gives index 2, which is
            // memoryInUse, while BASE_OID.3.0, BASE_OID.0 and BASE_OID.9 get noSuchObject.
            int index = oid.size() == BASE_OID.size() + 1 && oid.startsWith(BASE_OID) ? oid.last() - 1 : -1;
            binding.setVariable(index >= 0 && index < variables.size() ? variables.get(index) : Null.noSuchObject);
        }
        try
        {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                    event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                    event.getStateReference(), new StatusInformation());
            // The event is marked handled only after the response has been sent.
            event.setProcessed(true);
        }
        catch (Exception ex)
        {
            System.err.println("SNMP response failed: " + ex);
        }
    }

    public void stop()
    {
        try
        {
            snmp.close();
        }
        catch (IOException ex)
        {
            System.err.println("Closing the SNMP agent failed: " + ex);
        }
    }
}
