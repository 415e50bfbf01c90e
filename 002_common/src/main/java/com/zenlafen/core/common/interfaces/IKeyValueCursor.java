package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

public interface IKeyValueCursor {

    boolean hasNext();
    /**
     * next may throw ServiceException; hasNext does not.
     */
    KeyValueObject next() throws ServiceException;
    void close();

    long lastUsed(); // return the last time this cursor was hit
    boolean isClosed(); // check if closed or not

    String getDescription();
    void setDescription(String description);
}
