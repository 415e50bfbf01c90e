/*
 * Declares a record that carries a type name and string arguments.
 */
package com.zenlafen.core.analytic.interfaces;

public interface IAnalyticRecord {
    public String getType();
    public String[] getArguments();
}
