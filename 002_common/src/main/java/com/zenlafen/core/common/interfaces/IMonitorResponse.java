package com.zenlafen.core.common.interfaces;

/**
 * Interface for all responses made by IMonitorService to permit for unified response model. Implementations make getters/setters
 * and .good() available.
 * 
 *
 */
public interface IMonitorResponse {
	/**
	 * Lets callers test for success without parsing the status string.
	 */
	boolean good();
	
	String getStatus();
	String getErrorMessage();
	Object getResponse();
	
	void setStatus(String status);
	void setErrorMessage(String errorMessage);
	void setResponse(Object response);
}
