/*
 * Keeps one URL for IIpPayConfiguration; it starts null and only setUrl fills it, with no checks.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IIpPayConfiguration;

public class IpPayConfiguration implements IIpPayConfiguration {

	private String m_url = null;

	@Override
	public String getUrl() {
		return m_url;
	}

	public void setUrl(String url) {
		this.m_url = url;
	}
	
}
