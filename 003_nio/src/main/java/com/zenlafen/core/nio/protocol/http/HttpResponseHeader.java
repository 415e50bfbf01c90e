/*
 * Holds one response header as a name and a value, both set by the constructor and only read back
 * afterwards.
 */
package com.zenlafen.core.nio.protocol.http;

/**
 * One response header line: name and value.
 */
public class HttpResponseHeader
{
    private String m_name = null;
    private String m_value = null;

    public HttpResponseHeader(final String name, final String value)
    {
        m_name = name;
        m_value = value;
    }

    public String getName()
    {
        return m_name;
    }

    public String getValue()
    {
        return m_value;
    }
}
