/*
 * Receives the gateway's answer to a sale: Simple XML reads a JetPayResponse root into the
 * annotated fields, and the test harness prints them after casting the client's result to this
 * type. Only Approval and ErrMsg may be absent from the reply, and when they are absent their
 * fields stay null. The transaction type is not part of the XML and stays null unless a caller
 * sets it.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPayResponse")
public class SaleResponse implements IPayResponse
{
	@Element(name = "TransactionID")
	private String m_transactionId = null;
	
	@Element(name = "ResponseText")
	private String m_responseText = null;
	
	@Element(name = "Approval", required = false)
	private String m_approval = null;
	
	@Element(name = "ActionCode")
	private String m_actionCode = null;
	
	@Element(name = "ErrMsg", required = false)
	private String m_errMsg = null;
	
	/**
	 * Has no annotation, so reading a response never fills it; it has to be set after parsing.
	 */
	private String m_transactionType = null;
	
	//===========================================
	// getters
	//===========================================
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
	public String getErrMsg() 
	{
		return this.m_errMsg;
	}

	//=======================================
	// setters
	//=======================================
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
	public void setErrMsg(String errMsg) 
	{
		this.m_errMsg = errMsg;
	}

}
