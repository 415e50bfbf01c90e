package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ModuleBusException;

/**
 * The proxy is used to connect Apps and ZenlaFen, each of which may have their own MainBus instance.
 * 
 *
 */
public interface IModuleBusService {
	/**
	 * Unlike IMainBus, both methods here declare the checked ModuleBusException.
	 */
	public void subscribe(Object key, IModuleBusCallback mbc) throws ModuleBusException;
	public void publish(Object key) throws ModuleBusException;
}
