/*
 * Turns response bytes into encrypted bytes, throwing Exception on failure.
 */
package com.zenlafen.core.common.interfaces;

public interface IActionResponseEncryptor {

  byte[] encryptResponse(byte[] response) throws Exception;
}
