/*
 * This class holds the payment settings. Jackson fills it through the setters, and callers read it
 * through the IPaymentConfiguration getters. The setters take the concrete model classes, and
 * those parameter types tell Jackson which class to build for each nested JSON object, while the
 * getters return only the interfaces.
 */
package com.zenlafen.core.pay;

import com.zenlafen.core.common.interfaces.IFirstDataConfiguration;
import com.zenlafen.core.common.interfaces.IIpPayConfiguration;
import com.zenlafen.core.common.interfaces.IPaymentConfiguration;
import com.zenlafen.core.common.model.PayClient;
import com.zenlafen.core.pay.firstdata.model.FirstDataConfiguration;
import com.zenlafen.core.pay.ippay.model.IpPayConfiguration;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The payment settings handed to each client's init, read from JSON such as
 * {"ipPayConfiguration":{"url":"..."},"firstDataConfiguration":{"host":"...",...},"payClients":[...]}.
 * A processor left out stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentConfiguration implements IPaymentConfiguration {
	/**
	 * All three fields stay null until set, so any getter returns null for a section the JSON
	 * leaves out, and getPayClients hands back the stored list itself.
	 */
	private IpPayConfiguration m_ipPayConfiguration = null;
	private FirstDataConfiguration m_firstDataConfiguration = null;
	private List<PayClient> m_payClients = null;

	@Override
	public IIpPayConfiguration getIpPayConfiguration() {
		return m_ipPayConfiguration;
	}

	@Override
	public List<PayClient> getPayClients() {
		return m_payClients;
	}

	@Override
	public IFirstDataConfiguration getFirstDataConfiguration() {
		return m_firstDataConfiguration;
	}

	/**
	 * Jackson binds the ipPayConfiguration JSON property to this setter by bean naming, and the
	 * other setters work the same way.
	 */
	public void setIpPayConfiguration(IpPayConfiguration ipPayConfiguration) {
		m_ipPayConfiguration = ipPayConfiguration;
	}

	public void setPayClients(List<PayClient> payClients) {
		m_payClients = payClients;
	}

	public void setFirstDataConfiguration(FirstDataConfiguration firstDataConfiguration) {
		m_firstDataConfiguration = firstDataConfiguration;
	}
}
