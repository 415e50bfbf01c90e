/*
 * Status value for an HTTP response, made of a code string such as "404", its message and a
 * description. HttpResponseHeaders writes the code and message into the status line, and nothing
 * changes them after construction.
 */
package com.zenlafen.core.nio.protocol.http;

public class HttpResponseCode
{
    /**
     * Keeps instances from being built without their three values.
     */
    private HttpResponseCode() {}
    private String m_code = null;
    private String m_message = null;
    private String m_description = null;

    public HttpResponseCode(final String code, final String message, final String description)
    {
        m_code = code;
        m_description = description;
        m_message = message;
    }

    public String getCode()
    {
        return m_code;
    }

    public String getMessage()
    {
        return m_message;
    }

    public String getDescription()
    {
        return m_description;
    }

    @Override
    public String toString() {
        return "HttpResponseCode{" +
                "m_code='" + m_code + '\'' +
                ", m_message='" + m_message + '\'' +
                ", m_description='" + m_description + '\'' +
                '}';
    }
}
