/*
 * Handler for channels registered for OP_READ, dispatched through handleRead.
 */
package com.zenlafen.core.nio.common.interfaces;

public interface ReadSelectorHandler extends SelectorHandler {

    public abstract void handleRead();
	
}
