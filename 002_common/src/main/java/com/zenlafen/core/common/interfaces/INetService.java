package com.zenlafen.core.common.interfaces;

/**
 * Implementations receive and handle incoming requests from clients.
 * 
 *
 */
public interface INetService {
	/**
	 * Implementations will queue() incoming requests to the registered subscriber.
	 * @param subscriber - an INetSubscriber
	 */
	public void subscribe(INetSubscriber subscriber);
}
