/*
 * Supplies host, path, action, method and namespace settings as strings.
 */
package com.zenlafen.core.common.interfaces;

public interface IFirstDataConfiguration {

    String getHost();
    String getPath();
    String getAction();
    String getMethod();
    String getNameSpace();
}
