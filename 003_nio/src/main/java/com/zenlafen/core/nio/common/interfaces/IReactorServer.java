/*
 * Server contract set up in one call with its subscribers and ReactorSelector, failing with
 * ReactorException.
 */
package com.zenlafen.core.nio.common.interfaces;

import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.nio.reactor.ReactorException;
import com.zenlafen.core.nio.reactor.ReactorSelector;

import java.util.List;

public interface IReactorServer {
    
    public void initialize(List<INetSubscriber> subscriberList, ReactorSelector reactorSelector) throws ReactorException;
}
