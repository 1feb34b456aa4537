/*
 * Browser-level tests of the built web app, run through HtmlUnit. WebApp starts once for the
 * class, with AbsServerStub fed from stubs/abs-data.txt, so users, workstations, routes and
 * product names all come from that file. login fills the login form and presses the button.
 * selectRoute opens the route dialog, sets date and depot, checks the offered routes and confirms.
 * Every step waits up to three seconds for background JavaScript, so that page updates driven by
 * script finish before the next read.
 */
package obvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

public class JobsIT
{
    /**
     * JUnit makes a new instance for each test, so each test gets its own browser and cookie jar.
     */
    private final WebClient browser = new WebClient();

    @BeforeClass
    public static void start() throws Exception
    {
        // Server-side state such as open sessions lives for the whole class, so tests must not
        // assume it starts empty.
        WebApp.start("stubs/abs-data.txt");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        WebApp.stop();
    }

    private HtmlPage login(String user, String password, String workstation) throws Exception
    {
        HtmlPage page = browser.getPage(WebApp.url(""));
        page.<HtmlInput>getHtmlElementById("login:user").type(user);
        page.<HtmlInput>getHtmlElementById("login:password").type(password);
        page.<HtmlSelect>getHtmlElementById("login:businessUnit").getOptionByText("Laundry Antwerp").setSelected(true);
        page.<HtmlSelect>getHtmlElementById("login:workstation").getOptionByText(workstation).setSelected(true);
        // The click returns the page the browser lands on: routeReturns.xhtml after a successful
        // login, or the login form with its messages after a refusal.
        HtmlPage next = page.getHtmlElementById("login:login").click();
        browser.waitForBackgroundJavaScript(3000);
        return next;
    }

    /**
     * The route dialog and the main page update in place, so the page passed in is the one
     * returned.
     */
    private HtmlPage selectRoute(HtmlPage page, String date, String depot, String routes) throws Exception
    {
        page.getHtmlElementById("main:selectRoute").click();
        browser.waitForBackgroundJavaScript(3000);
        HtmlInput drivingDate = page.getHtmlElementById("selectRouteForm:drivingDate");
        drivingDate.setValueAttribute(date);
        // Setting the value attribute fires no event by itself, so change is fired to make the
        // page's handler run for the new date.
        drivingDate.fireEvent("change");
        browser.waitForBackgroundJavaScript(3000);
        page.<HtmlSelect>getHtmlElementById("selectRouteForm:depot").getOptionByText(depot).setSelected(true);
        browser.waitForBackgroundJavaScript(3000);
        // The route list's text must equal the expected codes exactly, after trimming.
        assertEquals(routes, page.getHtmlElementById("selectRouteForm:routeControl").getTextContent().trim());
        page.getHtmlElementById("selectRouteForm:ok").click();
        browser.waitForBackgroundJavaScript(3000);
        return page;
    }

    @Test
    public void logsInAndOutAndRefusesAWrongPassword() throws Exception
    {
        // Counts relative to the current number of sessions, since other tests may leave sessions
        // open.
        int open = WebApp.stub.sessions.size();
        assertTrue(login("bernd", "bernd123", "WS-2").getUrl().getPath().endsWith("/routeReturns.xhtml"));
        assertEquals(open + 1, WebApp.stub.sessions.size());
        // Invalidates the web session directly in Jetty; the cookie value may carry a suffix after
        // a dot, which is cut off to get the session ID. The count dropping back shows that this
        // ends the server session too.
        WebApp.context.getSessionHandler()
                .getSession(browser.getCookieManager().getCookie("JSESSIONID").getValue().replaceAll("\\..*", "")).invalidate();
        assertEquals(open, WebApp.stub.sessions.size());
        HtmlPage refused = login("anna", "wrong", "Add a new workstation");
        // The message text is the one AbsServerStub.login throws for unknown credentials, shown on
        // the login form.
        assertTrue(refused.getElementById("login:messages").getTextContent().contains("Wrong user name or password"));
    }

    @Test
    public void selectsARoute() throws Exception
    {
        HtmlPage page = login("anna", "anna123", "WS-1");
        // Item details stay disabled until a route has been chosen.
        assertTrue(page.getHtmlElementById("main:itemsDetails").hasAttribute("disabled"));
        selectRoute(page, "2026-12-11", "D-NORTH Depot North", "R-104");
        assertEquals("R-104", page.getElementById("main:route").getTextContent());
        assertFalse(page.getHtmlElementById("main:itemsDetails").hasAttribute("disabled"));
    }

    private String itemsDetails(String user, String password) throws Exception
    {
        // Called twice within one test, so cookies are cleared to start a fresh session for the
        // second user.
        browser.getCookieManager().clearCookies();
        HtmlPage page = selectRoute(login(user, password, "WS-1"), "2026-12-10", "D-NORTH Depot North", "R-102");
        page.getHtmlElementById("main:itemsDetails").click();
        browser.waitForBackgroundJavaScript(3000);
        // The items page appears only after script finishes, so it is read from the current window
        // rather than taken from the click's result.
        HtmlPage items = (HtmlPage) browser.getCurrentWindow().getEnclosedPage();
        HtmlPage back = items.getHtmlElementById("items:back").click();
        // Going back must still show the chosen route, so the selection survives the visit to the
        // items page.
        assertEquals("R-102", back.getElementById("main:route").getTextContent());
        // The table comes back as tab-separated lines, header row first, which the caller matches
        // as text.
        return items.getElementById("items:table").asNormalizedText();
    }

    @Test
    public void listsTheItemsOfTheRouteInTheUsersLanguage() throws Exception
    {
        // no route code column: the stand-in licenses no route sorting
        assertTrue(itemsDetails("anna", "anna123").contains("\nPrimary ID\tProduct\tCustomer\nP-0001\tShirt\tHotel Astoria\n"
                + "P-0002\tTrousers\tHotel Astoria\nP-0003\tTowel\tClinic St. Anna\n"));
        // The second user's language gives a different name for the same product, P-0001.
        assertTrue(itemsDetails("bernd", "bernd123").contains("P-0001\tHemd"));
    }
}
