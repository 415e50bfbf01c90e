/*
 * Declares a writer that takes analytic records, failing with EngineWriterException.
 */
package com.zenlafen.core.analytic.interfaces;

import com.zenlafen.core.analytic.common.EngineWriterException;

public interface IEngineWriter {
    public void write(IAnalyticRecord record) throws EngineWriterException;
}
