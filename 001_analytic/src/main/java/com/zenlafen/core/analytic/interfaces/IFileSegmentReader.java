/*
 * Declares reading a file segment: a record, the next or an indexed record, the record count,
 * start and end times, a buffer of record types and a status byte.
 */
package com.zenlafen.core.analytic.interfaces;

import com.zenlafen.core.analytic.common.FileSegmentException;

import java.nio.ByteBuffer;

public interface IFileSegmentReader {
    public IFileSegmentRecord getRecord() throws FileSegmentException;
    public IFileSegmentRecord getNextRecord(IFileSegmentRecord record) throws FileSegmentException;
    public IFileSegmentRecord getRecord(int index) throws FileSegmentException;
    public int getRecordCount() throws FileSegmentException;
    public long getStartTime() throws FileSegmentException;
    public long getEndTime() throws FileSegmentException;
    public ByteBuffer getRecordTypes() throws FileSegmentException;
    public byte getStatus() throws FileSegmentException;
    /**
     * Unlike every other method here, close declares no FileSegmentException.
     */
    public void close();
}
