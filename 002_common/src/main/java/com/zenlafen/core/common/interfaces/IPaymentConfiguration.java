/*
 * Groups the payment settings: an IP/Pay configuration, a First Data configuration and a list of
 * PayClient entries.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.model.PayClient;

import java.util.List;

/**
 * Base interface for Payments configurations
 *
 */

public interface IPaymentConfiguration {
	IIpPayConfiguration getIpPayConfiguration();
	
	List<PayClient> getPayClients();
	
	IFirstDataConfiguration getFirstDataConfiguration();
}
