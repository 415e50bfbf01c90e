package com.zenlafen.core.nio.protocol.http.parser.lolevel;

/**
 * A parser event without data. The value returned is not read.
 */
public interface HTTPCallback
{
	int cb(HTTPParser parser);
}
