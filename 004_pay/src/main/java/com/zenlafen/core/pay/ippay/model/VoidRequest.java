/*
 * Describes a void of an earlier card transaction, written by Simple XML under the same JetPay
 * root as a sale but with the type preset to VOID. It has the same card, terminal, amount and
 * origin fields as a sale request, adds an Approval element and has no sale list. The user and
 * entity guids are plain fields that stay out of the XML.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class VoidRequest implements IPayRequest
{
	/**
	 * Defaults to VOID; setTransactionType changes the type the gateway receives while the class
	 * stays the same.
	 */
	@Element(name = "TransactionType")
	private String m_transactionType = "VOID";
	
	@Element(name = "TerminalID")
	private String m_terminalId = null;
	
	@Element(name = "TransactionID")
	private String m_transactionId = null;
	
	@Element(name = "CardNum")
	private String m_cardNum = null;
	
	@Element(name = "CardExpMonth")
	private String m_cardExpMonth = null;
	
	@Element(name = "CardExpYear")
	private String m_cardExpYear = null;
	
	/**
	 * Cents as a digit string, the same format as the sale request.
	 */
	@Element(name = "TotalAmount")
	private String m_totalAmount = null; // in cents
	
	/**
	 * Required by the annotation's default, unlike the optional Approval in SaleResponse, so a
	 * null value here blocks writing the request.
	 */
	@Element(name = "Approval")
	private String m_approval = null;
	
	@Element(name = "Origin")
	private String m_origin = "INTERNET";
	
	/**
	 * Initialized so the required IndustryInfo element exists without extra setup, as in the sale
	 * request.
	 */
	@Element(name = "IndustryInfo")
	private IndustryInfo m_industryInfo = new IndustryInfo();
	
	// user guid
	private String m_userGuid = null;
	
	// billing entity guid
	private String m_entityGuid = null;
	
	public String getTransactionType() 
	{
		return this.m_transactionType;
	}

	public String getTerminalId() 
	{
		return this.m_terminalId;
	}

	public String getTransactionId() 
	{
		return this.m_transactionId;
	}

	public String getCardNum() 
	{
		return this.m_cardNum;
	}

	public String getCardExpMonth() 
	{
		return this.m_cardExpMonth;
	}

	public String getCardExpYear() 
	{
		return this.m_cardExpYear;
	}

	public String getTotalAmount() 
	{
		return this.m_totalAmount;
	}

	public String getApproval() 
	{
		return this.m_approval;
	}

	public String getOrigin() 
	{
		return this.m_origin;
	}

	public IndustryInfo getIndustryInfo() 
	{
		return this.m_industryInfo;
	}
	
	public String getUserGuid()
	{
		return this.m_userGuid;
	}
	
	public String getEntityGuid()
	{
		return this.m_entityGuid;
	}

	public void setTransactionType(String transactionType) 
	{
		this.m_transactionType = transactionType;
	}

	public void setTerminalId(String terminalId) 
	{
		this.m_terminalId = terminalId;
	}

	public void setTransactionId(String transactionId) 
	{
		this.m_transactionId = transactionId;
	}

	public void setCardNum(String cardNum) 
	{
		this.m_cardNum = cardNum;
	}

	public void setCardExpMonth(String cardExpMonth) 
	{
		this.m_cardExpMonth = cardExpMonth;
	}

	public void setCardExpYear(String cardExpYear) 
	{
		this.m_cardExpYear = cardExpYear;
	}

	public void setTotalAmount(String totalAmount) 
	{
		this.m_totalAmount = totalAmount;
	}

	public void setApproval(String approval) 
	{
		this.m_approval = approval;
	}

	public void setOrigin(String origin) 
	{
		this.m_origin = origin;
	}

	public void setIndustryInfo(IndustryInfo industryInfo) 
	{
		this.m_industryInfo = industryInfo;
	}
	
	public void setUserGuid(String userGuid)
	{
		this.m_userGuid = userGuid;
	}
	
	public void setEntityGuid(String entityGuid)
	{
		this.m_entityGuid = entityGuid;
	}
	
}
