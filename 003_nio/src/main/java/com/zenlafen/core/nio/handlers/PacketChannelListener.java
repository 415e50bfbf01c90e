package com.zenlafen.core.nio.handlers;

import java.nio.ByteBuffer;

/**
 * Per-connection packet events, delivered on the selector thread.
 */
public interface PacketChannelListener {

	// Methods are always called in the context of the SelectorThread
	// This interface does NOT provide an entry point for incoming connections.
    public void packetArrived(PacketChannel socketChannel, ByteBuffer packet);
    public void packetSent(PacketChannel socketChannel, ByteBuffer packet);
    public void socketException(PacketChannel socketChannel, Exception ex);
    public void socketDisconnected(PacketChannel socketChannel);
    
}
