package com.zenlafen.core.common.util;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Map;

public class MapUtil
{
    /**
     * Returns null instead of throwing for null, empty or unparsable input.
     */
    public static Number toNumber(String str)
    {
        Number num = null;
        if (str == null || str.length() == 0)
        {
            num = null;
        }
        else if(!Character.isDigit(str.charAt(0)) && str.charAt(0) != '-' && str.charAt(0) != '+' && str.charAt(0) != '.')
        {
            num = null; //java number always starts with 0-9, -, +, .
        }
        else
        {
            // Rewrites exponents: "1e+5" becomes "1E5" and "2e-3" becomes "2E-3".
            str = str.replace("e+", "E").replace("e-", "E-").replace("e", "E"); //if lower case e was entered, replace it with capital E else the parseNumber will fail
            try
            {
                num = parseNumber(str);
            }
            catch(Throwable t)
            {
                num = null;
            }
        }
        return num;
    }

    /**
     * Numbers are read as Java and JSON write them, whatever the default locale: a dot for the
     * decimals, and grouping commas are accepted, so "1,000" gives 1000.
     */
    public static Number parseNumber(String str)
    {
        str = str.trim();
        
        NumberFormat formatter = NumberFormat.getInstance(Locale.ROOT); // not the default locale
        ParsePosition pos = new ParsePosition(0);
        Number num = formatter.parse(str, pos); // returns null if cannot be parsed
        // For "12abc", parsing stops at index 2 of 5, so the result is null.
        if(str.length() != pos.getIndex()) return null; // the entire string must be parsed, otherwise return null

        return num;
    }
    
    public static String getString(Map<String,Object> data, String fieldName)
    {
        Object o = data.get(fieldName);
        if(o == null)
            return null;
        
        return o.toString();
    }
    
    /**
     * Throws ClassCastException if the field holds something other than a Map.
     */
    public static Map getMap(Map<String,Object> data, String fieldName)
    {
        Object o = data.get(fieldName);
        if(o == null)
            return null;
        
        return (Map)o;
    }

    /**
     * Non-string values go through toString first, so a stored Integer 3 becomes 3.0.
     */
    public static Double getDouble(Map<String,Object> data, String fieldName)
    {
        Number n = toNumber(getString(data, fieldName));
        if(n == null)
            return null;
        
        return n.doubleValue();
    }
    
    public static Integer getInteger(Map<String,Object> data, String fieldName)
    {
        Number n = toNumber(getString(data, fieldName));
        if(n == null)
            return null;
        
        // Truncates toward zero, so "2.9" gives 2.
        return n.intValue();
    }

}
