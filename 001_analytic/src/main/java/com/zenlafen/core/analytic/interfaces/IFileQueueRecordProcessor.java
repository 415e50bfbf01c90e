/*
 * Declares read access to a file queue: total and processed record counts, a status byte, next or
 * indexed record fetches, storing a processed count, and closing; every method may throw
 * FileQueueException.
 */
package com.zenlafen.core.analytic.interfaces;

import com.zenlafen.core.analytic.common.FileQueueException;

public interface IFileQueueRecordProcessor {
    public int getRecordCount() throws FileQueueException;
    public int getRecordsProcessed() throws FileQueueException;
    public byte getStatus() throws FileQueueException;
    public IFileQueueRecord getRecord() throws FileQueueException;
    public IFileQueueRecord getNextRecord(IFileQueueRecord record) throws FileQueueException;
    public IFileQueueRecord getRecord(int index) throws FileQueueException;
    public void putRecordsProcessed(int recordCount) throws FileQueueException;
    public void close() throws FileQueueException;
}
