/*
 * Maps file extensions to MIME type strings through a static table that is filled once when the
 * class loads. It also keeps a second map, empty at first, of MIME types that callers mark as blob
 * types. getContentType looks up an extension in the table, and knownContentType checks a type
 * against the table's values. setBlobMimeType writes the blob set and isBlobMimeType reads it.
 * Both maps are public static fields shared by every caller.
 */
package com.zenlafen.core.nio.common;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {

    /**
     * Raw HashMap keyed by lowercase extension without a dot, e.g. "png" to "image/png"; lookups
     * are case-sensitive, so "PNG" finds nothing.
     */
    public static HashMap m_mimeMap = new HashMap();
    /**
     * Used as a set: setBlobMimeType stores each type as both key and value, and only the keys are
     * ever read.
     */
    public static Map<String, String> m_blobMimeTypeMap = new HashMap();

    static {

        // Unknown type
        m_mimeMap.put("", "content/unknown");
        
        // Android installer
        m_mimeMap.put("apk", "application/vnd.android.package-archive");

        // Application
        m_mimeMap.put("uu", "application/octet-stream");
        m_mimeMap.put("exe", "application/octet-stream");
        m_mimeMap.put("bin", "application/octet-stream");
        m_mimeMap.put("ps", "application/postscript");
        m_mimeMap.put("zip", "application/zip");
        m_mimeMap.put("sh", "application/x-shar");
        m_mimeMap.put("tar", "application/x-tar");
        m_mimeMap.put("jar", "application/x-jar");
        m_mimeMap.put("war", "application/x-war");        

        // Sound
        m_mimeMap.put("snd", "audio/basic");
        m_mimeMap.put("au", "audio/basic");
        m_mimeMap.put("wav", "audio/wav");
        m_mimeMap.put("mp3", "audio/mpeg");

        // Image
        m_mimeMap.put("gif", "image/gif");
        m_mimeMap.put("jpg", "image/jpeg");
        m_mimeMap.put("png", "image/png");
        m_mimeMap.put("jpeg", "image/jpeg");

        // Text
        m_mimeMap.put("htm", "text/html");
        m_mimeMap.put("html", "text/html");
        m_mimeMap.put("text", "text/plain");
        m_mimeMap.put("c", "text/plain");
        m_mimeMap.put("cc", "text/plain");
        m_mimeMap.put("c++", "text/plain");
        m_mimeMap.put("h", "text/plain");
        m_mimeMap.put("pl", "text/plain");
        m_mimeMap.put("txt", "text/plain");
        m_mimeMap.put("java", "text/plain");
        m_mimeMap.put("css", "text/css");
        m_mimeMap.put("xml", "text/xml");
        m_mimeMap.put("json", "application/json");
        m_mimeMap.put("ffop", "application/ffop");

        // Application
        m_mimeMap.put("js", "application/x-javascript");        

        // Adobe Flash player
        m_mimeMap.put("swf", "application/x-shockwave-flash");

    }

    public static boolean knownContentType(String contentType) {

        // Scans the values, not the keys, so the cost grows with the table; several extensions
        // share one type, e.g. jpg and jpeg both give image/jpeg.
        return m_mimeMap.values().contains(contentType);
    }

    public static String getContentType(String extension) {

        String contentType = (String)m_mimeMap.get(extension);

        // An unlisted extension such as "docx" yields "unknown/unknown"; null does too, since
        // HashMap accepts a null key and none is stored.
        if (contentType == null) {

            contentType = "unknown/unknown";
        }

        return contentType;
    }

    public static void setBlobMimeType(String mimeType) {

        // Adding the same type twice overwrites one entry, so the set never holds duplicates.
        m_blobMimeTypeMap.put(mimeType, mimeType);
    }

    public static boolean isBlobMimeType(String mimeType) {

        return m_blobMimeTypeMap.containsKey(mimeType);
    }
}
