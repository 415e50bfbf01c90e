/*
 * Iterates over string ids one at a time through hasNext and next.
 */
package com.zenlafen.core.common.interfaces;

public interface IIdCursor {

    boolean hasNext();

    String next();
}
