/*
 * Pages of the client by view path. getNameRedirect adds faces-redirect=true, so JSF navigation
 * sends a browser redirect.
 */
package obvatia.scan.menu;

public enum WebPage
{
    ROUTE_RETURNS("/routeReturns.xhtml");

    private final String name;

    WebPage(String name)
    {
        this.name = name;
    }

    public String getNameRedirect()
    {
        return name + "?faces-redirect=true";
    }
}
