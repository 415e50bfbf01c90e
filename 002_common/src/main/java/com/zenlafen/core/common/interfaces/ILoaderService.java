package com.zenlafen.core.common.interfaces;

/*
 * Allow for subscription to the services for the application loading and startup
 */

public interface ILoaderService {
	/**
	 * Subscribers are then called through register and unregister as applications load and unload.
	 */
	void subscribe(ILoaderSubscriber subscriber);

}
