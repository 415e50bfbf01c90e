/*
 * Opens a plain TCP listening socket on the given host and port; ReactorServer uses it when
 * encryption is not SSL and marks its decoders with the HTTP protocol. The constructor binds
 * immediately, and each accept call blocks until a client connects.
 */
package com.zenlafen.core.nio.synchronous;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.interfaces.IReactorServerSocket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * ReactorServerSocket 
 *
 */
public  class 		ReactorServerSocket
	implements 		IReactorServerSocket, Literals
{
	private static final 	String 		CLASS_NAME 			= ReactorServerSocket.class.getName();
	
	private ServerSocket 	m_serverSocket 					= null;
	private String 			m_host							= null;
	private int 			m_port							= -1;

	public ReactorServerSocket(String host, int port)
		throws IOException
	{
		InetSocketAddress 	inetSocketAddress 	= new InetSocketAddress(host, port);
		m_serverSocket 							= new ServerSocket();
		
		try
		{
			// Bind uses the default backlog. If it fails, the socket is closed and the same
			// exception is rethrown.
			m_serverSocket.bind(inetSocketAddress);
		}
		catch (IOException e)
		{
			// The unbound socket is closed before the failure goes to the caller.
			m_serverSocket.close();
			throw e;
		}
		
		LOGGER.info(CLASS_NAME, "listening[" + host + ":" + port + "]");
		
		m_host = host;
		m_port = port;
	}

	/*-------------------------------------------------------------------------
	 *
	 * interface overrides.
	 *
	 *-------------------------------------------------------------------------
	 */

	@Override
	public Socket accept() 
	{
		Socket socket = null;
		
		try
		{
			socket = m_serverSocket.accept();
			
			LOGGER.info(CLASS_NAME, "connect for[" + m_host + ":" + m_port + "]");
		}
		catch (Exception e)
		{
			// As in the TLS variant, errors are logged and null is returned to the accept loop.
			LOGGER.logStackTrace(e);
			socket = null;
		}
		
		return socket;
	}
}
