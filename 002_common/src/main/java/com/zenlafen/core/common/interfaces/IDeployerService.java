/*
 * Registers and unregisters with a deployer using untyped messages, returning booleans.
 */
package com.zenlafen.core.common.interfaces;

public interface IDeployerService {

    boolean register(Object message);
    boolean unregister(Object message);
}
