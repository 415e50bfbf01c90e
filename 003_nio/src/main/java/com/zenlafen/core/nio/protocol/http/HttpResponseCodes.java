/*
 * Builds a map from a status code's text, such as "404", to an HttpResponseCode once, when the
 * class loads, and serves lookups from it. The static block splits each "code#phrase" entry of the
 * fixed table at the '#'. getHttpResponseCode then reads the map only, so every lookup after
 * loading works on the same finished map.
 */
package com.zenlafen.core.nio.protocol.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The standard HTTP status codes with their reason phrases, looked up by the code's text.
 */
public class HttpResponseCodes
{
    /**
     * Each entry is the code's digits, a '#', then the reason phrase. A phrase must hold no '#',
     * since only the text up to a second '#' would be kept as parts[1].
     */
    private static final String[] m_codeStrings =
    {
        "100#Continue", "101#Switching Protocols",
        "200#OK", "201#Created", "202#Accepted", "203#Non-Authoritative Information", "204#No Content",
        "205#Reset Content", "206#Partial Content",
        "300#Multiple Choices", "301#Moved Permanently", "302#Found", "303#See Other", "304#Not Modified",
        "305#Use Proxy", "307#Temporary Redirect", "308#Permanent Redirect",
        "400#Bad Request", "401#Unauthorized", "402#Payment Required", "403#Forbidden", "404#Not Found",
        "405#Method Not Allowed", "406#Not Acceptable", "407#Proxy Authentication Required",
        "408#Request Timeout", "409#Conflict", "410#Gone", "411#Length Required", "412#Precondition Failed",
        "413#Content Too Large", "414#URI Too Long", "415#Unsupported Media Type", "416#Range Not Satisfiable",
        "417#Expectation Failed", "421#Misdirected Request", "422#Unprocessable Content", "426#Upgrade Required",
        "428#Precondition Required", "429#Too Many Requests", "431#Request Header Fields Too Large",
        "500#Internal Server Error", "501#Not Implemented", "502#Bad Gateway", "503#Service Unavailable",
        "504#Gateway Timeout", "505#HTTP Version Not Supported", "511#Network Authentication Required"
    };

    /**
     * Keyed by the code as text, so "202" finds an entry and "0202" or " 202" do not. It is filled
     * only by the static block below.
     */
    private static Map<String, HttpResponseCode> m_codes = new HashMap<String, HttpResponseCode>();

    static
    {
        for (final String codeString : m_codeStrings)
        {
            // The '#' is escaped for the regex; "202#Accepted" splits into ["202", "Accepted"].
            final String[] parts = codeString.split("\\#");

            // The reason phrase goes in as both the second and the third constructor argument.
            m_codes.put(parts[0], new HttpResponseCode(parts[0], parts[1], parts[1]));
        }
    }

    /**
     * Not instantiable; all access goes through the static lookup.
     */
    private HttpResponseCodes()
    {
    }

    /**
     * Returns null for a code that is not listed above.
     */
    public static HttpResponseCode getHttpResponseCode(final String code)
    {
        return m_codes.get(code);
    }
}
