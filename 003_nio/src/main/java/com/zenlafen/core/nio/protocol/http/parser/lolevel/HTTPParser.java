package com.zenlafen.core.nio.protocol.http.parser.lolevel;

import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.protocol.http.parser.HTTPMethod;
import com.zenlafen.core.nio.protocol.http.parser.HTTPParserSettings;
import com.zenlafen.core.nio.protocol.http.parser.ParserType;
import com.zenlafen.core.nio.protocol.http.parser.primitive.ByteList;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads HTTP/1.x requests as HttpProtocolDecoder feeds them. Until the header block (ended by an
 * empty CRLF line) is whole, each execute call gets every byte received so far, and nothing is
 * called or kept. Then the request line and headers are parsed and their callbacks called, and the
 * body is delivered by Content-Length over that call and the next ones, which get only the new
 * bytes; a request without Content-Length has no body. Callbacks' return values are not read. A
 * malformed header block throws a RuntimeException before any callback.
 */
public class HTTPParser implements Literals
{
	private static final Pattern	VERSION				= Pattern.compile("HTTP/(\\d)\\.(\\d)");
	private static final String		VALUE_KEEP_ALIVE	= "keep-alive";

	public HTTPMethod				method				= null;
	public int						http_major			= 0;
	public int						http_minor			= 0;

	private boolean					m_keepAlive			= false;
	private boolean					m_inBody			= false;
	private long					m_bodyLeft			= 0;

