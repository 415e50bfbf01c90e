/*
 * Handler for channels registered for OP_CONNECT, such as Connector.
 */
package com.zenlafen.core.nio.common.interfaces;

public interface ConnectorSelectorHandler extends SelectorHandler {

    public abstract void handleConnect();
	
}
