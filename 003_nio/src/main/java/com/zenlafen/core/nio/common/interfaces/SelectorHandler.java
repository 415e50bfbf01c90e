package com.zenlafen.core.nio.common.interfaces;

/**
 * Common supertype for handlers registered with the selector thread.
 */
public interface SelectorHandler {

	// This is an empty marker interface.  Subinterfaces declare the handler methods.
}
