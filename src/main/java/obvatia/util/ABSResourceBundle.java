/*
 * Thin wrapper over a ResourceBundle for the default locale, created only through getBundle;
 * lookups pass straight through, so a missing key throws as ResourceBundle does.
 */
package obvatia.util;

import java.util.ResourceBundle;

public class ABSResourceBundle
{
    private final ResourceBundle bundle;

    private ABSResourceBundle(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }

    public static ABSResourceBundle getBundle(String baseName)
    {
        return new ABSResourceBundle(ResourceBundle.getBundle(baseName));
    }

    public String getString(String key)
    {
        return bundle.getString(key);
    }
}
