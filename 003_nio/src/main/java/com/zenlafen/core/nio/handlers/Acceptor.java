/*
 * Opens a listening TCP socket on a host and port and hands each accepted connection to an
 * AcceptorListener. openServerSocket binds the channel and asks the selector thread to register it
 * for OP_ACCEPT later. Each accept event then calls handleAccept, which takes one connection and
 * adds OP_ACCEPT interest again so the next one is seen. Registration and accept errors go to the
 * listener's socketError. close runs on the selector thread through invokeAndWait, so the channel
 * is not closed while that thread is using it.
 */
package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.AcceptSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.CallbackErrorHandler;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class Acceptor implements AcceptSelectorHandler {
	
	//########## NAMED CONSTANTS ##########
	private static final String CLASS_NAME = Acceptor.class.getName();

	//########## MEMBER VARIABLES ##########
	private ServerSocketChannel m_serverSocketChannel = null;
	private SelectorThread m_selectorThread = null;
	private int m_port = -1;
	private String m_host = null;
	private AcceptorListener m_listener = null;

	//########## PUBLIC METHODS ##########
	public Acceptor(String host, int port, SelectorThread selectorThread, AcceptorListener listener) {
		m_selectorThread = selectorThread;
		m_host = host;
		m_port = port;
		m_listener = listener;
	}
	
	public void openServerSocket() throws IOException {		
		m_serverSocketChannel = ServerSocketChannel.open();
		InetSocketAddress isa = new InetSocketAddress(m_host, m_port);		
        try {
            // A backlog of 100 limits how many connections the OS queues before accept takes them.
            m_serverSocketChannel.socket().bind(isa, 100);
        } catch (IOException e) {
            // e.g. the port is in use: the unbound channel is closed before the error goes on
            m_serverSocketChannel.close();
            throw e;
        }
		// Registration happens later on the selector thread, so a failure there arrives through
		// this callback rather than as an exception from this method.
		m_selectorThread.registerChannelLater(m_serverSocketChannel, SelectionKey.OP_ACCEPT, this, new CallbackErrorHandler() {
					        
			public void handleError(Exception ex) {
			    m_listener.socketError(Acceptor.this, ex);
			}
		});
	}	
	
    public void handleAccept() {        
        SocketChannel socketChannel = null;
        try {            
        	socketChannel = m_serverSocketChannel.accept();              
			Socket s = socketChannel.socket();
			LOGGER.info(CLASS_NAME, "connection[" + s.getPort() + "]");
			m_selectorThread.addChannelInterestNow(m_serverSocketChannel, SelectionKey.OP_ACCEPT);
		} catch (IOException e) {
		    m_listener.socketError(this, e);
		}
		if (socketChannel != null) {
		    m_listener.socketConnected(this, socketChannel);
		}
	}
	
	public void close() {
		try {
			m_selectorThread.invokeAndWait(new Runnable() {
				
				public void run() {
					if (m_serverSocketChannel != null) {
						try {
							m_serverSocketChannel.close();
						} catch (IOException e) {
							// do nothing
						}
					}
				}
			});
		} catch (Exception e) {
			// do nothing
		}
	}
}
