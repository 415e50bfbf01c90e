/*
 * Checked exception that GZipUtil.gzip throws when compressing a file fails, carrying the
 * underlying error's message.
 */
package com.zenlafen.core.common.util;

public class GZipException
    extends Exception {
    public GZipException() {
    }

    public GZipException(String s) {
        super(s);
    }

    public GZipException(String s, Throwable t) {
        super(s, t);
    }

    public GZipException(Throwable t) {
        super(t);
    }
}
