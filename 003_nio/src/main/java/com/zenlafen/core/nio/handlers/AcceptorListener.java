package com.zenlafen.core.nio.handlers;

import java.nio.channels.SocketChannel;

/**
 * Callbacks run on the selector thread, so long work here delays all other channels.
 */
public interface AcceptorListener {

	// Methods are called in the context of the SelectorThread
	
	public void socketConnected(Acceptor acceptor, SocketChannel socketChannel);
	
	public void socketError(Acceptor acceptor, Exception e);
		
}
