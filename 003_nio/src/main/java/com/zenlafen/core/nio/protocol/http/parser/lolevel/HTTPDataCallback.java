package com.zenlafen.core.nio.protocol.http.parser.lolevel;

import java.nio.ByteBuffer;

/**
 * A parser event with data: len bytes of buffer from the absolute index pos. The buffer's position
 * is not moved. The value returned is not read.
 */
public interface HTTPDataCallback
{
	int cb(HTTPParser parser, ByteBuffer buffer, int pos, int len);
}
