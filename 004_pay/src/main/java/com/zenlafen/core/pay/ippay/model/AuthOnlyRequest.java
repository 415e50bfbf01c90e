/*
 * Holds a card authorization request that Simple XML serializes into a JetPay root element for the
 * client to post to the payment server. The type starts as AUTHONLY and origin as INTERNET, and
 * each instance gets its own IndustryInfo. Card number, expiry month and year, and total amount
 * are strings sent as given, with no checks here. The user and entity identifiers carry no
 * annotation, so they stay out of the XML.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPay")
public class AuthOnlyRequest implements IPayRequest
{
	@Element(name="TransactionType")
	private String m_transactionType	= "AUTHONLY"; //CARD TYPE: CREDIT, SALE, FORCE, VOID, AUTHONLY, CAPTURE, CREDIT	
	
	@Element(name="TerminalID")
	private String m_terminalId			= null;

	@Element(name="TransactionID")
	private String m_transactionId		= null;
	
	@Element(name="CardNum")
	private String m_cardNum			= null;
	
	@Element(name="CardExpMonth")
	private String m_cardExpMonth		= null;
	
	@Element(name="CardExpYear")
	private String m_cardExpYear		= null;
	
	@Element(name="TotalAmount")
	private String m_totalAmount		= null;
	
	@Element(name="Origin")
	private String m_origin				= "INTERNET"; //INTERNET, (IVR, TERMINAL, MAILORDER) 
	
	@Element(name="IndustryInfo")
	private IndustryInfo m_industryInfo	= new IndustryInfo();

	//only for purposes of the IPayRequest interface
	private String m_userGuid			= null;
	private String m_entityGuid			= null;
	
	public String getTransactionType() { return m_transactionType; }
	public String getTerminalId() { return m_terminalId; }
	public String getTransactionId() { return m_transactionId; }
	/**
	 * On a failed exchange, the client copies this card number and the transaction ID into the
	 * BadAuthOnlyResponse it returns.
	 */
	public String getCardNum() { return m_cardNum; }
	public String getCardExpMonth() { return m_cardExpMonth; }
	public String getCardExpYear() { return m_cardExpYear; }
	public String getTotalAmount() { return m_totalAmount; }
	public String getOrigin() { return m_origin; }
	public IndustryInfo getIndustryInfo() { return m_industryInfo; }
	public String getUserGuid() { return m_userGuid; }
	public String getEntityGuid() { return m_entityGuid; }
	
	/**
	 * A different value changes only the TransactionType element that is sent. The client still
	 * picks the handler and the response class from this object's class.
	 */
	public void setTransactionType(String transactionType) { m_transactionType = transactionType; }
	public void setTerminalId(String terminalId) { m_terminalId = terminalId; }
	public void setTransactionId(String transactionId) { m_transactionId = transactionId; }
	public void setCardNum(String cardNum) { m_cardNum = cardNum; }
	public void setCardExpMonth(String cardExpMonth) { m_cardExpMonth = cardExpMonth; }
	public void setCardExpYear(String cardExpYear) { m_cardExpYear = cardExpYear; }
	public void setTotalAmount(String totalAmount) { m_totalAmount = totalAmount; }
	public void setOrigin(String origin) { m_origin = origin; }
	public void setIndustryInfo(IndustryInfo industryInfo) { m_industryInfo = industryInfo; }
	public void setUserGuid(String userGuid) { m_userGuid = userGuid; }
	public void setEntityGuid(String entityGuid) { m_entityGuid = entityGuid; }		
}
