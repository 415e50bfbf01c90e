/*
 * Holds an action outcome: status string, status message and untyped result, all settable.
 */
package com.zenlafen.core.common.interfaces;

public interface IActionResult {

    String getStatus();
    String getStatusMessage();
    Object getResult();

    void setStatus(String status);
    void setStatusMessage(String message);
    void setResult(Object result);

}
