package com.zenlafen.core.nio;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.nio.handlers.Connector;
import com.zenlafen.core.nio.handlers.ConnectorListener;
import com.zenlafen.core.nio.protocol.ProtocolHandlerFactory;
import com.zenlafen.core.nio.reactor.ReactorSelectorThread;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class HandlersTest {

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
			Object outcome = connect(selectorThread, server.getLocalPort()).get(10, TimeUnit.SECONDS);
			try (Socket accepted = server.accept()) {
				SocketChannel channel = (SocketChannel) outcome;
				assertTrue(channel.isConnected());
				assertEquals(accepted.getLocalSocketAddress(), channel.getRemoteAddress());
				channel.close();
			}
			int closedPort = server.getLocalPort();
			server.close();
			assertTrue(connect(selectorThread, closedPort).get(10, TimeUnit.SECONDS) instanceof Exception);
		} finally {
			selectorThread.close();
		}
	}

	static boolean complete(String request) {
		return ProtocolHandlerFactory.getProtocolHandler(null).isComplete(request.getBytes(ISO_8859_1));
	}

	@Test
	void httpProtocolHandlerTellsWholeFromPartialRequests() {
		assertTrue(complete("GET /app/x HTTP/1.1\r\nHost: localhost\r\n\r\n"));
		assertFalse(complete("GET /app/x HTTP/1.1\r\nHost: localhost\r\n"));
		assertTrue(complete("POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Length: 5\r\n\r\nhello"));
		assertFalse(complete("POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Length: 5\r\n\r\nhel"));
		assertFalse(complete("POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Length: 5\r\n"));
	}
}
