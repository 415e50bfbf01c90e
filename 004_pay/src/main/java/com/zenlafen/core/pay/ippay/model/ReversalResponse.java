/*
 * Holds the reply to a REVERSAL request, mapping TransactionID, ResponseText and ActionCode.
 * Unlike the other replies it has no Approval element, so a reply that contains one fails strict
 * parsing.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPayResponse")
public class ReversalResponse implements IPayResponse {

	@Element(name = "TransactionID")
	private String m_transactionId = null;

	@Element(name = "ResponseText")
	private String m_responseText = null;
	
	@Element(name = "ActionCode")
	private String m_actionCode = null;

	/**
	 * Left null by parsing because it has no annotation; set only through setTransactionType.
	 */
	private String m_transactionType = null; 
	
	
	public String getTransactionId() {
		return m_transactionId;
	}

	public String getResponseText() {
		return m_responseText;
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
	
	public void setActionCode(String actionCode) {
		this.m_actionCode = actionCode;
	}
	
	public void setTransactionType(String transactionType) {
		this.m_transactionType = transactionType;
	}
	
}
