/*
 * Describes one sold item by category, name, description and amount, all strings. The class has no
 * Simple XML annotations, and the lists holding it in the sale requests are unannotated too, so
 * items never appear in the XML those requests write.
 */
package com.zenlafen.core.pay.ippay.model;

public class Sale {

	private String m_category = null;
	private String m_name = null;
	private String m_description = null;
	private String m_amount = null;
	
	
	public String getCategory() {
		return m_category;
	}

	public String getName() {
		return m_name;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public String getAmount() {
		return m_amount;
	}
	
	public void setCategory(String category) {
		this.m_category = category;
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public void setDescription(String description) {
		this.m_description = description;
	}
	
	public void setAmount(String amount) {
		this.m_amount = amount;
	}
		
}
