package com.zenlafen.core.nio.common.interfaces;

import com.zenlafen.core.nio.ssl.SSLChannelManager;

import java.io.IOException;
import java.nio.channels.SelectableChannel;

/**
 * What the selector thread offers the handlers and channels it serves. The ...Now methods must be
 * called on the selector thread; invokeLater, invokeAndWait and registerChannelLater may be called
 * from any thread.
 */
public interface SelectorThread {

	public void registerChannelNow(SelectableChannel channel, int selectionKeys, SelectorHandler handlerInfo) throws IOException;

	public void registerChannelLater(SelectableChannel channel, int selectionKeys, SelectorHandler handlerInfo, CallbackErrorHandler errorHandler);

	public void addChannelInterestNow(SelectableChannel channel, int interest) throws IOException;

	public void removeChannelInterestNow(SelectableChannel channel, int interest) throws IOException;

	public void invokeLater(Runnable run);

	public void invokeAndWait(Runnable task) throws InterruptedException;

	/**
	 * Holds the TLS channels with work left that no socket event will bring back.
	 */
	public SSLChannelManager getSSLChannelManager();
}
