package com.zenlafen.core.common.interfaces;

/**
 * The IResponse interface hands back an HTTP response. Since the response
 * may be large, it may be written back in chunks.
 */

public interface IResponse {

    /**
     * True while more chunks of the response remain to be read with getBytes.
     */
    public boolean hasMore();

    public byte[] getBytes();

}
