package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ModuleBusException;

/**
 * Classes implementing this interface are proxies to the callbacks in the Module implementation.
 * They are configured by MainBus with moduleCallback implementation, and invoked when events are matched
 * 
 *
 */
public interface IModuleBusCallback {
	/**
	 * Forwards the event to the module's callback. Failures surface as ModuleBusException.
	 */
	public void proxy(Object o) throws ModuleBusException;
	/**
	 * Returns the key this proxy was subscribed under.
	 */
	public String getKey();
}
