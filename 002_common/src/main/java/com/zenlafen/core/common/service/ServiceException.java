/*
 * Checked exception, carrying only a message, for service failures.
 */
package com.zenlafen.core.common.service;

public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
