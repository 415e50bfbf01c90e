/*
 * Registers applications and unregisters applications or engines, taking and returning untyped
 * objects.
 */
package com.zenlafen.core.common.interfaces;

public interface IDirectorService {

    Object registerApplication(Object args);
    Object unregisterApplication(Object args);
    Object unregisterEngine(Object args);
}
