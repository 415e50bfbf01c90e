/*
 * Decides whether the bytes received so far hold a whole HTTP request. It reads them line by line,
 * dropping carriage returns, and records the method from the request line and the Content-Length
 * from the headers. At the blank line that ends the headers it judges completeness: POST, PUT and
 * PATCH requests need Content-Length bytes after that line, while the other listed methods are
 * complete there. The method and length are kept in fields, so they stay set between calls on the
 * same instance.
 */
package com.zenlafen.core.nio.protocol.http;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.protocol.ProtocolHandler;

import java.io.ByteArrayOutputStream;

public class HttpProtocolHandler implements ProtocolHandler, Literals
{
    /**
     * Method of the last request line seen; OPTIONS is stored as POST.
     */
    private String m_command = null;
    /**
     * Content-Length of the request, or -1 while no such header has been read.
     */
    private int m_size = -1;

    @Override
    public boolean isComplete(byte[] bytes) {
        // The completeness check is the full parse, and each call rescans the given bytes from the
        // start.
        return parse(bytes);

    }

    public boolean parse(byte[] bytes)
    {
        boolean complete = false;

        try
        {
            int base = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < bytes.length; ++i)
            {
                // A line feed ends a line; base marks the index where that line began.
                if (bytes[i] == 10)
                {
                    // an empty line ends the headers
                    if (bytes[base] == 13)
                    {
                        if (m_command.equalsIgnoreCase("POST") || m_command.equalsIgnoreCase("PUT") || m_command.equalsIgnoreCase("PATCH"))
                        {
                            // With no Content-Length the request counts as complete at the blank
                            // line, and no body is awaited.
                            if (m_size == -1)
                            {
                                complete = true;
                                break;
                            }
                            else
                            {

                                // The body starts just past this line feed and every byte after it
                                // is counted: with Content-Length 5, three bytes there give false
                                // and five or more give true.
                                base = i;
                                base++;

                                baos.write(bytes, base, bytes.length - base);

                                if (baos.size() >= m_size)
                                {
                                    complete = true;
                                    break;
                                }
                            }
                        }
                        else if (m_command.equalsIgnoreCase("GET") || m_command.equalsIgnoreCase("DELETE") || m_command.equalsIgnoreCase("HEAD")
                                || m_command.equalsIgnoreCase("TRACE") || m_command.equalsIgnoreCase("CONNECT"))
                        {
                            complete = true;
                        }

                        // Scanning stops at the blank line whatever the outcome.
                        break;
                    }
                    else
                    {
                        if (bytes[i] == 10)
                        {
                            // The next line begins after this line feed.
                            base = i;
                            base++;

                            String line = sb.toString();
                            String[] lines = null;
                            // A line starting with a method name is the request line; any other
                            // line is a header.
                            if (line.startsWith("GET") || line.startsWith("POST") || line.startsWith("PUT") || line.startsWith("DELETE") || line.startsWith("OPTIONS")
                                    || line.startsWith("HEAD") || line.startsWith("PATCH") || line.startsWith("TRACE") || line.startsWith("CONNECT"))
                            {
                                lines = line.split(" ");
                                if(line.startsWith("OPTIONS"))
                                {
                                    // OPTIONS requests are handled like POST
                                    m_command = "POST";
                                }
                                else
                                {
                                    m_command = lines[0].trim();
                                }
                            }
                            else
                            {
                                // The header is split at colons, so only the text between the
                                // first and second colon becomes the value. A line with no colon
                                // throws, which the catch logs before the method returns false.
                                lines = line.split(":");
                                String name = lines[0].trim();
                                String value = lines[1].trim();

                                if (name.equalsIgnoreCase(HTTP_HEADER_CONTENT_LENGTH))
                                {
                                    // A non-numeric value throws NumberFormatException, which is
                                    // logged below, so parse returns false.
                                    m_size = Integer.parseInt(value);

                                    System.out.println("========================================");
                                    System.out.println("HttpProtocolHandler: contentLength[" + m_size + "]");
                                    System.out.println("========================================");
                                }
                            }

                            // Fresh buffer for the next line.
                            sb = new StringBuffer();
                        }
                    }
                }
                else if (bytes[i] != 13)
                {
                    // Each byte becomes one char, with no charset decoding.
                    sb.append((char)bytes[i]);
                }
            }
        }
        catch(Exception ex)
        {
            // Any failure is logged and the method returns the completeness reached so far.
            LOGGER.logStackTrace(ex);
        }

        return complete;
    }
}
