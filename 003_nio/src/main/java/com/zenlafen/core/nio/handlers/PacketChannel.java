/*
 * Runs one connection's request and reply cycle. It reads bytes into a 64 KiB input buffer and
 * feeds them to a ProtocolDecoder until it yields a packet, then hands the packet to a
 * PacketChannelListener and writes the reply back. Read or write interest is registered again
 * whenever a decode finds no complete packet or a write leaves bytes unsent. After a reply is
 * fully written, the decoder is replaced by a fresh instance with the same subscribers and
 * protocol and a new ReactorWriter, so the next request starts from clean decoder state.
 */
package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.common.interfaces.INetPublisher;
import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;
import com.zenlafen.core.nio.reactor.ReactorWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.List;

public final class PacketChannel implements ChannelListener {
	
    //########## NAMED CONSTANTS ##########
    private static final String CLASS_NAME = PacketChannel.class.getName();
    
	//########## MEMBER VARIABLES ##########
	private Channel m_channel = null;
	private ByteBuffer m_inBuffer = null;
	private ByteBuffer m_outBuffer = null;    
    private ProtocolDecoder m_protocolDecoder = null;
    private PacketChannelListener m_listener = null;
    private boolean m_didReadData = false;
    private SelectorThread m_selectorThread = null;
	
	//########## PUBLIC METHODS ##########    
	public PacketChannel(
	    final SocketChannel socketChannel, final ChannelFactory channelFactory, 
	    final SelectorThread selectorThread, final ProtocolDecoder protocolDecoder,
	    final PacketChannelListener listener)
	throws Exception {
		
	    m_protocolDecoder = protocolDecoder;
	    // instantiate a reactor writer and associate it with the protocol decoder
	    ReactorWriter reactorWriter = new ReactorWriter(this, listener, selectorThread);
	    m_protocolDecoder.setPublisher(reactorWriter);
	    
	    m_channel = channelFactory.createChannel(socketChannel, selectorThread, this);
	    m_listener = listener;
	    m_selectorThread = selectorThread;
		m_inBuffer = ByteBuffer.allocate(65536);
		// Position at capacity leaves zero bytes remaining, so the buffer looks empty to a decode
		// and has no free space for a read; the clear in processInBuffer, reached through
		// resumeReading, opens it for reading.
		m_inBuffer.position(m_inBuffer.capacity());		
	}
	
	public void resumeReading() throws IOException {
	    
	    // Decodes what is already buffered; didReadData is false here because processInBuffer
	    // resets it after every decode.
	    processInBuffer();
	}
	
	public void close() {
	    try {
	        // If close throws, the log line and both null assignments are skipped and only the
	        // stack trace is logged.
	        m_channel.close();	        
	        LOGGER.info(CLASS_NAME, "channel[" + m_channel.getSocketChannel().socket().getPort() + "] closed");
            m_protocolDecoder = null;
            m_channel = null;
	    } catch (IOException ex) {
	        LOGGER.logStackTrace(ex);
	    }	    
	}
	
	//########## METHODS THAT GET CALLED BY THE SELECTOR THREAD ##########	
    public void handleRead() {
        
        try {
            int readBytes = m_channel.read(m_inBuffer);
            
            if (readBytes == -1) {
                // detected end of stream
                close();
                m_listener.socketDisconnected(this);
                return;
            }
            else if (readBytes == 0) {
                // nothing read try again later
                reactivateReading();
                return;
            }
            LOGGER.info(CLASS_NAME, "bytes read[" + m_channel.getSocketChannel().socket().getPort() + ":" + readBytes + "]");
            // Flip makes the bytes just read the decoder's readable range, e.g. 300 bytes read
            // into a cleared buffer give position 0 and limit 300.
            m_inBuffer.flip();
            m_didReadData = true;
            processInBuffer();
        } catch (IOException ex) {            
            m_listener.socketException(this, ex);
            close();
        }
    }
    
    private void processInBuffer() throws IOException {

        ByteBuffer packetBuffer = m_protocolDecoder.decode(m_inBuffer, m_didReadData);
        m_didReadData = false;
        
        if (packetBuffer == null) {
            // Clear sets position 0 and limit 65536, so the next read overwrites the buffer from
            // the start; bytes the decoder left unconsumed are not kept here.
            m_inBuffer.clear();
            reactivateReading();                    
        }
        else {
            // Unlike the null case, no read registration is made here, so further input is
            // requested only through resumeReading or a later registration.
            m_listener.packetArrived(this, packetBuffer);
        }
    }
	
	public void disableReading() throws IOException {
        m_channel.unregisterForRead();
    }
	
	private void reactivateReading() throws IOException {
        m_channel.registerForRead();
    }
	
    public void sendPacket(ByteBuffer packet) {
        // wrap the packet's bytes, from its position to its limit
        m_outBuffer = ByteBuffer.wrap(packet.array(), packet.arrayOffset() + packet.position(), packet.remaining());
        handleWrite();
    }
	
	private void requestWrite() throws IOException {        
	    m_channel.registerForWrite();
	}
	
    public void handleWrite() {
        try {
            
            if (m_channel == null || m_outBuffer == null) {
                LOGGER.warn(CLASS_NAME, "unexpected null encountered");
                return;
            }
            // A non-blocking write may send only part, e.g. 10000 of 40000 bytes, leaving 30000
            // for the next write event.
            int written = m_channel.write(m_outBuffer);
            LOGGER.info(CLASS_NAME, "bytes written[" + m_channel.getSocketChannel().socket().getPort() + ":" + written + "]");
            if (m_outBuffer.hasRemaining()) {
                requestWrite();
            }
            else {
                // reset protocol decoder by creating a new decoder
                // so it will be ready to read the next request
                LOGGER.info(CLASS_NAME, "clear protocol decoder[" + m_channel.getSocketChannel().socket().getPort() + "]");
                // Kept for packetSent; m_outBuffer is set to null so a repeated write event finds
                // nothing to send.
                ByteBuffer sentPacket = m_outBuffer;
                m_outBuffer = null;
                
                List<INetSubscriber> subscriberList = m_protocolDecoder.getSubscriberList();
                String protocol = m_protocolDecoder.getProtocol();
                INetPublisher publisher = new ReactorWriter(this, m_listener, m_selectorThread);
                ProtocolDecoder protocolDecoder = m_protocolDecoder.newInstance();
                m_protocolDecoder.wipe();
                // The replacement is a new decoder of the type the constructor received.
                m_protocolDecoder = protocolDecoder;
                m_protocolDecoder.setSubscriberList(subscriberList);
                m_protocolDecoder.setPublisher(publisher);
                m_protocolDecoder.setProtocol(protocol);
                
                // packetSent runs after the swap, so anything the listener then does through this
                // channel, such as resumeReading, uses the new decoder.
                m_listener.packetSent(this, sentPacket);
            }
        } catch (IOException ioe) {
            close();
            m_listener.socketException(this, ioe);
        }    
    }
	
	public SocketChannel getSocketChannel() {
		return m_channel.getSocketChannel();
	}
	
	public String toString() {		
	    return Integer.toString(m_channel.getSocketChannel().socket().getLocalPort());
	}
}
