/*
 * Builds the Channel that wraps a SocketChannel, tied to a selector thread and listener.
 */
package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.nio.common.interfaces.SelectorThread;

import java.nio.channels.SocketChannel;

public interface ChannelFactory {

	public Channel createChannel(SocketChannel socketChannel, SelectorThread selectorThread, ChannelListener listener) throws Exception;
}
