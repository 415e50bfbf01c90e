/*
 * Declares a segment record with the same six methods as IFileQueueRecord.
 */
package com.zenlafen.core.analytic.interfaces;

public interface IFileSegmentRecord {
    public int getRecordType();
    public String[] getArguments();
    public String getRecord();
    public long getTimeStamp();
    public long getOffset();
    public void setOffset(long offset);
}
