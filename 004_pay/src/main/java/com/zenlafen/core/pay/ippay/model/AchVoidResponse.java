/*
 * Receives the JetPayResponse reply to an ACH void, parsed by Simple XML from the TransactionID,
 * ResponseText and ActionCode elements. The transaction type has no annotation, so parsing leaves
 * it null unless code sets it. BadAchVoidResponse reuses this shape to report a failed exchange,
 * with the exception message in ResponseText and no action code.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPayResponse")
public class AchVoidResponse implements IPayResponse
{
	@Element(name="TransactionID")
	private String m_transactionId		= null;
	
	@Element(name="ResponseText")
	private String m_responseText		= null;

	@Element(name="ActionCode")
	private String m_actionCode			= null;
	
	//only for purposes of the IPayResponse interface
	private String m_transactionType	= null;
	
	public String getTransactionId() { return m_transactionId; }
	public String getResponseText() { return m_responseText; }
	public String getActionCode() { return m_actionCode; }
	public String getTransactionType() { return m_transactionType; }
	
	public void setTransactionId(String transactionId) { m_transactionId = transactionId; }
	public void setResponseText(String responseText) { m_responseText = responseText; }
	public void setActionCode(String actionCode) { m_actionCode = actionCode; }
	public void setTransactionType(String transactionType) { m_transactionType = transactionType; }	
}
