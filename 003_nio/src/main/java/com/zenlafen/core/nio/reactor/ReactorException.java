package com.zenlafen.core.nio.reactor;

/**
 * Raised when a server cannot be initialized; carries the cause's message only.
 */
public class ReactorException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ReactorException(String message)
	{
		super(message);
	}
}
