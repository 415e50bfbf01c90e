/*
 * Lifecycle contract in which start and stop each receive the shared ZenlaFenContext and report
 * failure by throwing ServiceException.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ZenlaFenContext;
import com.zenlafen.core.common.service.ServiceException;

public interface IService {

	public void start(ZenlaFenContext ff) throws ServiceException;
	
	public void stop(ZenlaFenContext ff) throws ServiceException;
	
}
