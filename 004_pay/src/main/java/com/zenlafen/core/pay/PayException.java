package com.zenlafen.core.pay;

/**
 * Checked exception for a failed serialize, send or read in a pay client; carries only the message.
 */
public class PayException extends Exception {
	private static final long serialVersionUID = 1L;

	public PayException(String message) {
		super(message);
	}
}
