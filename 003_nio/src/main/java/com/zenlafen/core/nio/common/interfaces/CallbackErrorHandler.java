/*
 * Receives the exception when a deferred selector-thread registration fails.
 */
package com.zenlafen.core.nio.common.interfaces;

public interface CallbackErrorHandler {
	
	public abstract void handleError(Exception e);

}
