/*
 * Supplies protocol handlers; getProtocolHandler returns a new HTTP handler whatever bytes it
 * receives.
 */
package com.zenlafen.core.nio.protocol;

import com.zenlafen.core.nio.protocol.http.HttpProtocolHandler;

public class ProtocolHandlerFactory
{
	private ProtocolHandlerFactory()
	{}
	public static ProtocolHandler getProtocolHandler(byte[] buffer)
	{
		return new HttpProtocolHandler();
	}
}
