/*
 * Bus contract: check the connection, publish a key, and subscribe callbacks by key.
 */
package com.zenlafen.core.common.interfaces;

public interface IMainBus {
	public boolean isBusConnected();
	public void publish (Object key);
	public void subscribe(final Object key, IMainBusCallback mainCallback);
}
