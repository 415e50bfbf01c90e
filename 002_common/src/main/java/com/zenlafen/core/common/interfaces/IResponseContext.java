/*
 * Declares the operations for building a response: a body object or stream, headers, a status
 * code, error shortcuts, serialization and encryption settings, and publish to emit the result.
 */
package com.zenlafen.core.common.interfaces;

import java.io.InputStream;

public interface IResponseContext {

    public void addResponseObject(Object o);

    /**
     * The length is passed separately because an InputStream does not expose its total size.
     */
    public void addResponseStream(InputStream i, long length);

    public void addResponseHeader(Object o);

    public String getUniqueResponseHeader(String name);

    public Object getResponseHeaders();

    public void addResponseCode(Object o);

    public Object getResponseCode();

    public Object getResponseObject();

    public Object getResponseStream();

    public void error404(String message);

    public void error500(String message);

    public void publish();

    public void setDoSerialize(boolean value);

    public void setResponseEncryptor(IActionResponseEncryptor o);
}
