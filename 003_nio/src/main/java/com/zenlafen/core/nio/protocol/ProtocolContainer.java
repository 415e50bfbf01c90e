/*
 * Declares the validity flag and error packet a protocol message exposes.
 */
package com.zenlafen.core.nio.protocol;

public interface ProtocolContainer
{
	public boolean isValid();
	public void isValid(boolean isValid);
	public byte[] getErrorPacket();
}
