/*
 * Builds new UTC Calendars for the current instant and for midnight of today, tomorrow and
 * yesterday; the day methods start from today(), which starts from now().
 */
package com.zenlafen.core.common.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil
{    
    /**
     * Retrieve now (UTC)
     */
    public static Calendar now()
    {
        Calendar c = GregorianCalendar.getInstance();
        // UTC is set so that today() zeroes the hours in UTC rather than in the JVM's default
        // zone.
        c.setTimeZone(TimeZone.getTimeZone("UTC")); 
        c.setTimeInMillis(System.currentTimeMillis());
        return c;
    }

    /**
     * Retrieve today (UTC)
     */
    public static Calendar today()
    {
        Calendar today = now();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Retrieve tomorrow (UTC)
     */
    public static Calendar tomorrow()
    {
        Calendar tomorrow = today();
        // add carries over month and year ends, so 31 December gives 1 January of the next year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        return tomorrow;
    }

    /**
     * Retrieve yesterday (UTC)
     */
    public static Calendar yesterday()
    {
        Calendar yesterday = today();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday;
    }
}
