/*
 * Gets and puts developer, master, machine, JVM, application and engine records by string key as
 * untyped values; each put returns a boolean.
 */
package com.zenlafen.core.common.interfaces;

public interface IDirectoryService {

    Object getDeveloper(String key);
    Object getMaster(String key);
    Object getMachine(String key);
    Object getJvm(String key);
    Object getApplication(String key);
    Object getEngine(String key);

    boolean putDeveloper(String key, Object value);
    boolean putMaster(String key, Object value);
    boolean putMachine(String key, Object value);
    boolean putJvm(String key, Object value);
    boolean putEngine(String key, Object value);
    boolean putApplication(String key, Object value);

}
