/*
 * Formats a double with a fixed number of decimals and a chosen separator: 3.14159 with ',' and 2
 * gives "3,14".
 */
package obvatia.util;

import java.util.Locale;

public class ABSStringUtils
{
    public static String getDouble(double value, char decimalSeparator, int decimals)
    {
        return String.format(Locale.ROOT, "%." + decimals + "f", value).replace('.', decimalSeparator);
    }
}
