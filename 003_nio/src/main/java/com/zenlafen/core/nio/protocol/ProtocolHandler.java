/*
 * Declares a single check for whether a byte buffer holds a complete message.
 */
package com.zenlafen.core.nio.protocol;

public interface ProtocolHandler
{
	public boolean isComplete(byte[] buffer);
}
