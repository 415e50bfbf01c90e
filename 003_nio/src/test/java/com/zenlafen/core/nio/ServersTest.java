/*
 * Runs four servers on free loopback ports, the synchronous and the NIO one, each in plain and TLS
 * form, all with HttpProtocolDecoder over a temporary deployment directory whose keystore keytool
 * creates. exchange sends a request in chosen pieces over a real socket and parses one response.
 * The shared subscriber queues each request and answers it on a new thread according to its path
 * mapping. Tests check both what the client receives and what the subscriber saw: request fields,
 * split bodies, ranges, streamed and chunked answers, stored uploads, the deployment lock and
 * analytics records. REQUESTS is emptied before each test, so request() returns only that test's
 * requests.
 */
package com.zenlafen.core.nio;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.analytic.common.EngineConfiguration;
import com.zenlafen.core.analytic.common.RecordType;
import com.zenlafen.core.analytic.engine.Engine;
import com.zenlafen.core.analytic.file.FileQueue;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordProcessor;
import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.interfaces.IRequestContext;
import com.zenlafen.core.common.interfaces.IResponse;
import com.zenlafen.core.common.interfaces.IResponseContext;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.nio.common.MimeTypes;
import com.zenlafen.core.nio.common.interfaces.IReactorServer;
import com.zenlafen.core.nio.protocol.http.HttpProtocolDecoder;
import com.zenlafen.core.nio.protocol.http.HttpResponseCodes;
import com.zenlafen.core.nio.protocol.http.HttpResponseHeader;
import com.zenlafen.core.nio.reactor.ReactorSelector;
import com.zenlafen.core.nio.synchronous.ReactorServerSSLSocket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Both servers, plain and TLS, started once on loopback with the HTTP decoder; the subscriber
 * stands where the engine's will be: it records each request and answers it on its own thread.
 */
@Timeout(60)
class ServersTest {

	/**
	 * The servers find it through the deploy directory property set in startServers.
	 */
	@TempDir
	static File deploy;
	/**
	 * Client TLS context that trusts the certificate in the generated keystore, so TLS sockets
	 * accept the servers' key.
	 */
	static SSLContext client;
	/**
	 * Maps a server name to its port; a name ending in "ssl" makes exchange open a TLS socket.
	 */
	static final Map<String, Integer> PORTS = new HashMap<>();
	// Larger than the socket buffers, so the NIO server writes it over several OP_WRITE events.
	static final String STREAMED = "streamed bytes ".repeat(20000);
	static final BlockingQueue<IRequestContext> REQUESTS = new LinkedBlockingQueue<>();
	/**
	 * Queues the request before answering, so by the time the response reaches the client,
	 * request() can already poll it.
	 */
	static final INetSubscriber SUBSCRIBER = request -> {
		REQUESTS.add(request);
		new Thread(() -> answer(request)).start();
	};

	/**
	 * Picks the answer by path mapping. /missing gives a 404, /fail a 500, /stream the STREAMED
	 * bytes and /chunks a raw three-part reply. Any other mapping gets "0123456789" with header
	 * X-Answer and code 202.
	 */
	static void answer(IRequestContext request) {
		IResponseContext response = request.getResponseContext();
		// String.valueOf turns a null mapping into "null", so the equals calls below never throw.
		String mapping = String.valueOf(request.getPathMapping());
		if (mapping.equals("/missing")) {
			response.error404("no such mapping");
		} else if (mapping.equals("/fail")) {
			response.error500("failed");
		} else if (mapping.equals("/stream")) {
			response.addResponseStream(new ByteArrayInputStream(STREAMED.getBytes()), STREAMED.length());
		} else if (mapping.equals("/chunks")) {
			// The first chunk is a whole status line and headers with Content-Length 10, and the
			// two later chunks make up exactly those 10 bytes, so the client can read the body
			// only if all three arrive in order.
			Iterator<String> chunks = List.of("HTTP/1.1 200 OK\r\nContent-Length: 10\r\n\r\n", "01234", "56789").iterator();
			request.getPublisher().publish(new IResponse() {
				public boolean hasMore() { return chunks.hasNext(); }
				public byte[] getBytes() { return chunks.next().getBytes(ISO_8859_1); }
			});
			// Returns without response.publish(), since the published IResponse already carries
			// the whole reply.
			return;
		} else {
			// The ten-byte default body is also what the range tests cut, so bytes=2-5 yields
			// "2345".
			response.addResponseObject("0123456789");
			response.addResponseHeader(new HttpResponseHeader("X-Answer", "yes"));
			response.addResponseCode(HttpResponseCodes.getHttpResponseCode("202"));
		}
		response.publish();
	}

