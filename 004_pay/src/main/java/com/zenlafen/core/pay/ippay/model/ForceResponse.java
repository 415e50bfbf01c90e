/*
 * Holds the reply to a FORCE request, with the same four required elements and the same unmapped
 * m_transactionType as the other status replies. A reply lacking any of TransactionID,
 * ResponseText, Approval or ActionCode, or carrying an extra child element, fails to parse under
 * Simple XML's defaults.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPayResponse")
public class ForceResponse implements IPayResponse {

	@Element(name = "TransactionID")
	private String m_transactionId = null;

	@Element(name = "ResponseText")
	private String m_responseText = null;
	
	@Element(name = "Approval")
	private String m_approval = null;
	
	@Element(name = "ActionCode")
	private String m_actionCode = null;

	/**
	 * Unannotated, so parsing leaves it null; it is filled only by setTransactionType.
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
	
	public void setTransactionType(String transactionType) {
		this.m_transactionType = transactionType;
	}
	
}
