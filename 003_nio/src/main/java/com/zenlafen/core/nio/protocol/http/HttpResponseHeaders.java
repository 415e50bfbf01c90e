/*
 * Holds a response's status code, protocol, version and named headers, and renders them as an HTTP
 * status line followed by header lines. Four default headers live in a static list shared by all
 * instances and are written first on every render; the date among them is computed at that moment.
 * Per-instance headers follow, taken from a sorted map. Adding a header replaces any earlier one
 * with the same name, except for names in the duplicate set, which holds only Set-Cookie. toString
 * and toBytes build the same text, without the blank line that ends a header block.
 */
package com.zenlafen.core.nio.protocol.http;

import com.zenlafen.core.nio.common.Literals;

import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HttpResponseHeaders implements Literals
{
    private static final String CLASS_NAME = HttpResponseHeaders.class.getName();

    public static final String HTTP_HEADER_ACCEPT_RANGES = "Accept-Ranges";
    public static final String HTTP_HEADER_AGE = "Age";
    public static final String HTTP_HEADER_ALLOW = "Allow";
    public static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    public static final String HTTP_HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HTTP_HEADER_CONNECTION = "Connection";
    public static final String HTTP_HEADER_CONTENT_ENCODING = "Content-Encoding";
    public static final String HTTP_HEADER_CONTENT_LANGUAGE = "Content-Language";
    public static final String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";
    public static final String HTTP_HEADER_CONTENT_LOCATION = "Content-Location";
    public static final String HTTP_HEADER_CONTENT_MD5 = "Content-MD5";
    public static final String HTTP_HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    public static final String HTTP_HEADER_CONTENT_RANGE = "Content-Range";
    public static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_HEADER_ACCESS_CONTROL_ALLOW_ORIGIN  = "Access-Control-Allow-Origin";
    public static final String HTTP_HEADER_ACCESS_CONTROL_ALLOW_CREDENTIALS = "Access-Control-Allow-Credentials";
    public static final String HTTP_HEADER_ACCESS_CONTROL_ALLOW_METHODS = "Access-Control-Allow-Methods";
    public static final String HTTP_HEADER_ACCESS_CONTROL_ALLOW_HEADERS = "Access-Control-Allow-Headers";
    public static final String HTTP_HEADER_ACCESS_CONTROL_REQUEST_HEADERS = "Access-Control-Request-Headers";
    public static final String HTTP_HEADER_ACCESS_CONTROL_MAX_AGE = "Access-Control-Max-Age";
    public static final String HTTP_HEADER_DATE = "Date";
    public static final String HTTP_HEADER_ETAG = "ETag";
    public static final String HTTP_HEADER_EXPIRES = "Expires";
    public static final String HTTP_HEADER_LAST_MODIFIED = "Last-Modified";
    public static final String HTTP_HEADER_LINK = "Link";
    public static final String HTTP_HEADER_LOCATION = "Location";
    public static final String HTTP_HEADER_ORIGIN = "Origin";
    public static final String HTTP_HEADER_P3P = "P3P";
    public static final String HTTP_HEADER_PRAGMA  = "Pragma";
    public static final String HTTP_HEADER_PROXY_AUTHENTICATE = "Proxy-Authenticate";
    public static final String HTTP_HEADER_REFRESH = "Refresh";
    public static final String HTTP_HEADER_RETRY_AFTER = "Retry-After";
    public static final String HTTP_HEADER_SERVER = "Server";
    public static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";
    public static final String HTTP_HEADER_STRICT_TRANSPORT_SECURITY = "Strict-Transport-Security";
    public static final String HTTP_HEADER_TRAILER = "Trailer";
    public static final String HTTP_HEADER_TRANSFER_ENCODING = "Transfer-Encoding";
    public static final String HTTP_HEADER_VARY = "Vary";
    public static final String HTTP_HEADER_VIA = "Via";
    public static final String HTTP_HEADER_WARNING = "Warning";
    public static final String HTTP_HEADER_WWW_AUTHENTICATE = "WWW-Authenticate";
    public static final String HTTP_X_POWERED_BY = "X-Powered-By";
    public static final String HTTP_HEADER_KEEP_ALIVE = "Keep-Alive";
    public static final String HTTP_DEFAULT_KEEP_ALIVE = "timeout=15, max=10000n";
    public static final String HTTP_PROTOCOL = "HTTP";
    public static final String HTTP_VERSION = "1.1";

    /**
     * Defaults are kept outside the per-instance map, so getUniqueHeader, getHeaders and
     * listNonDefaultResponseHeaders never see them. Adding a header with a default's name writes a
     * second line rather than replacing the default.
     */
    private static List<HttpResponseHeader> m_defaultHeaders = new ArrayList<HttpResponseHeader>();
    /**
     * Names whose headers accumulate instead of replacing each other.
     */
    private static Set<String> m_duplicateHeadersAllowed = new HashSet<String>();
    /**
     * Formats dates as day name, day, month, year, time and a literal GMT, with English names and
     * always in UTC whatever the server zone.
     */
    private static DateTimeFormatter m_format = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    /**
     * Each entry is name#value; the value "date" marks the header whose value is computed when it
     * is written.
     */
    private static String[] m_defaultStrings =
    {
        HTTP_HEADER_SERVER + "#ZenlaFen 0.1",
        HTTP_X_POWERED_BY + "#ZenlaFen 0.1",
        HTTP_HEADER_PRAGMA + "#no-cache",
        HTTP_HEADER_DATE + "#date"
    };

    /**
     * A TreeMap seeded from an empty HashMap. It orders headers by name in case-sensitive String
     * order, so "content-type" and "Content-Type" are separate entries.
     */
    private Map<String, List<HttpResponseHeader>> m_headerMap = new TreeMap<String, List<HttpResponseHeader>>(new HashMap<String, List<HttpResponseHeader>>());
    private HttpResponseCode m_responseCode = null;

    private String m_protocol = HTTP_PROTOCOL;
    private String m_version = HTTP_VERSION;

    // statics...

    static
    {
        for (final String header : m_defaultStrings)
        {
            // Split at '#' into name and value, which gives two parts for each entry above.
            final String[] parts = header.split("\\#");

            HttpResponseHeader responseHeader = null;

            if (parts[1].equals("date"))
            {
                // the date is taken each time the header is written
                responseHeader = new HttpResponseHeader(parts[0], parts[1])
                {
                    public String getValue()
                    {
                        return m_format.format(Instant.now());
                    }
                };
            }
            else
            {
                responseHeader = new HttpResponseHeader(parts[0], parts[1]);
            }

            m_defaultHeaders.add(responseHeader);
        }

        // Only Set-Cookie may appear more than once.
        m_duplicateHeadersAllowed.add(HTTP_HEADER_SET_COOKIE);
    }

    // constructors...

    public HttpResponseHeaders()
    {
        // The status defaults to 200 until addResponseCode replaces it.
        m_responseCode = HttpResponseCodes.getHttpResponseCode("200");
    }

    // public api...

    public List<HttpResponseHeader> getHeaders(final String name)
    {
        // Returns the stored list itself, or null for an unknown name; changing that list changes
        // the headers written.
        return m_headerMap.get(name);
    }

    public HttpResponseHeader getUniqueHeader(final String name)
    {
        if (m_headerMap.containsKey(name ))
        {
            // First entry: for Set-Cookie this is the earliest one added, and for other names it
            // is the only one.
            return m_headerMap.get(name).get(0);
        }
        return null;
    }

    public void removeHeaders(final String name)
    {
        // Drops every header stored under the exact name; the default headers stay.
        m_headerMap.remove(name);
    }

    public void addHeader(final HttpResponseHeader responseHeader)
    {
        final String headerName = responseHeader.getName();

        // An existing name reuses its list, which is cleared and refilled for single-value names
        // and appended to for duplicate-allowed ones.
        if (m_headerMap.containsKey(headerName))
        {
            List<HttpResponseHeader> headerList = m_headerMap.get(headerName);

            if (m_duplicateHeadersAllowed.contains(headerName))
            {
                headerList.add(responseHeader);
            }
            else
            {
                headerList.clear();
                headerList.add(responseHeader);
            }
        }
        else
        {
            // A new name gets a fresh one-element list.
            List<HttpResponseHeader> headerList = new ArrayList<HttpResponseHeader>();
            headerList.add(responseHeader);
            m_headerMap.put(headerName, headerList);
        }
    }

    public void addResponseCode(final HttpResponseCode responseCode)
    {
        // Overwrites the current status; only the last one given is written.
        m_responseCode = responseCode;
    }

    public HttpResponseCode getResponseCode()
    {
        return m_responseCode;
    }

    /**
     * Replaces the "HTTP" written before the slash in the status line.
     */
    public void setProtocol(final String protocol)
    {
        m_protocol = protocol;
    }

    /**
     * Replaces the "1.1" written after the slash in the status line.
     */
    public void setVersion(final String version)
    {
        m_version = version;
    }

    /**
     * Flattens the map's headers in name order, with duplicates in insertion order; the static
     * defaults are not included.
     */
    public List<HttpResponseHeader> listNonDefaultResponseHeaders()
    {
        ArrayList<HttpResponseHeader> list = new ArrayList<HttpResponseHeader>();

        for (List<HttpResponseHeader> headerList : m_headerMap.values())
        {
            for (HttpResponseHeader responseHeader : headerList)
            {
                list.add(responseHeader);
            }
        }

        return list;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();

        // Status line: protocol "HTTP", version "1.1" and code "200" give "HTTP/1.1 200 ",
        // followed by the code's message and CRLF.
        sb.append(m_protocol + "/" + m_version + " " + m_responseCode.getCode() + " " + m_responseCode.getMessage() + "\r\n");

        for (HttpResponseHeader responseHeader : m_defaultHeaders)
        {
            // Name, a colon and two spaces, then the value; for the date header, getValue formats
            // the current time.
            sb.append(responseHeader.getName() + ": " + " " + responseHeader.getValue() + "\r\n");
        }

        // Instance headers come after the defaults, sorted by name.
        for (List<HttpResponseHeader> headerList : m_headerMap.values())
        {
            for (HttpResponseHeader responseHeader : headerList)
            {
                sb.append(responseHeader.getName() + ": " + " " + responseHeader.getValue() + "\r\n");
            }
        }

        return sb.toString();
    }

    public byte[] toBytes()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Same text as toString, encoded with the platform default charset.
        byte[] bytes = (m_protocol + "/" + m_version + " " + m_responseCode.getCode() + " " + m_responseCode.getMessage() + "\r\n").getBytes();
        baos.write(bytes, 0, bytes.length);

        for (HttpResponseHeader responseHeader : m_defaultHeaders)
        {
            bytes = (responseHeader.getName() + ": " + " " + responseHeader.getValue() + "\r\n").getBytes();
            baos.write(bytes, 0, bytes.length);
        }

        // The output ends with the last header line's CRLF, so callers add the blank line before
        // any body.
        for (List<HttpResponseHeader> headerList : m_headerMap.values())
        {
            for (HttpResponseHeader responseHeader : headerList)
            {
                bytes = (responseHeader.getName() + ": " + " " + responseHeader.getValue() + "\r\n").getBytes();
                baos.write(bytes, 0, bytes.length);
            }
        }

        return baos.toByteArray();
    }
}
