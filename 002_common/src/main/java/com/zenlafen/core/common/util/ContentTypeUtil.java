package com.zenlafen.core.common.util;

import com.zenlafen.core.common.literals.Literals;

public class ContentTypeUtil
    implements Literals
{
    private ContentTypeUtil()
    {
    }

    /**
     * Matches the extension case-insensitively, so "LOGO.PNG" gives "image/png". Any other
     * extension returns null, and path must not be null.
     */
    public static String getContentType(String path)
    {
        String s = path.toLowerCase();
        String contentType = null;
        // A name ending in ".html" never ends in ".htm", so the order of these tests does not
        // matter.
        if (s.endsWith(".htm"))
            contentType = "text/html";
        else if (s.endsWith(".html"))
            contentType = "text/html";
        else if (s.endsWith(".js"))
            contentType = "application/x-javascript";
        else if (s.endsWith(".css"))
            contentType = "text/css";
        else if (s.endsWith(".png"))
            contentType = "image/png";
        else if (s.endsWith(".gif"))
            contentType = "image/gif";
        else if (s.endsWith(".jpg"))
            contentType = "image/jpeg";
        else if (s.endsWith(".jpeg"))
            contentType = "image/jpeg";
        else if (s.endsWith(".swf"))
            contentType = "application/x-shockwave-flash";
        return contentType;
    }
}
