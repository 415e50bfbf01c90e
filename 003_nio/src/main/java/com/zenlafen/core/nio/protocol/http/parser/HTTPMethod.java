package com.zenlafen.core.nio.protocol.http.parser;

/**
 * The request methods an HTTPParser accepts. Each name is "HTTP_" + the method as sent, and
 * HttpProtocolContainer.setRequestMethod keeps the part after the underscore.
 */
public enum HTTPMethod
{
	HTTP_GET, HTTP_HEAD, HTTP_POST, HTTP_PUT, HTTP_DELETE, HTTP_OPTIONS, HTTP_TRACE, HTTP_CONNECT, HTTP_PATCH
}
