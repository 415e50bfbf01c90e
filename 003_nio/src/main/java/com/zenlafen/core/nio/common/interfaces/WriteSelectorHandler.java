/*
 * Handler for channels registered for OP_WRITE, dispatched through handleWrite.
 */
package com.zenlafen.core.nio.common.interfaces;

public interface WriteSelectorHandler extends SelectorHandler {

    public abstract void handleWrite();
	
}
