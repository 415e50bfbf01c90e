/*
 * Starts the engine's listening servers through startServer. start always builds one for the plain
 * host and port, and a second with SSL encryption only when a TLS port is configured. Every server
 * gets the same subscriber list and an HTTP decoder, so requests from either listener reach the
 * same subscribers.
 */
package com.zenlafen.core.nio.engine;

import com.zenlafen.core.common.interfaces.INetService;
import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.interfaces.IService;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.service.ServiceException;
import com.zenlafen.core.common.service.ZenlaFenContext;
import com.zenlafen.core.nio.common.interfaces.IReactorServer;
import com.zenlafen.core.nio.protocol.http.HttpProtocolDecoder;
import com.zenlafen.core.nio.reactor.ReactorSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts one reactor server per listener: plain, and TLS when its port is set. The server type
 * (synchronous or asynchronous) comes from the engine's properties.
 */
public class NetService implements INetService, IService, Literals {
	private static final String CLASS_NAME = NetService.class.getName();

	/**
	 * Filled by subscribe and passed to every server at initialization, so subscribers must be
	 * added before start.
	 */
	private final List<INetSubscriber> m_subscriberList = new ArrayList<INetSubscriber>();

	@Override
	public void subscribe(INetSubscriber subscriber) {
		m_subscriberList.add(subscriber);
	}

	@Override
	public void start(ZenlaFenContext context) throws ServiceException {
		// The plain server is started even if its host or port property is missing; the values are
		// passed on as they are.
		startServer(context, context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_PLAIN_HOST), context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_PLAIN_PORT), "plain");
		if (context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_SSL_PORT) != null)
			startServer(context, context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_SSL_HOST), context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_SSL_PORT), com.zenlafen.core.nio.common.Literals.ENCRYPTION_SSL);
	}

	private void startServer(ZenlaFenContext context, String host, String port, String encrypt) throws ServiceException {
		ReactorSelector reactorSelector = new ReactorSelector();
		reactorSelector.setHost(host);
		reactorSelector.setPort(port);
		reactorSelector.setEncrypt(encrypt);
		reactorSelector.setDecoder(HttpProtocolDecoder.class.getName());
		// Only a server-type property equal to the synchronous constant picks the synchronous
		// server; any other value, or none, gives the reactor server.
		IReactorServer server = REACTOR_SERVER_TYPE_SYNCHRONOUS.equals(context.getProperty(PROPERTY_ENGINE_REACTOR_INCLUDE_SERVER_TYPE))
				? new com.zenlafen.core.nio.synchronous.ReactorServer()
				: new com.zenlafen.core.nio.reactor.ReactorServer();
		try {
			server.initialize(m_subscriberList, reactorSelector);
			LOGGER.forceInfo(CLASS_NAME, server.getClass().getName() + " listening on " + host + ":" + port + " encrypt[" + encrypt + "]");
		} catch (Exception e) {
			// Any failure to initialize becomes a ServiceException carrying just the message; when
			// the plain server fails, this stops start before a TLS server is tried.
			throw new ServiceException(e.getMessage());
		}
	}

	@Override
	public void stop(ZenlaFenContext context) {
	}
}
