/*
 * An end-to-end test of the engine. It lays out a deploy tree in a temporary directory: the
 * engine's config, one application's context and action mappings, and three action sources
 * compiled into that application's WEB-INF/classes. It then points the engine at that tree with a
 * system property, starts it, and sends raw HTTP/1.1 requests over sockets to check the responses.
 * The files, the classes and the property are all in place before ZenlaFenEngine.start is called.
 * The request helper depends on the server closing the connection.
 */
package com.zenlafen.core.nio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZenlaFenEngineTest {

	@TempDir
	Path deploy;

	@Test
	void servesDeployedActions() throws Exception {
		int port;
		// Port 0 makes the OS choose a free port, and the socket closes at the end of the try so
		// the engine can bind that same number itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		write("conf/config.properties", "com.zenlafen.engine.net.include.plain.host=localhost\ncom.zenlafen.engine.net.include.plain.port=" + port
				+ "\ncom.zenlafen.engine.reactor.include.server.type=asynchronous\n");
		// The application root follows domain/<domain>/<name>, with example and hello matching
		// context.xml's domain and name.
		Path app = deploy.resolve("domain/example/hello");
		write("domain/example/hello/WEB-INF/context.xml", "<context name=\"hello\" domain=\"example\" default=\"true\"/>");
		// The requests below reach these patterns with the context name in front, as in
		// /hello/hello and /hello/fail.
		write("domain/example/hello/WEB-INF/zenlafen.xml", "<zenlafen>"
				+ "<action><action-name>hello</action-name><action-class>example.Hello</action-class></action>"
				+ "<action-mapping><action-name>hello</action-name><url-pattern>/hello</url-pattern></action-mapping>"
				+ "<action><action-name>fail</action-name><action-class>example.Fail</action-class></action>"
				+ "<action-mapping><action-name>fail</action-name><url-pattern>/fail</url-pattern></action-mapping></zenlafen>");
		// Hello echoes a posted Greeting back, and otherwise returns the request parameters, which
		// the GET below expects as {"name":"zf"}.
		Path hello = write("src/example/Hello.java", "package example;\n"
				+ "public class Hello extends com.zenlafen.core.common.interfaces.IAction {\n"
				+ " public void execute() {\n"
				+ "  Object body = getContext().getObject();\n"
				+ "  getContext().addResponseHeader(new com.zenlafen.core.nio.protocol.http.HttpResponseHeader(\"Content-Type\", \"application/json\"));\n"
				+ "  getContext().addResponseObject(body instanceof Greeting ? body : getContext().getRequestParameters());\n"
				+ " }\n}\n");
		Path greeting = write("src/example/Greeting.java", "package example;\n"
				+ "public class Greeting { private String name; public String getName() { return name; } public void setName(String n) { name = n; } }\n");
		// Fail throws from execute, and the last request expects that to come back as a 500.
		Path fail = write("src/example/Fail.java", "package example;\n"
				+ "public class Fail extends com.zenlafen.core.common.interfaces.IAction { public void execute() { throw new IllegalStateException(); } }\n");
		// javac runs with the test's own class path so that IAction and HttpResponseHeader
		// resolve, and a return of 0 means every source compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"),
				"-d", app.resolve("WEB-INF/classes").toString(), hello.toString(), greeting.toString(), fail.toString()));

		System.setProperty("com.zenlafen.system.deploy.directory", deploy.toString());
		ZenlaFenEngine.start();

		String get = request(port, "GET /hello/hello?name=zf HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n");
		assertTrue(get.startsWith("HTTP/1.1 200"), get);
		assertTrue(get.endsWith("{\"name\":\"zf\"}"), get);
		// The test expects the className field to make the body arrive as an example.Greeting,
		// which Hello then returns as {"name":"posted"}.
		String body = "{\"className\":\"example.Greeting\",\"name\":\"posted\"}";
		// body.length() counts chars, and that matches the byte count only because the body is
		// ASCII.
		String post = request(port, "POST /hello/hello HTTP/1.1\r\nHost: localhost\r\nContent-Type: application/json\r\nContent-Length: "
				+ body.length() + "\r\nConnection: close\r\n\r\n" + body);
		assertTrue(post.endsWith("{\"name\":\"posted\"}"), post);
		assertTrue(request(port, "GET /hello/nothing HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n").startsWith("HTTP/1.1 404"));
		assertTrue(request(port, "GET /hello/fail HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n").startsWith("HTTP/1.1 500"));
	}

	private Path write(String name, String text) throws Exception {
		Path path = deploy.resolve(name);
		Files.createDirectories(path.getParent());
		return Files.writeString(path, text);
	}

	private static String request(int port, String request) throws Exception {
		try (Socket socket = new Socket("localhost", port)) {
			// The 10 second timeout makes a stalled server fail the test instead of blocking
			// readAllBytes forever.
			socket.setSoTimeout(10000);
			OutputStream out = socket.getOutputStream();
			out.write(request.getBytes(StandardCharsets.UTF_8));
			out.flush();
			InputStream in = socket.getInputStream();
			// readAllBytes returns only at end of stream, which the Connection: close header in
			// each request asks the server to produce.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
