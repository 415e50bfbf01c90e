package com.zenlafen.core.common.interfaces;

/**
 * Marker interface for scanner services.
 */

public interface IScannerService {
}
