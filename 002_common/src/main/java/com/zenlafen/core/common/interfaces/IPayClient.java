package com.zenlafen.core.common.interfaces;

/**
 * Base interface for Payments clients
 *
 */

public interface IPayClient {
	/**
	 * The request and result are untyped Objects; their concrete types depend on the processor.
	 */
	Object processTransaction(Object transactionObject);
	
	/**
	 * Sets the configuration and starts the client up.
	 * @param paymentConfiguration
	 */
	void init(IPaymentConfiguration paymentConfiguration);
}
