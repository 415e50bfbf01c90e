package com.zenlafen.core.nio.handlers;

import java.nio.channels.SocketChannel;

public interface ConnectorListener {

    // Methods are always called in the context of the reactor thread  
    // they will be called when the connect succeeds or fails.

    public void connectionEstablished(Connector connector, SocketChannel sc);
    /**
     * ex is null when finishConnect() returned false without throwing.
     */
    public void connectionFailed(Connector connector, Exception ex);
}
