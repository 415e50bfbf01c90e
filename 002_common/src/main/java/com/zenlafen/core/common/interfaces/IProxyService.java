package com.zenlafen.core.common.interfaces;

/**
 * This interface is for implementing something that will handle the non-local requests in the cache.
 *
 */
public interface IProxyService {
}
