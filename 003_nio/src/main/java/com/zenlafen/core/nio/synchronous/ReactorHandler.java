/*
 * Serves one accepted connection on a pool thread. run reads up to 8192 bytes at a time, passes
 * each chunk to the protocol decoder, and sends any decoded result back through publish.
 * ReactorServer makes this object the decoder's publisher, so the decoder can reach publish and
 * the setters, which fill the fields reported in publish's analytics records. setDecoder must be
 * called before run, because run and publish use the decoder without a null check. When the read
 * loop ends, the streams and the socket are closed.
 */
package com.zenlafen.core.nio.synchronous;

import com.zenlafen.core.analytic.common.AnalyticRecord;
import com.zenlafen.core.analytic.engine.Engine;
import com.zenlafen.core.analytic.literals.RecordTypes;
import com.zenlafen.core.common.interfaces.INetPublisher;
import com.zenlafen.core.common.interfaces.IResponse;
import com.zenlafen.core.common.model.ByteResponse;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLHandshakeException;

/**
 * ReactorHandler 
 *
 */
public 	class 		ReactorHandler 		
	implements 		Runnable, INetPublisher, Literals
{
	private static final String 	CLASS_NAME			= ReactorHandler.class.getName();
	private static final int 		DEFAULT_BUFFER_SIZE	= 8192;
	
	/**
	 * After the first response, this no longer holds the instance given to setDecoder, because
	 * publish replaces it with newInstance().
	 */
	private ProtocolDecoder 		m_protocolDecoder 	= null;
	private Socket 					m_socket 			= null;
	private boolean 				m_doRun 			= true;
	private InputStream 			m_inputStream 		= null;
	private OutputStream 			m_outputStream 		= null;
	/**
	 * These defaults go into the analytics records when no setter has been called. With
	 * m_startTime left at -1, the elapsed time comes out as the current time in milliseconds plus
	 * one.
	 */
	private String					m_analyticId		= null;
	private String					m_code				= "666";
	private String					m_domain			= "unknown";
	private String					m_context			= "unknown";
	private long					m_startTime			= -1;
	
	public ReactorHandler(Socket socket)
	{
		// If getting a stream fails, the failure is only logged and the stream stays null. run
		// then throws at the first read, leaves the loop and goes to cleanup.
		try
		{
			m_socket 		= socket;
			m_inputStream 	= socket.getInputStream();
			m_outputStream 	= socket.getOutputStream();
		}
		catch (Exception e)
		{
			LOGGER.logStackTrace(e);
		}
	}

	/*-------------------------------------------------------------------------
	 *
	 * setters.
	 *
	 *-------------------------------------------------------------------------
	 */
	
	@Override
	public void setAnalyticId(String analyticId)
	{
		m_analyticId = analyticId;
	}
	
	@Override
	public void setResponseCode(String code)
	{
		m_code = code;
	}
	
	@Override
	public void setDomain(String domain)
	{
		m_domain = domain;
	}
	
	@Override
	public void setContext(String context)
	{
		m_context = context;
	}
	
	@Override
	public void setStartTime(long startTime)
	{
		m_startTime = startTime;
	}
	
	/*-------------------------------------------------------------------------
	 *
	 * public methods.
	 *
	 *-------------------------------------------------------------------------
	 */

	public void close()
	{
		try
		{
			// Closing the socket while run is blocked in read makes that read throw
			// SocketException, which ends the loop. ReactorServer.queue also calls this to close a
			// connection that was never run.
			m_socket.close();
		}
		catch (Exception e)
		{
			LOGGER.logStackTrace(e);
		}
	}
	
	public void 		setDecoder(ProtocolDecoder protocolDecoder)
	{
		m_protocolDecoder = protocolDecoder;
	}
	
	/*-------------------------------------------------------------------------
	 *
	 * overrides.
	 *
	 *-------------------------------------------------------------------------
	 */


	@Override
	public void run()
	{
		try
		{
			// One buffer is reused for every read. Wrapping it with len lets the decoder see only
			// the bytes from the current read.
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			int len = 0;

			while (m_doRun)
			{
				try
				{	
					len = m_inputStream.read(buffer);
					
					LOGGER.info(CLASS_NAME, "read bytes[" + len + "]");
					
					// -1 means the peer closed its side, so the loop ends. A zero-length read is
					// simply retried.
					if (len == -1)
					{
						break;
					}
					else if (len == 0)
					{
						continue;
					}

					ByteBuffer 	inBuffer 				= ByteBuffer.wrap(buffer, 0, len);
					ByteBuffer 	outBuffer 				= m_protocolDecoder.decode(inBuffer, true);
					
					
					// A null result means there is nothing to send for this chunk, so the loop
					// reads again.
					if (outBuffer == null)
					{
						continue;
					}
					
					publish(new ByteResponse(outBuffer.array()));						
				}
				catch (SSLHandshakeException she)
				{
					// A failed TLS handshake is logged and reading goes on. A socket error or any
					// other exception ends the loop.
					LOGGER.info(CLASS_NAME, "handshake exception[" + she.getMessage() + "]");
				}
				catch (SocketException se)
				{
					LOGGER.info(CLASS_NAME, "socket exception[" + se.getMessage() + "]");
					break;
				}
				catch (Exception e)
				{
					LOGGER.logStackTrace(e);
					break;
				}
			}
		}
		catch (Exception e)
		{
			LOGGER.logStackTrace(e);
		}
		finally
		{
			try
			{
				// One try covers all three closes, so if one close fails, the closes after it are
				// skipped.
				if (m_inputStream != null)
				{
					m_inputStream.close();
				}
				if (m_outputStream != null)
				{
					m_outputStream.close();
				}
				if (m_socket != null)
				{
					m_socket.close();
				}
			}
			catch (Exception e)
			{
				// eat it 
			}
		}
	}
	
	/*-------------------------------------------------------------------------
	 *
	 * interface INetPublisher methods.
	 *
	 *-------------------------------------------------------------------------
	 */

	@Override
	public void publish(IResponse response) 
	{
		try
		{			
			// The decoder is replaced before writing, so the next chunk run reads is decoded by a
			// fresh instance.
			m_protocolDecoder 	= m_protocolDecoder.newInstance();
			int 	count		= 0;
			
			// A response can deliver its bytes in several pieces. Each piece is written and
			// flushed, and count sums them for the records: pieces of 100 and 50 bytes give "150".
			while (response.hasMore())
			{
				byte[] bytes = response.getBytes();
				
				if (LOGGER.isInfo())
				{
					LOGGER.info(CLASS_NAME, "writing bytes[" + bytes.length + "]");
				}
				
				m_outputStream.write(bytes, 0 , bytes.length);
				
				if (LOGGER.isInfo())
				{
					LOGGER.info(CLASS_NAME, "wrote bytes[" + bytes.length + "]");
				}
				
				m_outputStream.flush();
				
				count = count + bytes.length;
			}
			
			// Two records are written: NETWORK_ENGINE_RESPONSE, and NETWORK_APP_RESPONSE, which also
			// carries domain and context.
			// Elapsed time is now minus m_startTime, e.g. start 1000 and now 1250 give "250".
			if (Engine.DO_COLLECT)
			{
				Engine.instance().getWriter().write(AnalyticRecord.getRecord(RecordTypes.NETWORK_ENGINE_RESPONSE, AnalyticRecord.pack(new String[] { Integer.toString(count), m_analyticId, Long.toString(System.currentTimeMillis() - m_startTime), Engine.PRIVATE_HOST, Engine.FFVS_ID, Engine.ENGINE_ID, m_code } )));
				Engine.instance().getWriter().write(AnalyticRecord.getRecord(RecordTypes.NETWORK_APP_RESPONSE, AnalyticRecord.pack(new String[] { Integer.toString(count), m_analyticId, Long.toString(System.currentTimeMillis() - m_startTime), Engine.PRIVATE_HOST, Engine.FFVS_ID, Engine.ENGINE_ID, m_domain, m_context, m_code } )));
			}
		}
		catch (Exception e)
		{
			// A write failure is caught here, so no records are written and run keeps reading from
			// the socket.
			LOGGER.logStackTrace(e);
		}
	}

	/**
	 * @return the socket
	 */
	public Socket getSocket()
	{
		return m_socket;
	}
}
