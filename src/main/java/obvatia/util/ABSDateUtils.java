package obvatia.util;

import java.time.format.DateTimeFormatter;

public class ABSDateUtils
{
    // yyyyMMdd, as the ABSSolute server keeps dates
    public static long fromDateToLong(java.sql.Date date)
    {
        return Long.parseLong(date.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE));
    }
}
