/*
 * ChannelFactory that wraps each SocketChannel in a new PlainChannel; PacketChannel calls
 * createChannel once, from its constructor.
 */
package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.nio.common.interfaces.SelectorThread;

import java.io.IOException;
import java.nio.channels.SocketChannel;

public class PlainChannelFactory implements ChannelFactory {

	public Channel createChannel(SocketChannel socketChannel, SelectorThread selectorThread, ChannelListener listener)
	throws IOException {
		return new PlainChannel(selectorThread, socketChannel, listener);
	}
}
