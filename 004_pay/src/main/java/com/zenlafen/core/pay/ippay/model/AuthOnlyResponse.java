/*
 * Receives the JetPayResponse reply to an authorization, parsed by Simple XML from the
 * TransactionID, CardNum, Approval and ActionCode elements. The transaction type has no
 * annotation, so parsing leaves it null. On a failed exchange the client returns a
 * BadAuthOnlyResponse instead: it fills the transaction ID and card number from the request, sets
 * a fixed action code and leaves Approval null.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPayResponse")
public class AuthOnlyResponse implements IPayResponse
{
	@Element(name="TransactionID")
	private String m_transactionId		= null;
	
	@Element(name="CardNum")
	private String m_cardNum			= null;
	
	@Element(name="Approval")
	private String m_approval			= null;

	@Element(name="ActionCode")
	private String m_actionCode			= null;
	
	//these are only for purposes of the IPayResponse interface
	private String m_transactionType	= null;
	
	public String getTransactionId() { return m_transactionId; }
	public String getCardNum() { return m_cardNum; }
	public String getApproval() { return m_approval; }
	public String getActionCode() { return m_actionCode; }
	public String getTransactionType() { return m_transactionType; }
	
	public void setTransactionId(String transactionId) { m_transactionId = transactionId; }
	public void setCardNum(String cardNum) { m_cardNum = cardNum; }
	public void setApproval(String approval) { m_approval = approval; }
	public void setActionCode(String actionCode) { m_actionCode = actionCode; }
	public void setTransactionType(String transactionType) { m_transactionType = transactionType; }	
}
