/*
 * Abstract per-request holder for HTTP request properties and the matching response context, for
 * servers that do not supply such objects themselves. Subclasses provide every property through
 * the abstract getters and setters. This base class keeps only the publisher, the request input
 * stream and the response output stream. The socket is reached through the publisher, so
 * setPublisher has to run before getSocket.
 */
package com.zenlafen.core.common.interfaces;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.util.Map;

/**
 * A context to hold the properties of the HTTP request and Response,
 * for use when the underlying technology does not provide these objects itself.
 */

public abstract class IRequestContext {

    // field to hold instance of publisher
    private INetPublisher       m_publisher     = null;

    // InputStream where to get the real request data
    private InputStream         m_inputStream   = null;

    // OutputStream to write out all the response data
    private OutputStream        m_outputStream  = null;

    /**
     * Abstract methods
     */

    public abstract String getRequestMethod();

    public abstract String getRequestUri();

    public abstract String getPath();

    public abstract String getContext();

    public abstract String getPathMapping();

    public abstract String getQueryString();

    public abstract String getFragment();

    public abstract String getMajorVersion();

    public abstract String getMinorVersion();

    public abstract String getHttpProtocol();

    /**
     * Content length is declared as a String, so any numeric parsing is left to callers.
     */
    public abstract String getContentLength();

    public abstract String getContentType();

    public abstract Map<String, String> getParameters();

    public abstract Map<String, String> getCookies();

    public abstract byte[] getBytes();

    public abstract String getCookie(String cookieName);

    public abstract String getHeader(String headerName);

    public abstract Map<String, String> getHeaders();

    public abstract boolean getKeepAlive();

    public abstract String getLastPathPart();

    public abstract URI getUri();

    public abstract String getDomain();

    public abstract IResponseContext getResponseContext();

    public abstract void setRequestUri(String requestUri);

    public abstract void setContext(String context);

    public abstract void setPathMapping(String pathMapping);

    public abstract void setFragment(String fragment);

    public abstract void setMajorVersion(String majorVersion);

    public abstract void setMinorVersion(String minorVersion);

    public abstract void setHttpProtocol(String httpProtocol);

    public abstract void setContentLength(String contentLength);

    public abstract void setContentType(String contentType);

    public abstract void setParameters(Map<String, String> parameters);

    public abstract void setCookies(Map<String, String> cookies);

    public abstract void setBytes(byte[] bytes);

    public abstract void setCookie(String name, String value);

    public abstract void setKeepAlive(boolean keepAlive);

    public abstract void setLastPathPart(String lastPathPart);

    public abstract void setUri(URI uri);

    public abstract void setDomain(String domain);

    public abstract void setPath(String path);

    public abstract boolean isValid();

    public abstract void isValid(boolean isValid);

    public abstract void setErrorPacket(byte[] b);

    public abstract byte[] getErrorPacket();

    public INetPublisher getPublisher() {
        return m_publisher;
    }

    /**
     * The publisher set here is the one getSocket uses, so replacing it changes which socket later
     * calls see.
     */
    public void setPublisher(INetPublisher publisher) {
        m_publisher = publisher;
    }

    /**
     * Returns whatever setInputStream stored, or null if it was never called.
     */
    public InputStream getInputStream() {
        return m_inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        m_inputStream = inputStream;
    }

    /**
     * Each call discards the previous stream and returns a new, empty ByteArrayOutputStream. Data
     * written through an earlier returned stream is then no longer held here, so fetch the stream
     * once and reuse that reference while writing a response.
     */
    public OutputStream getOutputStream() {
        m_outputStream = new ByteArrayOutputStream();
        return m_outputStream;
    }

    /**
     * Delegates to the publisher; with no publisher set, this throws NullPointerException.
     */
    public Socket getSocket() {
        return m_publisher.getSocket();
    }
}
