/*
 * Writes its one value as a Type attribute, ECOMMERCE unless set; the element name comes from the
 * field holding it.
 */
package com.zenlafen.core.pay.ippay.model;

import org.simpleframework.xml.Attribute;

public class IndustryInfo {

	@Attribute(name = "Type")
	private String m_type = "ECOMMERCE";
	
	
	public String getType() {
		return m_type;
	}
	
	public void setType(String type) {
		this.m_type = type;
	}
		
}
