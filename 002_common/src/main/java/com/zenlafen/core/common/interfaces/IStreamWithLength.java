package com.zenlafen.core.common.interfaces;

import java.io.InputStream;

/**
 * A stream together with the number of bytes it holds.
 */
public class IStreamWithLength {
	private final long m_length;
	private final InputStream m_inputStream;

	public IStreamWithLength(long length, InputStream inputStream) {
		m_length = length;
		m_inputStream = inputStream;
	}

	public long getLength() {
		return m_length;
	}

	public InputStream getInputStream() {
		return m_inputStream;
	}
}