	@BeforeAll
	static void startServers() throws Exception {
		// The domain folders acme/app and zed/shop match the domains the tests expect for contexts
		// app and shop.
		for (String dir : new String[] { "conf", "store", "queue", "analytic", "domain/acme/app", "domain/zed/shop" }) {
			new File(deploy, dir).mkdirs();
		}
		String keystore = new File(deploy, "conf/keystore.jks").getPath();
		// keytool creates a two-day RSA key pair under alias engine in a JKS store with the store
		// and key passwords that SSLChannelFactory loads.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keystore,
			"-storetype", "JKS", "-storepass", "KEYSTORE_PASSWORD", "-keypass", "KEY_PASSWORD", "-alias", "engine",
			"-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2").redirectErrorStream(true).start();
		// Draining keytool's output keeps it from blocking on a full pipe before waitFor returns.
		keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
		assertTrue(keytool.waitFor(60, TimeUnit.SECONDS) && keytool.exitValue() == 0);
		KeyStore trusted = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keystore)) {
			trusted.load(in, "KEYSTORE_PASSWORD".toCharArray());
		}
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		client = SSLContext.getInstance("TLS");
		client.init(null, trust.getTrustManagers(), null);

		// Set before the first start call, so the servers are initialized with this directory and
		// log level.
		System.setProperty("com.zenlafen.system.deploy.directory", deploy.getPath());
		System.setProperty("com.zenlafen.engine.include.log.level", "WARN");
		// Both are declared blob types; the upload tests post image/png and application/x-war
		// bodies.
		MimeTypes.setBlobMimeType("image/png");
		MimeTypes.setBlobMimeType("application/x-war");

		start("sync", new com.zenlafen.core.nio.synchronous.ReactorServer(), "none");
		start("nio", new com.zenlafen.core.nio.reactor.ReactorServer(), "none");
		start("sync-ssl", new com.zenlafen.core.nio.synchronous.ReactorServer(), "ssl");
		start("nio-ssl", new com.zenlafen.core.nio.reactor.ReactorServer(), "ssl");
	}

	static void start(String name, IReactorServer server, String encrypt) throws Exception {
		// Binds port 0 to learn a free port and closes the socket again, so the server can bind
		// that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			PORTS.put(name, free.getLocalPort());
		}
		ReactorSelector selector = new ReactorSelector();
		selector.setHost("127.0.0.1");
		selector.setPort(Integer.toString(PORTS.get(name)));
		selector.setEncrypt(encrypt);
		selector.setDecoder(HttpProtocolDecoder.class.getName());
		// Every server gets the single shared subscriber, so all four feed the same REQUESTS
		// queue.
		server.initialize(List.of(SUBSCRIBER), selector);
	}

	@BeforeEach
	void clear() {
		REQUESTS.clear();
	}

	/**
	 * Writes each part (a String or byte[]) as its own write, runs each Runnable part between
	 * them, and reads one response: status line, headers, Content-Length bytes of body.
	 */
	static Map<String, String> exchange(String server, Object... parts) throws Exception {
		int port = PORTS.get(server);
		// A TLS socket from the client context checks the server's certificate against the
		// generated keystore.
		try (Socket socket = server.endsWith("ssl") ? client.getSocketFactory().createSocket("127.0.0.1", port) : new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(10000);
			// No-delay plus the 60 ms pause after each write make each part likely to reach the
			// server as its own read, which is what the split tests rely on.
			socket.setTcpNoDelay(true);
			OutputStream out = socket.getOutputStream();
			for (Object part : parts) {
				if (part instanceof Runnable) {
					((Runnable) part).run();
					continue;
				}
				out.write(part instanceof String ? ((String) part).getBytes(ISO_8859_1) : (byte[]) part);
				out.flush();
				Thread.sleep(60);
			}
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			// Reads one byte at a time until CRLF CRLF, so no body byte is consumed into the head.
			while (!head.toString(ISO_8859_1).endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					throw new EOFException("response ends in its headers[" + head.toString(ISO_8859_1) + "]");
				}
				head.write(b);
			}
			String[] lines = head.toString(ISO_8859_1).split("\r\n");
			Map<String, String> response = new HashMap<>();
			response.put("status", lines[0]);
			for (int ix = 1; ix < lines.length; ix++) {
				int colon = lines[ix].indexOf(':');
				// Each header line must have a name before its colon; the message names the line
				// that fails.
				assertTrue(colon > 0, lines[ix]);
				response.put(lines[ix].substring(0, colon), lines[ix].substring(colon + 1).trim());
			}
			// The body is read by Content-Length, or 0 bytes when the header is absent.
			response.put("body", new String(in.readNBytes(Integer.parseInt(response.getOrDefault("Content-Length", "0"))), ISO_8859_1));
			return response;
		}
	}

	/**
	 * Cuts text at ascending offsets; cut("abcdef", 2, 4) gives "ab", "cd" and "ef".
	 */
	static String[] cut(String text, int... at) {
		String[] parts = new String[at.length + 1];
		int from = 0;
		for (int ix = 0; ix < at.length; from = at[ix++]) {
			parts[ix] = text.substring(from, at[ix]);
		}
		parts[at.length] = text.substring(from);
		return parts;
	}

	static IRequestContext request() throws InterruptedException {
		// Waits up to 10 seconds, then fails with the message.
		IRequestContext request = REQUESTS.poll(10, TimeUnit.SECONDS);
		assertNotNull(request, "no request reached the subscriber");
		return request;
	}

	/**
	 * Polls every 20 ms and fails once 10 seconds have passed. The InterruptedException is
	 * rethrown unchecked because the callers' lambdas cannot throw checked exceptions.
	 */
	static void waitFor(BooleanSupplier condition) {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "sync", "nio", "sync-ssl", "nio-ssl" })
	void getAndPostReachTheSubscriberWholeAndSplit(String server) throws Exception {
		String protocol = server.endsWith("ssl") ? "https" : "http";
		String get = "GET /app/users/list?name=a%20b&n=1 HTTP/1.1\r\nHost: localhost:" + PORTS.get(server)
			+ "\r\nCookie: sid=42; theme=dark\r\nX-Custom: v\r\n\r\n";
		String post = "POST /shop/docs/page.html HTTP/1.1\r\nHost: localhost\r\nContent-Type: text/plain\r\n"
			+ "Content-Length: 10\r\nConnection: close\r\n\r\nhello body";
		for (boolean split : new boolean[] { false, true }) {
			// Cut at 7 and 40 and before the last byte, the final '\n' arrives alone, so the
			// server holds a header block that lacks one byte.
			Map<String, String> response = exchange(server, (Object[]) (split ? cut(get, 7, 40, get.length() - 1) : new String[] { get }));
			assertEquals("HTTP/1.1 202 Accepted", response.get("status"));
			assertEquals("yes", response.get("X-Answer"));
			assertEquals("10", response.get("Content-Length"));
			assertEquals("0123456789", response.get("body"));
			IRequestContext request = request();
			assertEquals("GET", request.getRequestMethod());
			assertEquals("app", request.getContext());
			assertEquals("/users/list", request.getPathMapping());
			// With no file name in the path the last part is null, unlike page.html in the POST
			// below.
			assertNull(request.getLastPathPart());
			// %20 is decoded, so name=a%20b gives "a b".
			assertEquals(Map.of("name", "a b", "n", "1"), request.getParameters());
			assertEquals("v", request.getHeader("X-Custom"));
			assertEquals(Map.of("sid", "42", "theme", "dark"), request.getCookies());
			// HTTP/1.1 without a Connection header keeps the connection, while the POST's
			// "Connection: close" gives false.
			assertTrue(request.getKeepAlive());
			assertEquals(protocol, request.getHttpProtocol());
			assertEquals("acme", request.getDomain());

			// Cut at 20 and 4 bytes before the end, "body", the last part of the body, arrives in
			// a later write than "hello ".
			response = exchange(server, (Object[]) (split ? cut(post, 20, post.length() - 4) : new String[] { post }));
			assertEquals("0123456789", response.get("body"));
			request = request();
			assertEquals("POST", request.getRequestMethod());
			assertEquals("shop", request.getContext());
			assertEquals("/docs", request.getPathMapping());
			assertEquals("page.html", request.getLastPathPart());
			assertEquals("text/plain", request.getContentType());
			assertEquals("hello body", new String(request.getBytes()));
			assertFalse(request.getKeepAlive());
			assertEquals("zed", request.getDomain());
		}
	}

	@Test
	void requestWithoutHostWithANamelessParameterAndWithTheLastByteAlone() throws Exception {
		// An HTTP/1.0 request with no Host header still resolves to domain acme.
		assertEquals("HTTP/1.1 202 Accepted", exchange("nio", "GET /app/users HTTP/1.0\r\n\r\n").get("status"));
		assertEquals("acme", request().getDomain());
		assertEquals("0123456789", exchange("nio", "GET /app/users?= HTTP/1.1\r\nHost: localhost\r\n\r\n").get("body"));
		// "?=" yields one parameter whose name and value are both empty.
		assertEquals(Map.of("", ""), request().getParameters());
		// With Content-Length 4, "abc" comes first and "d" later alone, so the body is finished by
		// a write of one byte.
		exchange("nio", "POST /app/x HTTP/1.1\r\nHost: localhost\r\nContent-Type: text/plain\r\nContent-Length: 4\r\n\r\nabc", "d");
		assertEquals("abcd", new String(request().getBytes()));
	}

	@ParameterizedTest
	@ValueSource(strings = { "sync", "nio", "sync-ssl", "nio-ssl" })
	void errorsRangeAndStream(String server) throws Exception {
		Map<String, String> response = null;
		if ("nio".equals(server)) {
			// the errors take one path on every server type: checked on one
			response = exchange(server, "GET /app/missing HTTP/1.1\r\nHost: localhost\r\n\r\n");
			assertEquals("HTTP/1.1 404 Not Found", response.get("status"));
			assertEquals("text/plain", response.get("Content-Type"));
			assertEquals("404: no such mapping", response.get("body"));
			response = exchange(server, "GET /app/fail HTTP/1.1\r\nHost: localhost\r\n\r\n");
			assertEquals("HTTP/1.1 500 Internal Server Error", response.get("status"));
			assertEquals("failed", response.get("body"));
		}
		// On "0123456789", bytes=2-5 gives status 206, Content-Range "bytes 2-5/10" and the body
		// "2345".
		response = exchange(server, "GET /app/part HTTP/1.1\r\nHost: localhost\r\nRange: bytes=2-5\r\n\r\n");
		assertEquals("HTTP/1.1 206 Partial Content", response.get("status"));
		assertEquals("bytes 2-5/10", response.get("Content-Range"));
		assertEquals("2345", response.get("body"));
		response = exchange(server, "GET /app/stream HTTP/1.1\r\nHost: localhost\r\n\r\n");
		assertEquals("HTTP/1.1 200 OK", response.get("status"));
		assertEquals(STREAMED, response.get("body"));
	}

	@Test
	void tailAndUnreadableRangesAndTheDate() throws Exception {
		// The end 20 lies past the last index 9 and is cut to 9, so the body is "456789".
		Map<String, String> response = exchange("nio", "GET /app/part HTTP/1.1\r\nHost: localhost\r\nRange: bytes=4-20\r\n\r\n");
		assertEquals("HTTP/1.1 206 Partial Content", response.get("status"));
		assertEquals("bytes 4-9/10", response.get("Content-Range"));
		assertEquals("456789", response.get("body"));
		java.time.ZonedDateTime date = java.time.ZonedDateTime.parse(response.get("Date"), java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME);
		// The Date header must parse as RFC 1123 and lie within 60 seconds of now.
		assertTrue(Math.abs(java.time.Duration.between(date, java.time.ZonedDateTime.now()).getSeconds()) < 60, response.get("Date"));
		// A range with letters or without '=' is ignored, and the whole body comes back.
		for (String range : new String[] { "bytes=a-b", "bytes 2-5" }) {
			response = exchange("nio", "GET /app/part HTTP/1.1\r\nHost: localhost\r\nRange: " + range + "\r\n\r\n");
			assertEquals("0123456789", response.get("body"));
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "sync", "nio", "sync-ssl", "nio-ssl" })
	void aResponseOfSeveralChunksArrivesWhole(String server) throws Exception {
		assertEquals("0123456789", exchange(server, "GET /app/chunks HTTP/1.1\r\nHost: localhost\r\n\r\n").get("body"));
	}

	@Test
	void theSynchronousServerServesMoreThanFiftyOpenConnections() throws Exception {
		List<Socket> open = new ArrayList<>();
		try {
			// 60 connections are kept open and idle; the request on one more connection must still
			// be answered.
			while (open.size() < 60) {
				open.add(new Socket("127.0.0.1", PORTS.get("sync")));
			}
			assertEquals("0123456789", exchange("sync", "GET /app/x HTTP/1.1\r\nHost: localhost\r\n\r\n").get("body"));
		} finally {
			for (Socket socket : open) {
				socket.close();
			}
		}
	}

	@Test
	void aTlsServerSocketThatCannotBindFails() {
		// The port is already bound by the "sync" server, so a second bind must throw IOException.
		assertThrows(IOException.class, () -> new ReactorServerSSLSocket("127.0.0.1", PORTS.get("sync")));
	}

	@ParameterizedTest
	@ValueSource(strings = { "sync", "nio", "sync-ssl", "nio-ssl" })
	void blobsAreStoredAndDeploymentsQueuedUnderTheLock(String server) throws Exception {
		byte[] blob = new byte[30000];
		// Seed 7 makes the 30000 random bytes the same on every run; they are sent as 1000 bytes
		// and then 29000.
		new Random(7).nextBytes(blob);
		exchange(server, "POST /app/upload HTTP/1.1\r\nHost: localhost\r\nContent-Type: image/png\r\nContent-Length: 30000\r\n\r\n",
			Arrays.copyOf(blob, 1000), Arrays.copyOfRange(blob, 1000, 30000));
		// getUri holds the path of the file the upload was saved to.
		File stored = new File(request().getUri());
		assertEquals(new File(deploy, "store"), stored.getParentFile());
		assertArrayEquals(blob, Files.readAllBytes(stored.toPath()));

		File lock = new File(deploy, "queue/" + Literals.LOCK_FILE);
		exchange(server, "POST /system/deployment HTTP/1.1\r\nHost: localhost\r\nContent-Type: application/x-war\r\nContent-Length: 30000\r\n\r\n",
			Arrays.copyOf(blob, 1000), (Runnable) () -> waitFor(lock::exists), Arrays.copyOfRange(blob, 1000, 30000));
		File queued = new File(request().getUri());
		assertEquals(new File(deploy, "queue"), queued.getParentFile());
		assertTrue(queued.getName().endsWith(".war"));
		assertArrayEquals(blob, Files.readAllBytes(queued.toPath()));
		assertFalse(lock.exists());
	}

	@Test
	void anUploadThatCannotBeSavedGoesNoFurther() throws Exception {
		File store = new File(deploy, "store");
		File kept = new File(deploy, "store.kept");
		// Replacing the store directory with a plain file makes saving fail; no request may reach
		// the subscriber within a second. The finally block puts the directory back.
		assertTrue(store.renameTo(kept) && store.createNewFile());
		try (Socket socket = new Socket("127.0.0.1", PORTS.get("nio"))) {
			socket.getOutputStream().write("POST /app/upload HTTP/1.1\r\nHost: localhost\r\nContent-Type: image/png\r\nContent-Length: 4\r\n\r\nblob".getBytes(ISO_8859_1));
			assertNull(REQUESTS.poll(1, TimeUnit.SECONDS));
		} finally {
			assertTrue(store.delete() && kept.renameTo(store));
		}
	}

	@Test
	void analyticsRecordsOfRequestsAndResponses() throws Exception {
		EngineConfiguration configuration = new EngineConfiguration();
		configuration.setQueueSize("100");
		configuration.setMaxQueueSize("1000000");
		configuration.setAnalyticDirectory("analytic");
		configuration.setPrivateHost("127.0.0.1");
		configuration.setFfvs("ffvs");
		configuration.setEngineId("engine");
		List<RecordType> types = new ArrayList<>();
		// Configures record types 2 to 5, each with its count.
		for (String[] type : new String[][] { { "2", "5" }, { "3", "7" }, { "4", "9" }, { "5", "9" } }) {
			RecordType recordType = new RecordType();
			recordType.setType(type[0]);
			recordType.setCount(type[1]);
			types.add(recordType);
		}
		configuration.setRecordTypes(types);
		Engine.start("analytic", configuration);
		try {
			exchange("sync", "GET /app/x HTTP/1.1\r\nHost: localhost\r\n\r\n");
			exchange("nio", "GET /app/x HTTP/1.1\r\nHost: localhost\r\n\r\n");
			// Both servers write into the one queue file found here.
			File[] queues = new File(deploy, "analytic").listFiles((dir, name) -> name.endsWith(".queue"));
			assertEquals(1, queues.length);
			Map<Integer, List<String>> records = new HashMap<>();
			// Reopens the queue on each poll until it holds at least 8 records, four types for
			// each of the two requests.
			waitFor(() -> {
				records.clear();
				try {
					IFileQueueRecordProcessor processor = FileQueue.getFileQueueRecordProcessor(queues[0]);
					for (int ix = 1; ix <= processor.getRecordCount(); ix++) {
						String[] arguments = processor.getRecord(ix).getArguments();
						records.computeIfAbsent(processor.getRecord(ix).getRecordType(), t -> new ArrayList<>())
							.add(String.join(",", Arrays.copyOfRange(arguments, 5, arguments.length)));
					}
					processor.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return records.values().stream().mapToInt(List::size).sum() >= 8;
			});
			// Each request gives one type-4 record "acme,app,GET,/app/x" and one type-5 record
			// ending in status 202.
			assertEquals(List.of("acme,app,GET,/app/x", "acme,app,GET,/app/x"), records.get(4));
			assertEquals(List.of("engine,acme,app,202", "engine,acme,app,202"), records.get(5));
			assertEquals(2, records.get(2).size());
			assertEquals(2, records.get(3).size());
		} finally {
			Engine.instance().stop();
		}
	}
}
