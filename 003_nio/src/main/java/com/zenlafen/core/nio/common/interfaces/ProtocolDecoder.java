/*
 * Protocol parser that turns buffered input into packets: PacketChannel treats a null decode
 * result as needing more input. After each reply, newInstance and wipe let PacketChannel replace
 * the decoder while carrying over subscribers, publisher and protocol.
 */
package com.zenlafen.core.nio.common.interfaces;

import com.zenlafen.core.common.interfaces.INetPublisher;
import com.zenlafen.core.common.interfaces.INetSubscriber;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public interface ProtocolDecoder {
	
    public ByteBuffer decode(ByteBuffer byteBuffer, boolean didReadData) throws IOException;
    public List<INetSubscriber> getSubscriberList();
    public void setSubscriberList(List<INetSubscriber> subscribers);
    public INetPublisher getPublisher();
    public void setPublisher(INetPublisher publisher);
    public ProtocolDecoder newInstance();
    public String getProtocol();
    public void setProtocol(String protocol);
    public void wipe();
}
