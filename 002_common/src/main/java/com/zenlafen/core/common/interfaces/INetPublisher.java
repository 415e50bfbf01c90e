package com.zenlafen.core.common.interfaces;

import java.net.Socket;

/**
 * A simple interface to abstract out the publish action in the Publisher, which can be an in-core call to move the response back straight to the client or
 * could be a network bus.
 * 
 *
 */
public interface INetPublisher {
	/**
	 * Sends the response to the client. The setters below attach request metadata such as domain,
	 * context and response code.
	 */
	public void publish(IResponse ffResponse);
	public void close();
	public Socket getSocket();
	public void setAnalyticId(String analyticId);
	public void setResponseCode(String responseCode);
	public void setDomain(String domain);
	public void setContext(String context);
	public void setStartTime(long startTime);
}
