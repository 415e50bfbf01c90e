package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class SaleRequest implements IPayRequest
{
	/**
	 * Defaults to "SALE". VoidRequest shares the JetPay root name, so this element is what tells
	 * the two request kinds apart.
	 */
	@Element(name = "TransactionType")
	private String m_transactionType = "SALE";
	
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
	 * Whole cents as a string, e.g. "9900" for 99.00, with no decimal point.
	 */
	@Element(name = "TotalAmount")
	private String m_totalAmount = null; // in cents
	
	@Element(name = "Origin")
	private String m_origin = "INTERNET";
	
	/**
	 * Starts as a new instance so the nested element has an object even if the setter is never
	 * called.
	 */
	@Element(name = "IndustryInfo")
	private IndustryInfo m_industryInfo = new IndustryInfo();
	
	/**
	 * Not mapped to XML; held only for the caller alongside the request.
	 */
	private List<Sale> m_saleList = null;
	
	// user guid
	private String m_userGuid = null;
	
	// billing entity guid
	private String m_entityGuid = null;
	
	
	//====================================
	// getters
	//====================================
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

	public String getOrigin() 
	{
		return this.m_origin;
	}

	public IndustryInfo getIndustryInfo() 
	{
		return this.m_industryInfo;
	}
	
	public List<Sale> getSales()
	{
		return this.m_saleList;
	}
	
	public String getUserGuid()
	{
		return this.m_userGuid;
	}
	
	public String getEntityGuid()
	{
		return this.m_entityGuid;
	}

	//=====================================
	// setters
	//=====================================
	public void setTransactionType(String param) 
	{
		this.m_transactionType = param;
	}

	
	public void setTerminalId(String param) 
	{
		this.m_terminalId = param;
	}

	public void setTransactionId(String param) 
	{
		this.m_transactionId = param;
	}

	public void setCardNum(String param) 
	{
		this.m_cardNum = param;
	}

	public void setCardExpMonth(String param) 
	{
		this.m_cardExpMonth = param;
	}

	public void setCardExpYear(String param) 
	{
		this.m_cardExpYear = param;
	}

	public void setTotalAmount(String param) 
	{
		this.m_totalAmount = param;
	}

	public void setOrigin(String param) 
	{
		this.m_origin = param;
	}

	public void setIndustryInfo(IndustryInfo param) 
	{
		this.m_industryInfo = param;
	}
	
	public void setSales(List<Sale> param)
	{
		this.m_saleList = param;
	}
	
	public void setUserGuid(String param)
	{
		this.m_userGuid = param;
	}
	
	public void setEntityGuid(String param)
	{
		this.m_entityGuid = param;
	}

}
