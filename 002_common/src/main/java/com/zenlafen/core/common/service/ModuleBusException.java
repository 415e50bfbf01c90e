/*
 * Checked exception, carrying only a message, for module bus failures.
 */
package com.zenlafen.core.common.service;

public class ModuleBusException extends Exception {
	private static final long serialVersionUID = 1L;

	public ModuleBusException(String message) {
		super(message);
	}
}
