/*
 * Looks up a key in a resource bundle using the current view's locale, or the JVM default outside
 * a JSF view. A missing bundle or key throws MissingResourceException.
 */
package obvatia.x.util;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

public class UtilResources
{
    public static String translate(String bundleName, String key)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        Locale locale = context != null && context.getViewRoot() != null ? context.getViewRoot().getLocale() : Locale.getDefault();
        return ResourceBundle.getBundle(bundleName, locale).getString(key);
    }
}
