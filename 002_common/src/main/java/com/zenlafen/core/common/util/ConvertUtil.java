/*
 * Converts optional string settings to long, int or boolean and returns the caller's default when
 * the string is null; the numeric forms also fall back to it when parsing fails.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;

public class ConvertUtil implements Literals
{
    private ConvertUtil()
    {
        
    }
    public static long getLong(String value, long def)
    {
        long convertedValue = def;
        if (value != null)
        {
            try
            {
                convertedValue = Long.parseLong(value);
            }
            catch (Exception e)
            {
                // A malformed number such as "12a" is logged, and the default is returned instead.
                LOGGER.logStackTrace(e);
            }
        }
        return convertedValue;
    }
    public static int getInt(String value, int def)
    {
        int convertedValue = def;
        if (value != null)
        {
            try
            {
                convertedValue = Integer.parseInt(value);
            }
            catch (Exception e)
            {
                LOGGER.logStackTrace(e);
            }
        }
        return convertedValue;
    }
    public static boolean getBoolean(String value, boolean def)
    {
        boolean convertedValue = def;
        if (value != null)
        {
            // Any non-null value other than VALUE_TRUE, compared in any case, gives false rather
            // than the default.
            convertedValue = value.equalsIgnoreCase(VALUE_TRUE);
        }
        return convertedValue;
    }
}
