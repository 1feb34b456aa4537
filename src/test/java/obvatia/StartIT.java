/*
 * Tests how the web app starts. With AbsServerStub running, the app reports a working connection
 * and its version attributes and answers SNMP reads on UDP port 16100 of localhost. With no
 * server, MainServlet is marked unavailable. get reads one value under SnmpAgent.BASE_OID with
 * community public over SNMP v2c.
 */
package obvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obvatia.snmp.agent.SnmpAgent;

import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class StartIT
{
    private static Object attribute(String name)
    {
        return WebApp.context.getServletContext().getAttribute(name);
    }

    private static String get(Snmp snmp, int index) throws Exception
    {
        CommunityTarget<UdpAddress> agent = new CommunityTarget<>(new UdpAddress("127.0.0.1/16100"), new OctetString("public"));
        agent.setVersion(SnmpConstants.version2c);
        PDU request = new PDU();
        request.add(new VariableBinding(new OID(SnmpAgent.BASE_OID).append(index)));
        PDU response = snmp.get(request, agent).getResponse();
        // A timed-out request gives a null response, which is how an agent that has stopped shows
        // up.
        return response == null ? null : response.get(0).toValueString();
    }

    private static void awaitSelfTestStatus(Snmp snmp, String status) throws Exception
    {
        // Polls up to 40 times at half-second gaps, about 20 seconds, because the status changes
        // only on a later refresh; the final assert reports the last value seen.
        for (int i = 0; i < 40 && !status.equals(get(snmp, 4)); i++)
        {
            Thread.sleep(500);
        }
        assertEquals(status, get(snmp, 4));
    }

    @Test
    public void startsConnectedAndReportsOverSnmp() throws Exception
    {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
        snmp.listen();
        WebApp.start("stubs/abs-data.txt");
        assertEquals(Boolean.TRUE, attribute("communication_with_ABS_server_is_ok"));
        assertEquals("12.0", attribute("version"));
        assertEquals("12.0.1", attribute("versionFull"));
        awaitSelfTestStatus(snmp, "0");
        assertEquals("0", get(snmp, 1));
        assertTrue(get(snmp, 2).startsWith("MainServlet at "));
        // Stopping only the stub server must turn the self-test status from 0 to 2; the stub field
        // is then cleared, so WebApp.stop does not stop it a second time.
        WebApp.stub.stop();
        awaitSelfTestStatus(snmp, "2");
        WebApp.stub = null;
        WebApp.stop();
        // Once the web app stops, its agent no longer answers.
        assertNull(get(snmp, 1));
        snmp.close();
    }

    @Test
    public void isUnavailableWithTheServerDown() throws Exception
    {
        // null starts no stub server, so nothing listens on RMI port 1099.
        WebApp.start(null);
        assertEquals(Boolean.FALSE, attribute("communication_with_ABS_server_is_ok"));
        assertFalse(WebApp.context.getServletHandler().getServlet("MainServlet").isAvailable());
        WebApp.stop();
    }
}
