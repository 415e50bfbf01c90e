package com.zenlafen.core.nio.ssl;

import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;
import com.zenlafen.core.nio.handlers.Channel;
import com.zenlafen.core.nio.handlers.ChannelFactory;
import com.zenlafen.core.nio.handlers.ChannelListener;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/**
 * Creates TLS channels. The key comes from the keystore the synchronous TLS socket uses,
 * <deploy>/conf/keystore.jks, with the same passwords.
 */
public class SSLChannelFactory implements ChannelFactory, Literals {

	//########## MEMBER VARIABLES ##########
	private SSLContext m_sslContext = null;
	private boolean m_clientMode = false;

	//########## PUBLIC METHODS ##########
	/**
	 * clientMode false makes the server side of the handshake.
	 */
	public SSLChannelFactory(boolean clientMode) throws Exception {
		m_clientMode = clientMode;
		KeyStore keyStore = KeyStore.getInstance("JKS");
		FileInputStream in = new FileInputStream(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) + File.separator
		    + DEPLOYMENT_DIRECTORY_CONF + File.separator + DEPLOYMENT_KEY_STORE);
		try {
			keyStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
		keyManagerFactory.init(keyStore, "KEY_PASSWORD".toCharArray());
		m_sslContext = SSLContext.getInstance("TLS");
		// Null trust managers and random source take the platform defaults.
		m_sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
	}

	public Channel createChannel(SocketChannel socketChannel, SelectorThread selectorThread, ChannelListener listener) throws Exception {
		SSLEngine engine = m_sslContext.createSSLEngine();
		engine.setUseClientMode(m_clientMode);
		return new SSLChannel(selectorThread, socketChannel, listener, engine);
	}
}
