package com.zenlafen.core.nio.handlers;

/**
 * Readiness callbacks that a Channel forwards to its owner.
 */
public interface ChannelListener {

	// Methods are always called in the context of the SelectorThread
	
	public void handleRead();
	public void handleWrite();
	
}
