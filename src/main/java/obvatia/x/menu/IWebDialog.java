/*
 * Marker interface with no methods, so any class may implement it.
 */
package obvatia.x.menu;

public interface IWebDialog
{
}
