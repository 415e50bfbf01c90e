package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.CallbackErrorHandler;
import com.zenlafen.core.nio.common.interfaces.ConnectorSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * Opens a non-blocking outgoing connection and reports the outcome to the listener on the selector
 * thread.
 */
public class Connector implements ConnectorSelectorHandler {
    
    //########## NAMED CONSTANTS ##########
    private static final String CLASS_NAME = Connector.class.getName();

    
    //########## MEMBER VARIABLES ##########
    private SocketChannel m_socketChannel = null;
    private InetSocketAddress m_remoteAddress = null;
    private SelectorThread m_selectorThread = null;
    private ConnectorListener m_listener = null;

    
    //########## PUBLIC METHODS ##########
    public Connector(SelectorThread selector, InetSocketAddress remoteAddress, ConnectorListener listener) {
        m_selectorThread = selector;
        m_remoteAddress = remoteAddress;
        m_listener = listener;
    }
    
    public void connect() throws IOException {
        
        m_socketChannel = SocketChannel.open();
        try {
            m_socketChannel.configureBlocking(false);
            // In non-blocking mode this usually returns before the connection is made. The result
            // is ignored, and completion always goes through handleConnect.
            m_socketChannel.connect(m_remoteAddress);
        } catch (Exception ex) {
            // e.g. an unresolved address: the channel is closed before the error goes on
            m_socketChannel.close();
            throw ex;
        }
        
        // Register interest for the CONNECT
        m_selectorThread.registerChannelLater(m_socketChannel, SelectionKey.OP_CONNECT, this, new CallbackErrorHandler() {
            
            public void handleError(Exception ex) {
                m_listener.connectionFailed(Connector.this, ex);
            }
        });        
    }
    
    //########## METHODS THAT GET CALLED BY SELECTOR THREAD ##########
    public void handleConnect() {
        try {
            // A false result means the connect is still pending: the selector thread removed
            // OP_CONNECT before this call, so it is added again to wait for the next event.
            if (!m_socketChannel.finishConnect()) {
                m_selectorThread.addChannelInterestNow(m_socketChannel, SelectionKey.OP_CONNECT);
            }
            else {
                LOGGER.info(CLASS_NAME, "connection[" + m_socketChannel.socket().getPort() + "]");
                m_listener.connectionEstablished(this, m_socketChannel);
            }
        } catch (IOException ex) {
            m_listener.connectionFailed(this, ex);
        }
    }
}
