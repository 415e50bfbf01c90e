/*
 * Maps the gateway's JetPayResponse reply to a void onto four annotated fields; the transaction
 * type is kept outside the XML for the caller to set. Unlike SaleResponse, Approval is required
 * and there is no ErrMsg element, so a void reply that lacks an approval cannot be read into this
 * class.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPayResponse")
public class VoidResponse implements IPayResponse
{
	@Element(name = "TransactionID")
	private String m_transactionId = null;
	
	@Element(name = "ResponseText")
	private String m_responseText = null;
	
	@Element(name = "Approval")
	private String m_approval = null;
	
	@Element(name = "ActionCode")
	private String m_actionCode = null;
	
	/**
	 * Parsing never fills this because it has no annotation; it stays null until
	 * setTransactionType is called.
	 */
	private String m_transactionType = null;
	
	//=========================================================
	// getters
	//=========================================================
	public String getTransactionId() 
	{
		return this.m_transactionId;
	}
	public String getResponseText() 
	{
		return this.m_responseText;
	}
	public String getApproval() 
	{
		return this.m_approval;
	}
	public String getActionCode() 
	{
		return this.m_actionCode;
	}
	public String getTransactionType() 
	{
		return this.m_transactionType;
	}

	//==============================================================
	// setters
	//==============================================================
	public void setTransactionId(String transactionId) 
	{
		this.m_transactionId = transactionId;
	}
	public void setResponseText(String responseText) 
	{
		this.m_responseText = responseText;
	}
	public void setApproval(String approval) 
	{
		this.m_approval = approval;
	}
	public void setActionCode(String actionCode) 
	{
		this.m_actionCode = actionCode;
	}

	public void setTransactionType(String transactionType) 
	{		
		this.m_transactionType = transactionType;
	}

}
