/*
 * Opens a TLS listening socket on the given host and port, using a JKS key store in the conf
 * folder under the deploy-directory system property. SSLv2 and SSLv3 are removed from the enabled
 * protocols before binding. Each accept call returns one connected socket, or null on failure.
 * ReactorServer picks this class when the encryption setting is SSL and marks that connection's
 * decoders with the HTTPS protocol.
 */
package com.zenlafen.core.nio.synchronous;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.interfaces.IReactorServerSocket;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * ReactorServerSSLSocket 
 *
 */
public class ReactorServerSSLSocket
	implements IReactorServerSocket, Literals 
{
	private static final 	String CLASS_NAME 	= ReactorServerSSLSocket.class.getName();
	
	private SSLServerSocket m_serverSocket 		= null;
	private String 			m_host				= null;
	private int 			m_port				= -1;
	/**
	 * The path is built when the object is created. If the property is unset, string concatenation
	 * puts "null" at the start of the path, and loading fails.
	 */
	private String			m_keyStore			= System.getProperty(PROPERTY_DEPLOY_DIRECTORY) + File.separator + DEPLOYMENT_DIRECTORY_CONF + File.separator + DEPLOYMENT_KEY_STORE;
	/**
	 * The first password opens the key store; the second unlocks the private keys inside it.
	 */
	private char[]			m_keyStorePassword	= "KEYSTORE_PASSWORD".toCharArray();
	private	char[]			m_keyPassword		= "KEY_PASSWORD".toCharArray();
	
	public ReactorServerSSLSocket(String host, int port)
		throws IOException
	{
		try
		{
			KeyStore 			keyStore 				= KeyStore.getInstance("JKS");
			keyStore.load(new FileInputStream(m_keyStore), m_keyStorePassword);												// TODO: configurable pswd
			
			KeyManagerFactory 	keyManagerFactory 		= KeyManagerFactory.getInstance("SunX509");
			keyManagerFactory.init(keyStore, m_keyPassword);																// TODO: configurable pswd
			
			SSLContext 			sslContext 				= SSLContext.getInstance("TLS");
			// Null trust managers and a null random source make the context use its defaults, so
			// only the server's own key material is configured here.
			sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

			ServerSocketFactory serverSocketFactory 	= sslContext.getServerSocketFactory();
			InetSocketAddress 	inetSocketAddress 		= new InetSocketAddress(host, port);
			// The socket is created unbound so the protocol list can be narrowed before bind opens
			// it to clients.
			m_serverSocket 								= (SSLServerSocket)serverSocketFactory.createServerSocket();
			m_serverSocket.setEnabledProtocols(tlsProtocols(m_serverSocket.getEnabledProtocols()));
			
			m_serverSocket.bind(inetSocketAddress);
			
			LOGGER.info(CLASS_NAME, "listening[" + host + ":" + port + "]");

			m_host = host;
			m_port = port;
		}
		catch (Exception e)
		{
			// Setup failures are logged and thrown, so initialize reports them as
			// ReactorException. A socket that did not bind is closed first.
			LOGGER.logStackTrace(e);
			if (m_serverSocket != null)
			{
				m_serverSocket.close();
			}
			// The original exception is kept as the cause.
			throw new IOException(e.getMessage(), e);
		}	
	}

	/**
	 * Keeps the given order and drops only exact "SSLv3" and "SSLv2" names. For example, {"SSLv3",
	 * "TLSv1.2"} becomes {"TLSv1.2"}, and an empty input gives an empty array.
	 */
	private static String[] tlsProtocols(String[] protocols)
	{
		List<String> enabled = new ArrayList<String>();
		
		for (String protocol : protocols)
		{
			if (!protocol.equals("SSLv3") && !protocol.equals("SSLv2"))
			{
				enabled.add(protocol);
			}
		}
		
		return enabled.toArray(new String[enabled.size()]);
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
		SSLSocket sslSocket = null;
		
		try
		{
			// The TLS handshake runs on the first read or write rather than here. That is why
			// ReactorHandler.run catches SSLHandshakeException around its read.
			sslSocket = (SSLSocket)m_serverSocket.accept();
			
			LOGGER.info(CLASS_NAME, "connect for[" + m_host + ":" + m_port + "]");
		}
		catch (Exception e)
		{
			// On failure null is returned. ReactorServer's loop then throws on the null socket,
			// logs the error and calls accept again.
			LOGGER.logStackTrace(e);
			sslSocket = null;
		}
		
		return sslSocket;
	}
}
