package com.zenlafen.core.common.interfaces;

/**
 * Callback implementation class to receive events.
 * 
 *
 */
public interface IMainBusCallback {
	/**
	 * The event object arrives untyped, so its runtime type depends on what was published.
	 */
	void call(Object o);
}
