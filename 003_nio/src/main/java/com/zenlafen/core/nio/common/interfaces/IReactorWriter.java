/*
 * Accepts outgoing ByteBuffer packets for writing and can be closed.
 */
package com.zenlafen.core.nio.common.interfaces;

import java.nio.ByteBuffer;

public interface IReactorWriter {

    void write(ByteBuffer packet);
    void close();
}
