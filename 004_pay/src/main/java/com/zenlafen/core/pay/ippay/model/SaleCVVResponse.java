/*
 * Holds the reply to a CVV-checked sale, mapping the usual ID, text, approval and action code plus
 * a CVV2 result. Unlike the address-checked reply, every element here is required, so a reply
 * missing any of the five, or carrying extra children, fails to parse under Simple XML's strict
 * default.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPayResponse")
public class SaleCVVResponse implements IPayResponse {

	@Element(name = "TransactionID")
	private String m_transactionId = null;

	@Element(name = "ResponseText")
	private String m_responseText = null;
	
	@Element(name = "Approval")
	private String m_approval = null;
	
	@Element(name = "ActionCode")
	private String m_actionCode = null;

	/**
	 * Required, so a reply that leaves out the CVV2 result cannot be read into this class.
	 */
	@Element(name = "CVV2")
	private String m_cvv2 = null;
	
	/**
	 * Not mapped to any element, so it stays null after parsing until set.
	 */
	private String m_transactionType = null; 
	
	
	public String getTransactionId() {
		return m_transactionId;
	}

	public String getResponseText() {
		return m_responseText;
	}

	public String getApproval() {
		return m_approval;
	}

	public String getActionCode() {
		return m_actionCode;
	}
	
	public String getCVV2() {
		return m_cvv2;
	}

	public String getTransactionType() {
		return m_transactionType;
	}

	public void setTransactionId(String transactionId) {
		this.m_transactionId = transactionId;
	}

	public void setResponseText(String responseText) {
		this.m_responseText = responseText;
	}
	
	public void setApproval(String approval) {
		this.m_approval = approval;
	}

	public void setActionCode(String actionCode) {
		this.m_actionCode = actionCode;
	}
	
	public void setCVV2(String cvv2) {
		this.m_cvv2 = cvv2;
	}
	
	public void setTransactionType(String transactionType) {
		this.m_transactionType = transactionType;
	}
	
}
