/*
 * Server socket abstraction whose accept returns a connected Socket.
 */
package com.zenlafen.core.nio.common.interfaces;

import java.net.Socket;

public interface IReactorServerSocket {
    
    public Socket accept();

}
