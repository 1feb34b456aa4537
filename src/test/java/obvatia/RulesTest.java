/*
 * Unit tests for rules of the web module, run without any server: parsing the server list,
 * checking versions against a temporary manifest, the servlet's self-test status, the login
 * converters, the route returns form and the smart barcode dialog flow. Server access goes through
 * Mockito mocks of WebClientProxyAppServer, which are put in place either through Utils or through
 * a mocked FacesContext session map. Tests that use CurrentFacesContext leave its mock as the
 * current context of the thread.
 */
package obvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.bl.scan.RouteReturnsPO;
import obvatia.bl.scan.UniqueItemNonPool;
import obvatia.dto.DTOCode;
import obvatia.dto.DTOCodeDouble;
import obvatia.dto.DTONumber;
import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.scan.controller.LoginController;
import obvatia.scan.converters.DTOBusinessUnitConverter;
import obvatia.scan.converters.DTOCodeConverter;
import obvatia.scan.model.routereturns.RouteReturnsForm;
import obvatia.scan.model.routereturns.SmartBarcodesSelectionScreensView;
import obvatia.scan.servlet.MainServlet;
import obvatia.util.ABSSystemUtils;
import obvatia.x.util.Utils;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.faces.context.FacesContext;

import org.junit.Test;

public class RulesTest
{
    /**
     * Subclassing FacesContext is the only way to reach its protected static setCurrentInstance.
     */
    private abstract static class CurrentFacesContext extends FacesContext
    {
        static FacesContext mockWithSessionAttribute(String name, Object value)
        {
            // Deep stubs let a chained call such as getExternalContext().getSessionMap() be
            // stubbed in one line; the session map then holds just the given attribute.
            FacesContext context = mock(FacesContext.class, RETURNS_DEEP_STUBS);
            when(context.getExternalContext().getSessionMap()).thenReturn(Collections.singletonMap(name, value));
            setCurrentInstance(context);
            return context;
        }
    }

    @Test
    public void parsesTheServersWithTheDefaultPort()
    {
        // Entries split on commas and semicolons and lose surrounding spaces, so " beta" becomes
        // host beta. An entry with no port gets 1099 when the default port text is empty, and gets
        // 2000 when that text is "2000".
        var servers = ABSSystemUtils.parseAvailableServers("alpha:1200, beta;gamma:1300", "");
        assertEquals("beta", servers.get(1).getHost());
        assertEquals(1099, servers.get(1).getPort());
        assertEquals(1300, servers.get(2).getPort());
        assertEquals(2000, ABSSystemUtils.parseAvailableServers("beta", "2000").get(0).getPort());
    }

    /**
     * Writes a web app whose manifest says 12.0.1, lets the lambda answer the expected version for
     * any module, and then checks against major version 12.
     */
    private static void checkVersion(String expected, boolean noRevision) throws Exception
    {
        File webApp = Files.createTempDirectory("webapp").toFile();
        new File(webApp, "META-INF").mkdir();
        Files.write(new File(webApp, "META-INF/MANIFEST.MF").toPath(), "Implementation-Version: 12.0.1\n".getBytes());
        Version.getInstance().fillVersionForWebModule(module -> expected, new PrintWriter(System.err), webApp.getPath(),
                VersionEnum.WEBCLIENTROUTERETURNS);
        Version.getInstance().checkVersion(12, noRevision);
    }

    @Test
    public void checksTheVersionAgainstTheServers() throws Exception
    {
        // 12.0.7 passes only when noRevision ignores the third part; 12.1.1 fails even then,
        // because the middle part differs.
        checkVersion("12.0.1", false);
        checkVersion("12.0.7", true);
        for (String differing : new String[] {"12.0.7", "12.1.1"})
        {
            try
            {
                checkVersion(differing, differing.equals("12.1.1"));
                fail(differing);
            }
            catch (InvalidVersionException ex)
            {
                // The message must name both the web app's version and the differing one.
                assertTrue(ex.getOriginalMessage().contains("12.0.1") && ex.getOriginalMessage().contains(differing));
            }
        }
    }

