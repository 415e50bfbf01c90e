package com.zenlafen.core.nio.ssl;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.ReadSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;
import com.zenlafen.core.nio.common.interfaces.WriteSelectorHandler;
import com.zenlafen.core.nio.handlers.Channel;
import com.zenlafen.core.nio.handlers.ChannelListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;

/**
 * A Channel that runs TLS with an SSLEngine over a non-blocking socket channel. The listener reads
 * and writes plain bytes; the handshake moves on inside read and write. All methods run on the
 * selector thread. Decrypted bytes that no socket event will announce are handed on through the
 * selector thread's SSLChannelManager.
 */
public class SSLChannel implements Channel, ReadSelectorHandler, WriteSelectorHandler {

	//########## NAMED CONSTANTS ##########
	private static final String CLASS_NAME = SSLChannel.class.getName();
	private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);

	//########## MEMBER VARIABLES ##########
	private SelectorThread m_selectorThread = null;
	private SocketChannel m_socketChannel = null;
	private ChannelListener m_listener = null;
	private SSLEngine m_engine = null;
	// The three buffers are kept in fill mode: bytes held run from 0 to position.
	private ByteBuffer m_netIn = null;
	private ByteBuffer m_netOut = null;
	private ByteBuffer m_appIn = null;
	private boolean m_wantRead = false;
	private boolean m_wantWrite = false;
	private boolean m_closing = false;

	//########## PUBLIC METHODS ##########
	public SSLChannel(SelectorThread selectorThread, SocketChannel socketChannel, ChannelListener listener, SSLEngine engine) throws IOException {
		m_selectorThread = selectorThread;
		m_socketChannel = socketChannel;
		m_listener = listener;
		m_engine = engine;
		m_netIn = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
		m_netOut = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
		m_appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
		m_selectorThread.registerChannelNow(m_socketChannel, 0, this);
		m_engine.beginHandshake();
		// A client side engine sends its hello from here; a server side one waits for the peer.
		process();
	}

	public int read(ByteBuffer buffer) throws IOException {
		int read = m_netIn.hasRemaining() ? m_socketChannel.read(m_netIn) : 0;
		process();
		int count = Math.min(m_appIn.position(), buffer.remaining());
		buffer.put(m_appIn.array(), 0, count);
		m_appIn.flip();
		m_appIn.position(count);
		m_appIn.compact();
		// Records left behind by a full buffer are unwrapped now and announced by registerForRead.
		process();
		if (count == 0 && (read == -1 || m_engine.isInboundDone())) {
			return -1;
		}
		return count;
	}

	public int write(ByteBuffer buffer) throws IOException {
		int start = buffer.position();
		process();
		while (buffer.hasRemaining() && flush() && handshakeDone()) {
			if (m_engine.wrap(buffer, m_netOut).getStatus() == Status.CLOSED) {
				throw new IOException("TLS engine closed");
			}
		}
		// Bytes taken but not yet on the socket go out on OP_WRITE, and close() waits for them.
		flush();
		return buffer.position() - start;
	}

	/**
	 * Sends what is still queued and a close_notify before the socket is closed. When the socket
	 * cannot take it all now, OP_WRITE finishes the close.
	 */
	public void close() throws IOException {
		if (!m_closing) {
			m_closing = true;
			m_engine.closeOutbound();
		}
		try {
			if (flush() && !m_engine.isOutboundDone()) {
				m_engine.wrap(EMPTY, m_netOut);
			}
			if (flush()) {
				m_socketChannel.close();
			}
		} catch (IOException e) {
			m_socketChannel.close();
			throw e;
		}
	}

	public SocketChannel getSocketChannel() {
		return m_socketChannel;
	}

	public void registerForRead() throws IOException {
		m_wantRead = true;
		m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_READ);
		if (m_appIn.position() > 0) {
			m_selectorThread.getSSLChannelManager().addPending(this);
		}
	}

	public void registerForWrite() throws IOException {
		m_wantWrite = true;
		// While the handshake waits for the peer, write readiness would only spin. process() asks
		// for it once the handshake is done.
		if (handshakeDone()) {
			m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_WRITE);
		}
	}

	public void unregisterForRead() throws IOException {
		m_wantRead = false;
		m_selectorThread.removeChannelInterestNow(m_socketChannel, SelectionKey.OP_READ);
	}

	//########## METHODS THAT GET CALLED BY SELECTOR THREAD ##########
	public void handleRead() {
		if (!m_closing) {
			m_wantRead = false;
			m_listener.handleRead();
		}
	}

	public void handleWrite() {
		if (m_closing) {
			try {
				close();
			} catch (IOException e) {
				LOGGER.info(CLASS_NAME, "close failed[" + e.getMessage() + "]");
			}
		}
		else if (m_wantWrite) {
			m_wantWrite = false;
			m_listener.handleWrite();
		}
		else if (m_wantRead) {
			// Only handshake bytes were waiting for the socket; a read moves the handshake on.
			m_wantRead = false;
			m_listener.handleRead();
		}
	}

	/**
	 * Called by SSLChannelManager: gives the listener decrypted bytes that are waiting.
	 */
	void fireEvent() {
		if (!m_closing && m_wantRead && m_appIn.position() > 0) {
			m_wantRead = false;
			m_listener.handleRead();
		}
	}

	//########## PRIVATE METHODS ##########
	/**
	 * Moves the engine on as far as the bytes at hand allow: runs its tasks, wraps and sends what
	 * the handshake has to send, unwraps what the socket brought into m_appIn.
	 */
	private void process() throws IOException {
		for (;;) {
			HandshakeStatus status = m_engine.getHandshakeStatus();
			if (status == HandshakeStatus.NEED_TASK) {
				Runnable task;
				while ((task = m_engine.getDelegatedTask()) != null) {
					task.run();
				}
				continue;
			}
			SSLEngineResult result;
			if (status == HandshakeStatus.NEED_WRAP) {
				if (!flush()) {
					break;
				}
				result = m_engine.wrap(EMPTY, m_netOut);
				if (!flush()) {
					break;
				}
			}
			else {
				m_netIn.flip();
				result = m_engine.unwrap(m_netIn, m_appIn);
				m_netIn.compact();
			}
			// Underflow waits for more bytes from the peer, overflow for the listener to read.
			if (result.getStatus() != Status.OK || result.bytesConsumed() + result.bytesProduced() == 0) {
				break;
			}
		}
		if (m_wantWrite && handshakeDone()) {
			m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_WRITE);
		}
		if (m_wantRead && m_appIn.position() > 0) {
			m_selectorThread.getSSLChannelManager().addPending(this);
		}
	}

	/**
	 * Writes m_netOut to the socket. Returns false, with OP_WRITE asked for, when bytes remain.
	 */
	private boolean flush() throws IOException {
		if (m_netOut.position() > 0) {
			m_netOut.flip();
			m_socketChannel.write(m_netOut);
			m_netOut.compact();
			if (m_netOut.position() > 0) {
				m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_WRITE);
				return false;
			}
		}
		return true;
	}

	private boolean handshakeDone() {
		return m_engine.getHandshakeStatus() == HandshakeStatus.NOT_HANDSHAKING;
	}
}
