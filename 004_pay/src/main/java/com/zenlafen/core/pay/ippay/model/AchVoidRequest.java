/*
 * Holds an ACH void request that Simple XML serializes into a JetPay root element for the client
 * to post to the payment server. The bank details nest under an ACH element as an AchCCD. The
 * transaction type starts as VOIDACH and origin as INTERNET. The user and entity identifiers have
 * no annotation, so they stay out of the XML and serve only the IPayRequest accessors.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPay")
public class AchVoidRequest implements IPayRequest 
{ 
	@Element(name="TransactionType")
	private String m_transactionType	= "VOIDACH";
	
	@Element(name="TerminalID")
	private String m_terminalId			= null;

	@Element(name="TransactionID")
	private String m_transactionId		= null;
	
	/**
	 * Amounts are strings sent exactly as given; no formatting or arithmetic happens in this
	 * class.
	 */
	@Element(name="TotalAmount")
	private String m_totalAmount		= null;
	
	@Element(name="FeeAmount")
	private String m_feeAmount		= null;
	
	@Element(name="CardName")
	private String m_cardName			= null;
	
	@Element(name="ACH")
    private AchCCD m_achCCD 			= null;

	@Element(name="Origin")
	private String m_origin				= "INTERNET"; //INTERNET, (IVR, TERMINAL, MAILORDER) 
	
	/**
	 * Each new request gets its own IndustryInfo, so the element has a value unless a setter
	 * replaces it.
	 */
	@Element(name="IndustryInfo")
	private IndustryInfo m_industryInfo	= new IndustryInfo();
	
	//only for purposes of the IPayRequest interface
	private String m_userGuid			= null;
	private String m_entityGuid			= null;
	
	public String getTransactionType() { return m_transactionType; }
	public String getTerminalId() { return m_terminalId; }
	/**
	 * Also copied into the BadAchVoidResponse built when the exchange fails, which lets callers
	 * match a failure to its request.
	 */
	public String getTransactionId() { return m_transactionId; }
	public String getTotalAmount() { return m_totalAmount; }
	public String getFeeAmount() { return m_feeAmount; }
	public String getCardName() { return m_cardName; }
	public AchCCD getAchCCD() { return m_achCCD; }
	public String getOrigin() { return m_origin; }
	public IndustryInfo getIndustryInfo() { return m_industryInfo; }
	public String getUserGuid() { return m_userGuid; }
	public String getEntityGuid() { return m_entityGuid; }
	
	public void setTransactionType(String transactionType) { m_transactionType = transactionType; }
	public void setTerminalId(String terminalId) { m_terminalId = terminalId; }
	public void setTransactionId(String transactionId) { m_transactionId = transactionId; }
	public void setTotalAmount(String totalAmount) { m_totalAmount = totalAmount; }
	public void setFeeAmount(String feeAmount) { m_feeAmount = feeAmount; }
	public void setCardName(String cardName) { m_cardName = cardName; }
	public void setAchCCD(AchCCD achCCD) { m_achCCD = achCCD; }
	public void setOrigin(String origin) { m_origin = origin; }
	public void setIndustryInfo(IndustryInfo industryInfo) { m_industryInfo = industryInfo; }
	public void setUserGuid(String userGuid) { m_userGuid = userGuid; }
	public void setEntityGuid(String entityGuid) { m_entityGuid = entityGuid; }	
}
