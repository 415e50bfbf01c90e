/*
 * Supplies a single configuration value, the URL, as a string.
 */
package com.zenlafen.core.common.interfaces;

public interface IIpPayConfiguration {

  String getUrl();
}
