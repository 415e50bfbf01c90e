/*
 * Declares queuing records and closing the queue, each able to throw FileQueueException.
 */
package com.zenlafen.core.analytic.interfaces;

import com.zenlafen.core.analytic.common.FileQueueException;

public interface IFileQueueRecordQueuer {
    public void queue(IFileQueueRecord record) throws FileQueueException;
    public void close() throws FileQueueException;
}
