/*
 * Gathers one HTTP response, made of a body object or stream, headers and a status, and on publish
 * turns it into bytes handed to the request's publisher. A body object goes through a serializer
 * picked by its Content-Type, is sent as is when it is a byte array, or is otherwise turned into
 * text. It may then be encrypted and cut to a requested byte range. The header block, a blank line
 * and the content are buffered together, and a stream, when set, is passed alongside that buffer
 * with its byte count. Everything must be set before publish, which reads the fields once.
 */
package com.zenlafen.core.nio.protocol.http;

import com.zenlafen.core.common.interfaces.IActionResponseEncryptor;
import com.zenlafen.core.common.interfaces.IRequestContext;
import com.zenlafen.core.common.interfaces.IResponseContext;
import com.zenlafen.core.common.interfaces.ISerializer;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.model.ByteResponse;
import com.zenlafen.core.common.serializer.SerializerFactory;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.MimeTypes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class HttpResponseContext implements IResponseContext, Literals
{
    private static final String CLASS_NAME = HttpResponseContext.class.getName();

    /**
     * Also holds the status code, which starts at 200 until a code is added.
     */
    private HttpResponseHeaders m_headers = new HttpResponseHeaders();
    private Object m_object = null;
    private IRequestContext m_requestContext = null;
    private long m_totalBytes = 0;
    private InputStream m_stream = null;
    private boolean m_doSerialize = true;
    private IActionResponseEncryptor m_responseEncryptor = null;

    /**
     * Looked up once when the class loads and reused for every error response.
     */
    private static final HttpResponseCode HTTP_CODE_500 = HttpResponseCodes.getHttpResponseCode("500");
    private static final HttpResponseCode HTTP_CODE_404 = HttpResponseCodes.getHttpResponseCode("404");
    private static final HttpResponseCode HTTP_CODE_304 = HttpResponseCodes.getHttpResponseCode("304");

    public HttpResponseContext(final IRequestContext requestContext)
    {
        m_requestContext = requestContext;
    }

    public void addResponseObject(final Object object)
    {
        m_object = object;
    }

    /**
     * publish replaces the Content-Length added here when a body object yields content, since that
     * header keeps a single value.
     */
    public void addResponseStream(final InputStream stream, final long totalBytes)
    {
        m_stream = stream;
        m_totalBytes = totalBytes;

        addResponseHeader(new HttpResponseHeader(HTTP_HEADER_CONTENT_LENGTH, Long.toString(totalBytes)));
    }

    /**
     * Arguments other than HttpResponseHeader throw ClassCastException; the same holds for codes
     * passed to addResponseCode.
     */
    public void addResponseHeader(final Object responseHeader)
    {
        m_headers.addHeader((HttpResponseHeader)responseHeader);
    }

    /**
     * Returns the first value stored under the exact name, or null when none is set.
     */
    public String getUniqueResponseHeader(final String headerName)
    {
        final HttpResponseHeader header = m_headers.getUniqueHeader(headerName);
        return (header == null) ? null : header.getValue();
    }

    public Object getResponseHeaders()
    {
        return m_headers;
    }

    public void addResponseCode(final Object responseCode)
    {
        m_headers.addResponseCode((HttpResponseCode)responseCode);
    }

    public Object getResponseCode()
    {
        return m_headers.getResponseCode();
    }

    public Object getResponseObject()
    {
        return m_object;
    }

    public Object getResponseStream()
    {
        return m_stream;
    }

    /**
     * Sets the status, a text body and the plain-text type only; publish must still be called to
     * send them.
     */
    public void error404(final String errorMessage)
    {
        error404(errorMessage, HTTP_CODE_404);
    }

    public void error500(final String errorMessage)
    {
        error500(errorMessage, HTTP_CODE_500);
    }

    public void setResponseEncryptor(final IActionResponseEncryptor encryptor)
    {
        m_responseEncryptor = encryptor;
    }

    public void publish()
    {
        try
        {
            byte[] content = null;

            LOGGER.info(CLASS_NAME, "publish response");

            if (m_object != null)
            {
                HttpResponseHeader contentTypeHeader = m_headers.getUniqueHeader(HTTP_HEADER_CONTENT_TYPE);
                ISerializer serializer = null;

                // A serializer is looked up only when serialization is on and a Content-Type is
                // set; otherwise the branches below take over.
                if (m_doSerialize && contentTypeHeader != null)
                {
                    serializer = SerializerFactory.get(contentTypeHeader.getValue());
                }

                if (serializer != null)
                {
                    content = serializer.serialize(m_object).getBytes();
                }
                else if (m_object instanceof byte[])
                {
                    // Raw bytes with no Content-Type are labelled with the binary type.
                    if (contentTypeHeader == null)
                    {
                        m_headers.addHeader(new HttpResponseHeader(HTTP_HEADER_CONTENT_TYPE, MimeTypes.getContentType("bin")));
                    }

                    content = (byte[])m_object;
                }
                else
                {
                    // Other objects are sent as their toString text, encoded in the platform
                    // default charset.
                    content = m_object.toString().getBytes();
                }

                if (m_responseEncryptor != null)
                {
                    try
                    {
                        content = m_responseEncryptor.encryptResponse(content);
                    }
                    catch(Exception ex)
                    {
                        // If encryption fails, the body becomes the exception message, or the text
                        // "null" when it has none, with status 500 and a text type.
                        addResponseCode(HTTP_CODE_500);
                        content = String.valueOf(ex.getMessage()).getBytes();
                        addResponseHeader(new HttpResponseHeader(HTTP_HEADER_CONTENT_TYPE, MimeTypes.getContentType("text")));
                    }
                }
            }

            int contentLength = 0;

            //
            // Partial content is returned with status code 206
            //

            if (content != null && content.length > 0)
            {
                // Empty or absent content skips range handling and sets no Content-Length here.
                contentLength = content.length;

                // Range example on 10 bytes: "bytes=2-5" gives first 2, last 5, status 206, 4
                // bytes and Content-Range "bytes 2-5/10". "bytes=0-20" is clamped to 0-9 and
                // answered with 200.
                if (m_requestContext.getHeader("Range") != null)
                {
                    final String range = m_requestContext.getHeader("Range");
                    final String[] parts = range.split("\\=");
                    final String[] ranges = (parts.length == 2) ? parts[1].split("\\-") : null;

                    int first = 0;
                    int last = contentLength - 1;

                    // A form without exactly two parts skips slicing, for example "bytes=5-",
                    // whose split drops the empty tail. The whole content then goes out under the
                    // current status, with a Content-Range from 0 to length-1.
                    if (ranges != null && ranges.length == 2)
                    {
                        try
                        {
                            first = Integer.parseInt(ranges[0].trim());
                            last = Integer.parseInt(ranges[1].trim());
                        }
                        catch (NumberFormatException nfe)
                        {
                            // a range that is not two numbers is read as the whole content
                            first = -1;
                        }

                        if (last >= contentLength)
                        {
                            last = contentLength - 1;
                        }

                        // A negative or reversed range, such as "bytes=8-3", falls back to the
                        // whole content.
                        if (first < 0 || first > last)
                        {
                            first = 0;
                            last = contentLength - 1;
                        }

                        // A range that covers every byte is a plain 200 rather than partial
                        // content.
                        if (first == 0 && (last + 1) >= contentLength)
                        {
                            m_headers.addResponseCode(HttpResponseCodes.getHttpResponseCode("200"));
                        }
                        else
                        {
                            m_headers.addResponseCode(HttpResponseCodes.getHttpResponseCode("206"));
                        }

                        // Both ends are inclusive, hence the plus one.
                        final byte[] bytes = new byte[last - first + 1];

                        int outIndex = 0;

                        for (int index = first; index <= last; ++index)
                        {
                            bytes[outIndex++] = content[index];
                        }

                        content = bytes;
                    }

                    m_headers.addHeader(new HttpResponseHeader(HttpResponseHeaders.HTTP_HEADER_CONTENT_RANGE, "bytes " + first + "-" + last + "/" + contentLength));
                }

                // Length of the final, possibly sliced content; this replaces any Content-Length
                // set earlier, including the one from addResponseStream.
                m_headers.addHeader(new HttpResponseHeader(HTTP_HEADER_CONTENT_LENGTH, Integer.toString(content.length)));
            }

            LOGGER.info(CLASS_NAME, "package headers");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(m_headers.toBytes(), 0, m_headers.toBytes().length);
            // Blank line that ends the header block; HttpResponseHeaders.toBytes does not write
            // it.
            baos.write("\r\n".getBytes(), 0, "\r\n".getBytes().length);

            // headers only: no content and no stream
            if (content == null && m_stream == null)
            {
                // This path publishes before setResponseCode below is reached, so the status
                // travels only in the status line.
                m_requestContext.getPublisher().publish(new ByteResponse(baos.toByteArray()));
                return;
            }
            else if (content != null && content.length > 0)
            {
                baos.write(content, 0, content.length);
            }

            // The publisher gets the code string of the final status, after any range or
            // encryption changes.
            m_requestContext.getPublisher().setResponseCode(m_headers.getResponseCode().getCode());

            if (m_stream != null)
            {
                // The buffered header and content bytes go in one ByteResponse together with the
                // stream and its total byte count.
                m_requestContext.getPublisher().publish(new ByteResponse(m_stream, m_totalBytes, baos.toByteArray()));
            }
            else
            {
                m_requestContext.getPublisher().publish(new ByteResponse(baos.toByteArray()));
            }
        }
        catch (Exception ex)
        {
            // Failures are logged and nothing is published.
            LOGGER.logStackTrace(ex);
        }
    }

    /**
     * Turning serialization off makes publish skip the serializer lookup.
     */
    public void setDoSerialize(final boolean doSerialize)
    {
        this.m_doSerialize = doSerialize;
    }

    private void error500(final String message, final HttpResponseCode code)
    {
        error(message, code);
    }

    private void error404(final String message, final HttpResponseCode code)
    {
        // 404 messages get a "404: " prefix, while 500 messages are used unchanged.
        error("404: " + message, code);
    }


    /**
     * Replaces the status, the body object and the Content-Type, so any body already set is
     * overwritten.
     */
    private void error(final String message, final HttpResponseCode code)
    {
        try
        {
            addResponseCode(code);
            addResponseObject(message);
            addResponseHeader(new HttpResponseHeader(HTTP_HEADER_CONTENT_TYPE, MIME_TYPE_TEXT_PLAIN));
        }
        catch(Exception ex)
        {
            LOGGER.logStackTrace(ex);
        }
    }
}
