/*
 * Collects bytes one at a time in an array that starts at 64 and doubles whenever it is full.
 * clear resets only the count and keeps the grown array.
 */
package com.zenlafen.core.nio.protocol.http.parser.primitive;

import java.util.Arrays;

/**
 * A growable list of bytes.
 */
public class ByteList
{
	private byte[]	m_bytes	= new byte[64];
	private int		m_size	= 0;

	public void add(byte b)
	{
		if (m_size == m_bytes.length)
		{
			m_bytes = Arrays.copyOf(m_bytes, m_size * 2);
		}
		m_bytes[m_size++] = b;
	}
	public byte[] toArray()
	{
		return Arrays.copyOf(m_bytes, m_size);
	}
	public void clear()
	{
		m_size = 0;
	}
}
