/*
 * Checked exception, carrying only a message, for a descriptor that fails to parse.
 */
package com.zenlafen.core.common.application;

public class DescriptorParserException extends Exception {
	private static final long serialVersionUID = 1L;

	public DescriptorParserException(String message) {
		super(message);
	}
}