    @Test
    public void reportsSelfTestStatus2WithoutAnAnswer()
    {
        // With no proxy the status is 2. A mock proxy answers 0 from every int method, so the
        // status follows it to 0, and a -1 from the server maps back to 2.
        MainServlet servlet = new MainServlet();
        assertEquals(2, servlet.getSelfTestStatus());
        WebClientProxyAppServer proxy = mock(WebClientProxyAppServer.class);
        Utils.setWebClientProxyNoSession(proxy);
        assertEquals(0, servlet.getSelfTestStatus());
        when(proxy.getServerSelfTestStatus()).thenReturn(-1);
        assertEquals(2, servlet.getSelfTestStatus());
    }

    @Test
    public void convertsTheLoginSelections()
    {
        // The empty name and null value only install the mocked context; the deep-stubbed
        // expression lookup then hands the converters the mocked LoginController.
        FacesContext context = CurrentFacesContext.mockWithSessionAttribute("", null);
        LoginController loginController = mock(LoginController.class);
        when(context.getApplication().getExpressionFactory().createValueExpression(any(), any(), any()).getValue(any()))
                .thenReturn(loginController);
        DTOCodeConverter workstations = new DTOCodeConverter();
        // Empty text gives null. Both "Add a new workstation" and "anew" give code ID -100, which
        // AbsServerStub.login treats as a request to add a workstation. "7" matches nothing, so it
        // gives null.
        assertNull(workstations.getAsObject(context, null, ""));
        assertEquals(-100L, ((DTOCode) workstations.getAsObject(context, null, "Add a new workstation")).getID());
        assertEquals(-100L, ((DTOCode) workstations.getAsObject(context, null, "anew")).getID());
        assertNull(workstations.getAsObject(context, null, "7"));
        assertNull(new DTOBusinessUnitConverter().getAsObject(context, null, ""));
        assertNull(new DTOBusinessUnitConverter().getAsObject(context, null, "7"));
    }

    @Test
    public void keepsTheRouteReturnsFormsRules()
    {
        // ROUTERETURNITEMREDUCTION answers 1; every other integer setting answers the mock's
        // default of 0.
        WebClientProxyAppServer proxy = mock(WebClientProxyAppServer.class);
        when(proxy.getIntegerSettingValue("ROUTERETURNITEMREDUCTION")).thenReturn(1);
        CurrentFacesContext.mockWithSessionAttribute(Utils.PROXY, proxy);
        RouteReturnsForm form = new RouteReturnsForm();
        // Route complete stays disabled with no route and with a route whose last constructor
        // argument is 3. It is enabled for one with 0, and disabled again after a scan.
        form.reInitForm();
        assertTrue(form.routeCompleteBtnDisabled());
        form.setCurrentObject(new RouteControl(1, "R-1", null, null, 3));
        assertTrue(form.routeCompleteBtnDisabled());
        form.setCurrentObject(new RouteControl(2, "R-2", null, null, 0));
        assertFalse(form.routeCompleteBtnDisabled());
        form.actionAfterProcessScan();
        assertTrue(form.routeCompleteBtnDisabled());

        // With nothing scanned, the first data set of the donut chart reports 0 scanned.
        form.updateDonutModels();
        assertEquals(0L, form.getItemsRemainingChart().getData().get(0).get("scanned"));

        // Two products to scan, 5 and 6, each with 3; a scanned item whose product group is 6
        // lowers only that entry, from 3 to 2.
        var toScan = Arrays.asList(new DTONumber(5, 3), new DTONumber(6, 3));
        form.setDisplayedToScanProducts(toScan);
        form.setRouteReturnsPO(new RouteReturnsPO(new UniqueItemNonPool(1, "P-1", null, new Product("Shirt", new ProductGroup(6))), null, 1));
        form.refreshToScanProducts();
        assertEquals(Arrays.asList(3, 2), Arrays.asList(toScan.get(0).getNumber(), toScan.get(1).getNumber()));
    }

    @Test
    public void goesBackFromTheSizeDialogToTheProductsWhenThereAreAny()
    {
        // A new view has no products, so going back from the size dialog leads to the wearer
        // dialog; once a product list exists, it leads to the product dialog.
        SmartBarcodesSelectionScreensView view = new SmartBarcodesSelectionScreensView();
        assertEquals("selectWearerDialog", view.getDialogToOpenWhenGoingBackFromSizeDialog());
        view.setProductsList(Collections.singletonList(new DTOCodeDouble("Shirt", 2)));
        assertEquals("selectProductDialog", view.getDialogToOpenWhenGoingBackFromSizeDialog());
    }
}
