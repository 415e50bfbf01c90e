package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ZenlaFenContext;
import com.zenlafen.core.common.service.ServiceException;

/**
 * Raw Comparable, so implementations can be sorted; the lowest start priority starts first.
 */
public interface IActivator extends Comparable {

    public void start(ZenlaFenContext context) throws ServiceException;

    public void stop(ZenlaFenContext context) throws ServiceException;

    /**
     * 
     * @return start priority
     * @note: the lowest start priority will be invoked first, then the next lowest, and so on
     */
    public int getStartPriority();
}
