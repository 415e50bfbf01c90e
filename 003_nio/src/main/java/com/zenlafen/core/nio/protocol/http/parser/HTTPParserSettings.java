package com.zenlafen.core.nio.protocol.http.parser;

import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPCallback;
import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPDataCallback;
import com.zenlafen.core.nio.protocol.http.parser.primitive.ByteList;

import java.util.HashMap;
import java.util.Map;

/**
 * The callbacks an HTTPParser calls, any of which may be left null. The map holds one ByteList for
 * each part of the request URL ("path", "query_string", "url", "fragment") for the URL callbacks
 * to fill; the parser empties them when a request begins. success is set by the caller.
 */
public class HTTPParserSettings
{
	public HTTPCallback				on_message_begin		= null;
	public HTTPDataCallback			on_path					= null;
	public HTTPDataCallback			on_query_string			= null;
	public HTTPDataCallback			on_url					= null;
	public HTTPDataCallback			on_fragment				= null;
	public HTTPDataCallback			on_header_field			= null;
	public HTTPDataCallback			on_header_value			= null;
	public HTTPCallback				on_headers_complete		= null;
	public HTTPDataCallback			on_body					= null;
	public HTTPCallback				on_message_complete		= null;

	public Map<String, ByteList>	map						= new HashMap<String, ByteList>();

	public boolean					success					= false;

	public HTTPParserSettings()
	{
		for (String part : new String[] {"path", "query_string", "url", "fragment"})
		{
			map.put(part, new ByteList());
		}
	}
}
