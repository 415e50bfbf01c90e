/*
 * Defines a publish/subscribe transport. Callers publish byte payloads under a topic and key, and
 * register Callback objects per topic; a Callback receives messages as well as connect and
 * disconnect notices. Topic names are dot-separated and built from the fabric and apps roots.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

/*
 * To pub/sub to a Service the subscription occurs by subscribing via the service itself to the messages
 * coming in from the endpoint.
 */
public interface IPubSub {

	public static final String TOPIC_FABRIC = "fabric";
	public static final String TOPIC_APPS = "apps";
	/**
	 * Each prefix ends with a dot so a suffix can be appended directly: TOPIC_PREFIX_APPS_CACHE +
	 * "x" gives "apps.cache.x".
	 */
	public static final String TOPIC_PREFIX_FABRIC_ERRORS = TOPIC_FABRIC + '.' + "errors.";
	public static final String TOPIC_PREFIX_APPS_ERRORS = TOPIC_APPS + '.' + "errors.";
	public static final String TOPIC_PREFIX_APPS_CACHE = TOPIC_APPS + '.' + "cache.";
	public static final String TOPIC_PREFIX_APPS_FFDL = TOPIC_APPS + '.' + "ffdl.";

	public interface Callback {
		public void handleMessage(String topic, String key, byte[] bytes);
		public void handleDisconnect();
		public void handleConnect();
	}
	IPubSub initialize(Object params) throws ServiceException;
	public boolean isConnected();
	void publish(String topic, String key, byte[] bytes) throws ServiceException;
	void subscribe(String topic, Callback callback) throws ServiceException;
	void unSubscribe(String topic, Callback callback) throws ServiceException;
	public String getProcessName();
}
