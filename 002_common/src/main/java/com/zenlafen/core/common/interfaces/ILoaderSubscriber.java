package com.zenlafen.core.common.interfaces;

/*
 * Interface representing someone who wants to know when an application is loaded or unloaded
 */

public interface ILoaderSubscriber {

	/**
	 * Event is received here when an application is first loaded into the
	 *     server.
	 *     
	 * @param application - Application that is loading on the server.
	 * 
	 * @return a boolean indicating whether the listening action did what it was
	 *     suppose to
	 */
	boolean register(IApplication application);
	
	/**
	 * Event is received here when an application is unloaded from the
	 *     server.
	 * 
	 * @param application - Application that is unloading on the server.
	 * 
	 * @return a boolean indicating whether the listening action did what it was
	 *     suppose to
	 */
	boolean unregister(IApplication application);
	
}
