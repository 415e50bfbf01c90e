/*
 * Tests the NIO handler layer over real loopback sockets. The tests cover a Connector reporting a
 * connection and a refusal, a selector thread reporting an interest change on a closed channel and
 * closing its channels, a PacketChannel echoing through a decoder, and the HTTP protocol handler
 * judging whether a request is whole. Each test that starts a ReactorSelectorThread closes it at
 * its end.
 */
package com.zenlafen.core.nio;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.nio.handlers.Connector;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;
import com.zenlafen.core.nio.handlers.ConnectorListener;
import com.zenlafen.core.nio.handlers.PacketChannel;
import com.zenlafen.core.nio.handlers.PlainChannelFactory;
import com.zenlafen.core.nio.handlers.SimpleProtocolDecoder;
import com.zenlafen.core.nio.protocol.ProtocolHandlerFactory;
import com.zenlafen.core.nio.reactor.ReactorSelectorThread;
import com.zenlafen.core.nio.reactor.ReactorServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A test that runs past 30 seconds fails, so a callback that never arrives cannot hang the build.
 */
@Timeout(30)
class HandlersTest {

	/**
	 * Starts an asynchronous connect and returns a future that completes with the SocketChannel on
	 * success or with the Exception on failure. Callers tell the two outcomes apart by type.
	 */
	static CompletableFuture<Object> connect(ReactorSelectorThread selectorThread, int port) throws Exception {
		CompletableFuture<Object> outcome = new CompletableFuture<>();
		new Connector(selectorThread, new InetSocketAddress(InetAddress.getLoopbackAddress(), port), new ConnectorListener() {
			public void connectionEstablished(Connector connector, SocketChannel socketChannel) {
				outcome.complete(socketChannel);
			}
			public void connectionFailed(Connector connector, Exception ex) {
				outcome.complete(ex);
			}
		}).connect();
		return outcome;
	}

	@Test
	void connectorReportsTheConnectionAndItsFailure() throws Exception {
		ReactorSelectorThread selectorThread = new ReactorSelectorThread();
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			// The connect can complete before accept is called, because the backlog of 5 holds the
			// pending connection.
			Object outcome = connect(selectorThread, server.getLocalPort()).get(10, TimeUnit.SECONDS);
			try (Socket accepted = server.accept()) {
				SocketChannel channel = (SocketChannel) outcome;
				assertTrue(channel.isConnected());
				// The connector's remote address must equal the accepted socket's local address,
				// which shows both ends belong to the same connection.
				assertEquals(accepted.getLocalSocketAddress(), channel.getRemoteAddress());
				channel.close();
			}
			int closedPort = server.getLocalPort();
			// Once the server is closed nothing listens on the port, so the second connect must
			// complete with an Exception instead of a channel.
			server.close();
			assertTrue(connect(selectorThread, closedPort).get(10, TimeUnit.SECONDS) instanceof Exception);
		} finally {
			selectorThread.close();
		}
	}

	@Test
	void aStaleInterestChangeIsReportedAndCloseClosesTheChannels() throws Exception {
		ReactorSelectorThread selectorThread = new ReactorSelectorThread();
		SocketChannel stale = SocketChannel.open();
		SocketChannel open = SocketChannel.open();
		// Both channels are registered with no interest and no handler, so only the registration
		// itself is exercised.
		selectorThread.registerChannelLater(stale, 0, null, null);
		selectorThread.registerChannelLater(open, 0, null, null);
		// An empty task through invokeAndWait serves as a barrier behind the queued registrations;
		// the second one follows the close of stale.
		selectorThread.invokeAndWait(() -> {});
		stale.close();
		selectorThread.invokeAndWait(() -> {});
		CompletableFuture<Exception> error = new CompletableFuture<>();
		// An interest change on the closed channel must reach the error callback as an IOException
		// rather than be dropped silently.
		selectorThread.addChannelInterestLater(stale, SelectionKey.OP_READ, error::complete);
		assertTrue(error.get(10, TimeUnit.SECONDS) instanceof IOException);
		selectorThread.close();
		// Polls up to 500 times at 20 ms, about 10 seconds, for close() to have closed the channel
		// that is still registered.
		for (int ix = 0; open.isOpen() && ix < 500; ix++) {
			Thread.sleep(20);
		}
		assertFalse(open.isOpen());
	}

	/** Echoes each read in a buffer larger than the bytes it holds. */
	static class Echo extends SimpleProtocolDecoder {
		/**
		 * Copies the read bytes into a 64-byte buffer and flips it, so the limit marks the 3 bytes
		 * held. The client then reads exactly those 3 bytes and no padding. Returns null when
		 * nothing was read.
		 */
		public ByteBuffer decode(ByteBuffer in, boolean didRead) {
			return didRead ? ByteBuffer.allocate(64).put(in).flip() : null;
		}
		public ProtocolDecoder newInstance() {
			return new Echo();
		}
	}

	@Test
	void aPacketChannelSendsOnlyThePacketAndKeepsItsDecoder() throws Exception {
		ReactorSelectorThread selectorThread = new ReactorSelectorThread();
		try (ServerSocketChannel server = ServerSocketChannel.open().bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
				Socket client = new Socket(InetAddress.getLoopbackAddress(), server.socket().getLocalPort())) {
			SocketChannel accepted = server.accept();
			// The channel is created and first resumed on the selector thread. packetSent resumes
			// reading, so "two" is echoed after "one".
			selectorThread.invokeAndWait(() -> assertDoesNotThrow(() -> new PacketChannel(accepted, new PlainChannelFactory(), selectorThread,
				new Echo(), new ReactorServer() {
					public void packetSent(PacketChannel channel, ByteBuffer packet) {
						assertDoesNotThrow(channel::resumeReading);
					}
				}).resumeReading()));
			// A 10-second read timeout turns a missing echo into a failure instead of a hang.
			client.setSoTimeout(10000);
			for (String text : new String[] { "one", "two" }) {
				client.getOutputStream().write(text.getBytes(ISO_8859_1));
				assertEquals(text, new String(client.getInputStream().readNBytes(3), ISO_8859_1));
			}
		} finally {
			selectorThread.close();
		}
	}

	static boolean complete(String request) {
		// Passes null to getProtocolHandler and asks the handler it returns whether the bytes form
		// a whole request.
		return ProtocolHandlerFactory.getProtocolHandler(null).isComplete(request.getBytes(ISO_8859_1));
	}

	@Test
	void httpProtocolHandlerTellsWholeFromPartialRequests() {
		assertTrue(complete("GET /app/x HTTP/1.1\r\nHost: localhost\r\n\r\n"));
		assertFalse(complete("GET /app/x HTTP/1.1\r\nHost: localhost\r\n"));
		// Whole needs the empty line ending the headers and, with Content-Length 5, all 5 body
		// bytes; "hel" has only 3, so the next case is partial.
		assertTrue(complete("POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Length: 5\r\n\r\nhello"));
		assertFalse(complete("POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Length: 5\r\n\r\nhel"));
		assertFalse(complete("POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Length: 5\r\n"));
	}
}
