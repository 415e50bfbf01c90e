package com.zenlafen.core.nio.handlers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * A connection's transport as PacketChannel sees it: reads and writes application bytes, and asks
 * the selector thread for read and write readiness, which reaches the ChannelListener.
 */
public interface Channel {

	/**
	 * Returns the bytes put into the buffer, 0 when none are there yet, -1 at end of stream.
	 */
	public int read(ByteBuffer buffer) throws IOException;

	/**
	 * Returns the bytes taken from the buffer; what is left is written on a later call.
	 */
	public int write(ByteBuffer buffer) throws IOException;

	public void close() throws IOException;

	public SocketChannel getSocketChannel();

	public void registerForRead() throws IOException;

	public void registerForWrite() throws IOException;

	public void unregisterForRead() throws IOException;
}
