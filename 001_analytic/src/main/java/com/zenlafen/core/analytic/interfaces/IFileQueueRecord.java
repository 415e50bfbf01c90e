/*
 * Declares a queued record: numeric type, arguments, record text, timestamp and settable offset.
 */
package com.zenlafen.core.analytic.interfaces;

public interface IFileQueueRecord {
    public int getRecordType();
    public String[] getArguments();
    public String getRecord();
    public long getTimeStamp();
    public long getOffset();
    public void setOffset(long offset);
}
