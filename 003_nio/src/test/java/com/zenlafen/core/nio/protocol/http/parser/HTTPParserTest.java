/*
 * These are unit tests for the low-level request parser. They check the order and content of its
 * callbacks, the split of the URL into path, query string and fragment, the method and version,
 * the keep-alive rules, and the rejection of malformed header blocks. Within one test, every parse
 * reuses the same settings object. Its callbacks log each event as a string in m_events, and the
 * URL callbacks also gather bytes into the settings' map, which map() reads back as text.
 */
package com.zenlafen.core.nio.protocol.http.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPDataCallback;
import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Feeds the parser as HttpProtocolDecoder does: every byte so far until the headers are complete,
 * then only the new bytes, with settings whose callbacks record what they get.
 */
public class HTTPParserTest
{
	/**
	 * URL callbacks log only their name, while the other data callbacks log the name and the text
	 * they got.
	 */
	private final List<String>			m_events	= new ArrayList<String>();
	private final HTTPParserSettings	m_settings	= new HTTPParserSettings();

	public HTTPParserTest()
	{
		// This callback returns -1 where every other callback returns 0, yet the expected event
		// lists still carry on past begin.
		m_settings.on_message_begin 	= parser -> { m_events.add("begin"); return -1; };
		m_settings.on_url 				= part("url");
		m_settings.on_path 				= part("path");
		m_settings.on_query_string 		= part("query_string");
		m_settings.on_fragment 			= part("fragment");
		m_settings.on_header_field 		= record("field");
		m_settings.on_header_value 		= record("value");
		m_settings.on_headers_complete 	= parser -> { m_events.add("headers"); return 0; };
		m_settings.on_body 				= record("body");
		m_settings.on_message_complete 	= parser -> { m_events.add("complete"); return 0; };
	}
	private HTTPDataCallback record(String name)
	{
		// This decodes from buffer.array() at pos, so it relies on a heap buffer whose array
		// starts at index 0, as ByteBuffer.wrap in bytes() gives.
		return (parser, buffer, pos, len) -> { m_events.add(name + " " + new String(buffer.array(), pos, len, StandardCharsets.UTF_8)); return 0; };
	}
	private HTTPDataCallback part(String name)
	{
		return (parser, buffer, pos, len) -> {
			// The absolute get leaves the buffer's position alone, and the list for this name has
			// to exist in the map already.
			for (int ix = 0; ix < len; ix++)		m_settings.map.get(name).add(buffer.get(pos + ix));
			m_events.add(name);
			return 0;
		};
	}
	private String map(String name)
	{
		return new String(m_settings.map.get(name).toArray(), StandardCharsets.UTF_8);
	}
	private static ByteBuffer bytes(String text)
	{
		return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
	}
	private HTTPParser parse(String request)
	{
		// The parser is new on each call, but the settings carry over, so any state they keep
		// reaches the next request.
		HTTPParser parser = new HTTPParser(ParserType.HTTP_REQUEST);
		parser.execute(m_settings, bytes(request));
		return parser;
	}

	@Test
	public void getWithQueryAndFragment()
	{
		// X-Empty has an empty value, and Cookie's value is expected with its outer spaces
		// dropped, as "a=1; b=2".
		HTTPParser parser = parse("GET /app/users?id=7&q=a%20b#top HTTP/1.1\r\nHost: localhost:8080\r\nX-Empty:\r\nCookie:  a=1; b=2 \r\n\r\n");
		assertEquals(Arrays.asList("begin", "url", "path", "query_string", "fragment",
				"field Host", "value localhost:8080", "field X-Empty", "value ", "field Cookie", "value a=1; b=2",
				"headers", "complete"), m_events);
		assertEquals("/app/users?id=7&q=a%20b#top", map("url"));
		assertEquals("/app/users", map("path"));
		assertEquals("id=7&q=a%20b", map("query_string"));
		assertEquals("top", map("fragment"));
		assertEquals("HTTP_GET", parser.method.toString());
		assertEquals(1, parser.http_major);
		assertEquals(1, parser.http_minor);

		// The settings serve the next request with the URL parts emptied.
		parse("DELETE /other HTTP/1.1\r\n\r\n");
		// The query string and fragment are expected empty, not left over from the first request.
		assertEquals("/other", map("path"));
		assertEquals("", map("query_string"));
		assertEquals("", map("fragment"));
	}

	@Test
	public void postInPieces()
	{
		String request = "\r\nPOST /app/save HTTP/1.1\r\nContent-Type: application/json\r\nContent-Length: 11\r\n\r\nhello world";
		HTTPParser parser = new HTTPParser(ParserType.HTTP_REQUEST);
		// Here indexOf finds the blank line at 77, so headerEnd is 81, the index just past it.
		int headerEnd = request.indexOf("\r\n\r\n") + 4;
		// All bytes so far, up to one short of the header block's end: nothing is called.
		for (int cut : new int[] {5, 30, headerEnd - 3, headerEnd - 1})
		{
			// Each call resends the bytes from the start, and a return of 0 means none were
			// consumed, even at 80 where only the final LF is missing.
			assertEquals(0, parser.execute(m_settings, bytes(request.substring(0, cut))));
		}
		assertTrue(m_events.isEmpty());
		// The whole header block and two body bytes, then only new bytes, the last with extra ones.
		assertEquals(headerEnd + 2, parser.execute(m_settings, bytes(request.substring(0, headerEnd + 2))));
		assertEquals(Arrays.asList("begin", "url", "path", "field Content-Type", "value application/json",
				"field Content-Length", "value 11", "headers", "body he"), m_events);
		assertEquals("HTTP_POST", parser.method.toString());
		// From here each call passes only the new bytes, and an empty buffer between pieces is
		// accepted.
		parser.execute(m_settings, bytes("llo w"));
		parser.execute(m_settings, bytes(""));
		// Only "orld" is needed to finish the 11-byte body, so the return of 4 marks where the
		// following GET starts in this buffer.
		assertEquals(4, parser.execute(m_settings, bytes("orldGET / HTTP/1.1\r\n\r\n")));
		assertEquals(Arrays.asList("body he", "body llo w", "body orld", "complete"), m_events.subList(8, m_events.size()));
	}

	@Test
	public void keepAliveByVersionAndConnection()
	{
		// HTTP/1.1 keeps the connection alive unless it sees Connection: close, while HTTP/1.0
		// keeps it alive only with keep-alive, matched regardless of case.
		assertTrue(parse("GET / HTTP/1.1\r\n\r\n").http_should_keep_alive());
		assertEquals(false, parse("GET / HTTP/1.1\r\nConnection: close\r\n\r\n").http_should_keep_alive());
		assertEquals(false, parse("GET / HTTP/1.0\r\n\r\n").http_should_keep_alive());
		assertTrue(parse("GET / HTTP/1.0\r\nconnection: Keep-Alive\r\n\r\n").http_should_keep_alive());
	}

	@Test
	public void malformedHeaderBlockThrowsBeforeAnyCallback()
	{
		// The four cases are an unknown method, a missing version, a header line with no colon and
		// a Content-Length that is not a number.
		for (String request : new String[] {"FOO / HTTP/1.1\r\n\r\n", "GET /\r\n\r\n", "GET / HTTP/1.1\r\nno colon\r\n\r\n",
				"POST / HTTP/1.1\r\nContent-Length: x\r\n\r\n"})
		{
			assertThrows(RuntimeException.class, () -> parse(request));
		}
		// No case reached even the begin callback, so each error is found before any callback
		// runs.
		assertTrue(m_events.isEmpty());
	}
}
