/*
 * Handler for channels registered for OP_ACCEPT, such as Acceptor.
 */
package com.zenlafen.core.nio.common.interfaces;

public interface AcceptSelectorHandler extends SelectorHandler {

    public abstract void handleAccept();
	
}
