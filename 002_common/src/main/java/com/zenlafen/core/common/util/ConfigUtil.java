/*
 * Resolves the fabric domain from the FF_FABRIC_DOMAIN environment variable, falling back to a
 * built-in default, and caches it for the life of the class.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.service.LOGGER;

public class ConfigUtil
{
    private static final String CLASS_NAME = ConfigUtil.class.getName();
    private static final String DEFAULT_FABRIC_DOMAIN = "fabric.example";
    public static final String FABRIC_DOMAIN_ENV_VAR_NAME = "FF_FABRIC_DOMAIN";

    private ConfigUtil() {}
    
    /**
     * Null until the first getFabricDomain call, then set once and never cleared.
     */
    private static String fabricDomain = null;
    
    /**
     * Synchronized so that concurrent first calls resolve the value, and log the fallback, only
     * once.
     */
    public static synchronized String getFabricDomain()
    {
        if (fabricDomain == null)
        {
            fabricDomain = System.getenv(FABRIC_DOMAIN_ENV_VAR_NAME);
            if (fabricDomain == null)
            {
                LOGGER.forceInfo(CLASS_NAME, "Defaulting " + FABRIC_DOMAIN_ENV_VAR_NAME + " to " + DEFAULT_FABRIC_DOMAIN);
                fabricDomain = DEFAULT_FABRIC_DOMAIN;
            }
        }
        
        return fabricDomain;
    }
}
