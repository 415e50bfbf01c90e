/*
 * Declares an engine that hands out a writer, accepts record types and stops.
 */
package com.zenlafen.core.analytic.interfaces;

import com.zenlafen.core.analytic.common.RecordType;

import java.util.List;

public interface IEngine {
    public IEngineWriter getWriter();
    public void addRecordTypes(List<RecordType> recordTypeList);
    public void stop();
}
