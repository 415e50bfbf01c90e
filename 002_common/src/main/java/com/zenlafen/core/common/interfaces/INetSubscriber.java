package com.zenlafen.core.common.interfaces;

/**
 * This is an interface for receiving incoming IRequestContext objects. Implementations of this interface typically place the IRequestContext
 * object in a Queue for processing.
 * 
 *
 */
public interface INetSubscriber {
	/**
	 * Queue the object for processing.
	 * @param requestContext
	 */
	public void queue(IRequestContext requestContext);
}
