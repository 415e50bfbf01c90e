package com.zenlafen.core.common.interfaces;

import java.util.List;

/**
 * Gauge used to determine how many modules have loaded off the application to determine if the
 * application is ready or not.
 * 
 *
 */
public interface IModuleService {
	/**
	 * Modules are returned as untyped Objects, so callers cast them to the type they expect.
	 */
	List<Object> getModules();
}
