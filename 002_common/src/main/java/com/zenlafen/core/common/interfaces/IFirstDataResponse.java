/*
 * Exposes a status code, error message and raw response as strings.
 */
package com.zenlafen.core.common.interfaces;

public interface IFirstDataResponse {

  String getStatusCode();
  String getErrorMessage();

  String getResponse();
}
