/*
 * Declares writing records to a file segment, with flush and flushOnly, each throwing
 * FileSegmentException.
 */
package com.zenlafen.core.analytic.interfaces;

import com.zenlafen.core.analytic.common.FileSegmentException;

public interface IFileSegmentWriter {
    public void write(IFileSegmentRecord record) throws FileSegmentException;
    public void flush() throws FileSegmentException;
    public void flushOnly() throws FileSegmentException;
}
