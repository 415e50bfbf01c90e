/*
 * Maps a file path to a MIME type by its extension, for the extensions tested in getContentType,
 * and gives null for any other.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.literals.Literals;

public class ContentTypeUtil
    implements Literals
{
    private ContentTypeUtil()
    {
    }

    public static String getContentType(String path)
    {
        // Lowercased so extensions match in any case, for example "Logo.PNG" gives MIME_TYPE_PNG;
        // a null path throws NullPointerException here.
        String s = path.toLowerCase();
        String contentType = null;
        if (s.endsWith(".htm"))
            contentType = MIME_TYPE_HTML;
        else if (s.endsWith(".html"))
            contentType = MIME_TYPE_HTML;
        else if (s.endsWith(".js"))
            contentType = MIME_TYPE_JS;
        else if (s.endsWith(".css"))
            contentType = MIME_TYPE_CSS;
        else if (s.endsWith(".png"))
            contentType = MIME_TYPE_PNG;
        else if (s.endsWith(".gif"))
            contentType = MIME_TYPE_GIF;
        else if (s.endsWith(".jpg"))
            contentType = MIME_TYPE_JPG;
        else if (s.endsWith(".jpeg"))
            contentType = MIME_TYPE_JPG;
        else if (s.endsWith(".swf"))
            contentType = MIME_TYPE_SWF;
        // Null for any extension not listed, such as ".txt".
        return contentType;
    }
}
