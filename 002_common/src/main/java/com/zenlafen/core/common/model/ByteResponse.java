package com.zenlafen.core.common.model;

import com.zenlafen.core.common.interfaces.IResponse;
import com.zenlafen.core.common.service.LOGGER;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Response content held as a byte array and/or read from a stream
 *
 */
public class ByteResponse implements IResponse
{
	private byte[] m_bytes = null;
	private InputStream m_stream = null;
	private boolean m_hasMore = true;
	private long m_totalBytes = 0;
	private long m_totalBytesRead = 0;

	public ByteResponse( byte[] bytes )
	{
		m_bytes = bytes;
	}

	/**
	 * totalBytes counts stream bytes only. getBytes writes byteArray, if present, ahead of them.
	 */
	public ByteResponse( InputStream stream, long totalBytes, byte[] byteArray )
	{
		m_stream = stream;
		m_bytes = byteArray;
		m_totalBytes = totalBytes;
	}

	private ByteResponse()
	{
	}

	@Override
	public boolean hasMore()
	{
		return this.m_hasMore;
	}

	@Override
	public byte[] getBytes()
	{
		byte[] bytes = null;
		try
		{
			if ( m_stream != null )
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if (m_bytes != null )
				{
					baos.write( m_bytes, 0, m_bytes.length );
				}

				// Reads in 64000-byte chunks. With totalBytes 100000 and full reads, the second
				// read reaches the total.
				byte[] buffer = new byte[64000];
				int bytesRead = 0;
				int totalBytesRead = 0;
				while ( ( bytesRead = m_stream.read( buffer) ) != -1 )
				{
					totalBytesRead += bytesRead;
					if ( bytesRead > 0)
					{
						baos.write( buffer, 0, bytesRead );
					}					
					
					// Closes the stream and clears hasMore once the total is met. If the stream
					// ends first or a read fails, the finally below does both.
					if ( totalBytesRead >= m_totalBytes )
					{
						m_stream.close();
						m_hasMore = false;
						break;
					}
				}
				
				bytes = baos.toByteArray();
			}
			else
			{
				// Hands back a copy, so the caller cannot alter the held array.
				bytes = new byte[m_bytes.length];
				System.arraycopy(m_bytes, 0, bytes, 0, m_bytes.length);
				m_hasMore = false;
			}
		}
		catch ( Exception e )
		{
			// Any exception is logged and null is returned. That includes m_bytes being null when
			// there is no stream.
			LOGGER.logStackTrace(e);
		}
		finally
		{
			// One call reads the stream up to the total or its end, so nothing more follows.
			if ( m_hasMore && m_stream != null )
			{
				try { m_stream.close(); } catch ( Exception ignore ) { }
			}
			m_hasMore = false;
		}
		return bytes;
	}
}
