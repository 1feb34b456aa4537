/*
 * Modules whose licence the proxy's hasModule asks the server about.
 */
package obvatia.bl;

public enum ABSModules
{
    ROUTESORTING
}