	public HTTPParser(ParserType type)
	{
	}
	public boolean http_should_keep_alive()
	{
		return m_keepAlive;
	}
	/**
	 * Parses from the buffer's position to its limit without moving the position, and returns the
	 * number of bytes used (0 while the header block is not whole). Once a request completes, the
	 * next call begins a new one; bytes after its end in the same call are not read.
	 */
	public int execute(HTTPParserSettings settings, ByteBuffer buffer)
	{
		int start 	= buffer.position();
		int pos 	= start;
		int limit 	= buffer.limit();
		if (!m_inBody)
		{
			// Empty lines before a request line are skipped.
			while ((pos < limit) && ((buffer.get(pos) == '\r') || (buffer.get(pos) == '\n')))
			{
				pos++;
			}
			int end = indexOf(buffer, pos, limit, VALUE_NEWLINE + VALUE_NEWLINE);
			if (end == -1)						return 0;
			parseHeaders(settings, buffer, pos, end + 2);
			pos = end + 4;
		}
		int len = (int)Math.min(m_bodyLeft, limit - pos);
		if (len > 0)
		{
			data(settings.on_body, buffer, pos, len);
			m_bodyLeft 	-= len;
			pos 		+= len;
		}
		if (m_bodyLeft == 0)
		{
			m_inBody = false;
			call(settings.on_message_complete);
		}
		return pos - start;
	}
	private void parseHeaders(HTTPParserSettings settings, ByteBuffer buffer, int from, int to)
	{
		// The request line is method SP url SP version; every line of [from, to) ends in CRLF.
		int lineEnd 	= indexOf(buffer, from, to, VALUE_NEWLINE);
		int urlFrom 	= indexOf(buffer, from, lineEnd, VALUE_SPACE) + 1;
		int urlTo 		= (urlFrom == 0) ? -1 : indexOf(buffer, urlFrom, lineEnd, VALUE_SPACE);
		Matcher version = VERSION.matcher((urlTo <= urlFrom) ? "" : text(buffer, urlTo + 1, lineEnd));
		if (!version.matches())
		{
			throw new RuntimeException("invalid request line[" + text(buffer, from, lineEnd) + "]");
		}
		HTTPMethod requestMethod = null;
		try
		{
			requestMethod = HTTPMethod.valueOf(HTTP + VALUE_UNDERSCORE + text(buffer, from, urlFrom - 1));
		}
		catch (IllegalArgumentException iae)
		{
			throw new RuntimeException("invalid method[" + text(buffer, from, urlFrom - 1) + "]");
		}
		// Each header is name ":" value; the value is taken without surrounding blanks.
		List<int[]> headers 	= new ArrayList<int[]>();
		long contentLength 		= 0;
		boolean close 			= false;
		boolean keepAlive 		= false;
		for (int ix = lineEnd + 2; ix < to; ix = lineEnd + 2)
		{
			lineEnd 		= indexOf(buffer, ix, to, VALUE_NEWLINE);
			int colon 		= indexOf(buffer, ix, lineEnd, ":");
			if (colon <= ix)
			{
				throw new RuntimeException("invalid header[" + text(buffer, ix, lineEnd) + "]");
			}
			int valueFrom 	= colon + 1;
			int valueTo 	= lineEnd;
			while ((valueFrom < valueTo) && isBlank(buffer.get(valueFrom)))		valueFrom++;
			while ((valueTo > valueFrom) && isBlank(buffer.get(valueTo - 1)))		valueTo--;
			headers.add(new int[] {ix, colon, valueFrom, valueTo});
			String name 	= text(buffer, ix, colon);
			String value 	= text(buffer, valueFrom, valueTo);
			if (name.equalsIgnoreCase(HTTP_HEADER_CONTENT_LENGTH))
			{
				if (!value.matches("\\d{1,18}"))
				{
					throw new RuntimeException("invalid content length[" + value + "]");
				}
				contentLength = Long.parseLong(value);
			}
			else if (name.equalsIgnoreCase(HTTP_HEADER_CONNECTION))
			{
				for (String token : value.split(","))
				{
					close 		|= token.trim().equalsIgnoreCase(VALUE_CLOSE);
					keepAlive 	|= token.trim().equalsIgnoreCase(VALUE_KEEP_ALIVE);
				}
			}
		}
		method 		= requestMethod;
		http_major 	= Integer.parseInt(version.group(1));
		http_minor 	= Integer.parseInt(version.group(2));
		// HTTP/1.1 and later keep the connection unless told to close, HTTP/1.0 only when asked.
		m_keepAlive = ((http_major > 1) || ((http_major == 1) && (http_minor >= 1))) ? !close : keepAlive;
		m_bodyLeft 	= contentLength;
		m_inBody 	= true;

		for (ByteList list : settings.map.values())
		{
			list.clear();
		}
		settings.success = false;
		call(settings.on_message_begin);
		// The url is split into path, "?" query string and "#" fragment.
		int hash 		= indexOf(buffer, urlFrom, urlTo, "#");
		int pathTo 		= (hash == -1) ? urlTo : hash;
		int question 	= indexOf(buffer, urlFrom, pathTo, VALUE_QUESTION_MARK);
		data(settings.on_url, buffer, urlFrom, urlTo - urlFrom);
		data(settings.on_path, buffer, urlFrom, ((question == -1) ? pathTo : question) - urlFrom);
		if (question != -1)					data(settings.on_query_string, buffer, question + 1, pathTo - question - 1);
		if (hash != -1)						data(settings.on_fragment, buffer, hash + 1, urlTo - hash - 1);
		for (int[] header : headers)
		{
			data(settings.on_header_field, buffer, header[0], header[1] - header[0]);
			data(settings.on_header_value, buffer, header[2], header[3] - header[2]);
		}
		call(settings.on_headers_complete);
	}
	private void call(HTTPCallback callback)
	{
		if (callback != null)				callback.cb(this);
	}
	private void data(HTTPDataCallback callback, ByteBuffer buffer, int pos, int len)
	{
		if (callback != null)				callback.cb(this, buffer, pos, len);
	}
	private static int indexOf(ByteBuffer buffer, int from, int to, String what)
	{
		for (int ix = from; ix <= to - what.length(); ix++)
		{
			int jx = 0;
			while ((jx < what.length()) && (buffer.get(ix + jx) == what.charAt(jx)))
			{
				jx++;
			}
			if (jx == what.length())		return ix;
		}
		return -1;
	}
	private static String text(ByteBuffer buffer, int from, int to)
	{
		byte[] bytes = new byte[to - from];
		for (int ix = from; ix < to; ix++)
		{
			bytes[ix - from] = buffer.get(ix);
		}
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}
	private static boolean isBlank(byte b)
	{
		return (b == ' ') || (b == '\t');
	}
}
