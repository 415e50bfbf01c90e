package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.nio.common.interfaces.ReadSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;
import com.zenlafen.core.nio.common.interfaces.WriteSelectorHandler;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * A Channel with no transport wrapping. It is the socket channel's selector handler and passes
 * the selector thread's read and write callbacks on to its listener. Built on the selector thread.
 */
public class PlainChannel implements Channel, ReadSelectorHandler, WriteSelectorHandler {

	//########## MEMBER VARIABLES ##########
	private SelectorThread m_selectorThread = null;
	private SocketChannel m_socketChannel = null;
	private ChannelListener m_listener = null;

	//########## PUBLIC METHODS ##########
	public PlainChannel(SelectorThread selectorThread, SocketChannel socketChannel, ChannelListener listener) throws IOException {
		m_selectorThread = selectorThread;
		m_socketChannel = socketChannel;
		m_listener = listener;
		// Registered with no interest: the listener asks for reads and writes when it wants them.
		m_selectorThread.registerChannelNow(m_socketChannel, 0, this);
	}

	public int read(ByteBuffer buffer) throws IOException {
		return m_socketChannel.read(buffer);
	}

	public int write(ByteBuffer buffer) throws IOException {
		return m_socketChannel.write(buffer);
	}

	public void close() throws IOException {
		m_socketChannel.close();
	}

	public SocketChannel getSocketChannel() {
		return m_socketChannel;
	}

	public void registerForRead() throws IOException {
		m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_READ);
	}

	public void registerForWrite() throws IOException {
		m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_WRITE);
	}

	public void unregisterForRead() throws IOException {
		m_selectorThread.removeChannelInterestNow(m_socketChannel, SelectionKey.OP_READ);
	}

	//########## METHODS THAT GET CALLED BY SELECTOR THREAD ##########
	public void handleRead() {
		m_listener.handleRead();
	}

	public void handleWrite() {
		m_listener.handleWrite();
	}
}
