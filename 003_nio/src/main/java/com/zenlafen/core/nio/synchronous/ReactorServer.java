package com.zenlafen.core.nio.synchronous;

import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.interfaces.IReactorServer;
import com.zenlafen.core.nio.common.interfaces.IReactorServerSocket;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;
import com.zenlafen.core.nio.reactor.ReactorException;
import com.zenlafen.core.nio.reactor.ReactorSelector;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ReactorServer 
 *
 */
public class ReactorServer
	implements IReactorServer, Runnable, Literals
{
	private static final String 	CLASS_NAME 				= ReactorServer.class.getName();
	private static final int 		DEFAULT_BUFFER_SIZE		= 8192;
	/**
	 * A handler keeps its thread for its whole connection, and the pool grows past its core size
	 * only once the queue is full, so the core is the whole 250: connections beyond 250 wait in
	 * the queue of 1500. Idle threads exit after 10 seconds.
	 */
	private static final int 		DEFAULT_QUEUE_SIZE		= 1500;
	private static final int 		DEFAULT_POOL_SIZE		= 250;
	private static final int 		DEFAULT_MAX_POOL_SIZE	= 250;
	private static final int 		DEFAULT_KEEP_ALIVE		= 10;
	
	private int 							m_connections			= 0;
	private ReactorSelector 				m_reactorSelector		= null;
	private Thread 							m_thread 				= null;
	private IReactorServerSocket 			m_serverSocket 			= null;
	private ArrayBlockingQueue<Runnable> 	m_arrayBlockingQueue 	= null;
	private ThreadPoolExecutor 				m_threadPoolExecutor 	= null;
	private boolean 						m_doRun 				= true;
	private List<INetSubscriber> 			m_subscriberList 		= null;

	@Override
	public void 		initialize(List<INetSubscriber> subscriberList, ReactorSelector reactorSelector) 
		throws ReactorException
	{
		try
		{
			m_subscriberList		= subscriberList;			
			m_reactorSelector		= reactorSelector;
			m_arrayBlockingQueue 	= new ArrayBlockingQueue<Runnable>(DEFAULT_QUEUE_SIZE);
			m_threadPoolExecutor 	= new ThreadPoolExecutor(
										DEFAULT_POOL_SIZE,																	// start
										DEFAULT_MAX_POOL_SIZE, 																// max
										DEFAULT_KEEP_ALIVE, 																// keep alive
										TimeUnit.SECONDS, 																	// units
										m_arrayBlockingQueue,																// blocking queue
										new ThreadPoolExecutor.AbortPolicy()												// rejection policy handler
									);
			m_threadPoolExecutor.allowCoreThreadTimeOut(true);
				
			// Only the exact value "ssl" selects the TLS socket. Any other value gives a plain
			// socket.
			if (reactorSelector.getEncrypt().equals(ENCRYPTION_SSL))
			{
				// The port is parsed from a string. A non-numeric port fails here and is rethrown
				// as ReactorException.
				m_serverSocket 		= new ReactorServerSSLSocket(reactorSelector.getHost(), Integer.valueOf(reactorSelector.getPort()));
			}
			else
			{
				m_serverSocket 		= new ReactorServerSocket(reactorSelector.getHost(), Integer.valueOf(reactorSelector.getPort()));
			}
				
			m_thread			= new Thread(this);
			// As a daemon, the accept thread does not keep the JVM alive by itself.
			m_thread.setDaemon(true);
			m_thread.start();
		}
		catch (Exception e)
		{
			LOGGER.logStackTrace(e);
			throw new ReactorException(e.getMessage());
		}
	}

	@Override
	public void 		run() 
	{
		while (m_doRun)
		{
			try
			{
				// This blocks until a client connects.
				Socket 			socket 			= m_serverSocket.accept();
				
				LOGGER.info(CLASS_NAME, "Socket connected[" + socket.getInetAddress() + ":" + socket.getPort() + "]");
								
				ProtocolDecoder protocolDecoder	= m_reactorSelector.getProtocolDecoderInstance();
				
				protocolDecoder.setSubscriberList(m_subscriberList);
				
				ReactorHandler reactorHandler 	= new ReactorHandler(socket);							// TODO the handler is also the publisher
									
				protocolDecoder.setPublisher(reactorHandler);
				
				// The protocol name follows the kind of listening socket, not anything in the
				// request.
				if (m_serverSocket instanceof ReactorServerSSLSocket)
				{							
					protocolDecoder.setProtocol(HTTPS_PROTOCOL);
				}
				else
				{
					protocolDecoder.setProtocol(HTTP_PROTOCOL);
				}
				
				// The decoder must be set before queueing, because run uses it on the first read.
				reactorHandler.setDecoder(protocolDecoder);
				
				queue(reactorHandler);
			}
			catch (Exception e)
			{
				// A failure on one connection is logged and the loop goes on accepting.
				LOGGER.logStackTrace(e);
			}
		}	
	}
	
	public void 		queue(ReactorHandler reactorHandler)
	{
		try
		{
			m_threadPoolExecutor.execute(reactorHandler);
		}
		catch (Exception e)
		{
			// With the pool and the queue full the connection is refused and closed, so the
			// accept thread never runs a handler itself.
			LOGGER.logStackTrace(e);
			reactorHandler.close();
		}
	}
}
