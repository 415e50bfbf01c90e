/*
 * Builds a SALE request that sends card number, expiry, amount and CVV2 with no billing address,
 * written by Simple XML as child elements. TransactionType, Origin and IndustryInfo are preset;
 * every other annotated field is required and must be set before writing or the write fails on
 * null. The sale item list and the two GUIDs lack annotations, so they stay on the object and are
 * not sent.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class SaleCVVRequest implements IPayRequest {

	/**
	 * The same SALE value as the address-checked request; what sets this one apart is that it has
	 * no billing or email elements.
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

	@Element(name = "TotalAmount")
	private String m_totalAmount = null;
	
	/**
	 * Required by default, so it must be set; a null CVV2 makes the write fail.
	 */
	@Element(name = "CVV2")
	private String m_cvv2 = null;
	
	@Element(name = "Origin")
	private String m_origin = "INTERNET";

	@Element(name = "IndustryInfo")
	private IndustryInfo m_industryInfo = new IndustryInfo();
	
	/**
	 * Not serialized and null until setSales; the list is stored and returned by reference, not
	 * copied.
	 */
	private List<Sale> m_saleList = null;
	private String m_userGuid = null;
	private String m_entityGuid = null;
	
	
	public String getTransactionType() {
		return m_transactionType;
	}

	public String getTerminalId() {
		return m_terminalId;
	}
	
	public String getTransactionId() {
		return m_transactionId;
	}
	
	public String getCardNum() {
		return m_cardNum;
	}
	
	public String getCardExpMonth() {
		return m_cardExpMonth;
	}
	
	public String getCardExpYear() {
		return m_cardExpYear;
	}

	public String getTotalAmount() {
		return m_totalAmount;
	}
	
	public String getCVV2() {
		return m_cvv2;
	}

	public String getOrigin() {
		return m_origin;
	}

	public IndustryInfo getIndustryInfo() {
		return m_industryInfo;
	}
	
	public List<Sale> getSales() {
		return m_saleList;
	}

	public String getUserGuid() {
		return m_userGuid;
	}
	
	public String getEntityGuid() {
		return m_entityGuid;
	}
	
	public void setTransactionType(String transactionType) {
		this.m_transactionType = transactionType;
	}

	public void setTerminalId(String terminalId) {
		this.m_terminalId = terminalId;
	}
	
	public void setTransactionId(String transactionId) {
		this.m_transactionId = transactionId;
	}
	
	public void setCardNum(String cardNum) {
		this.m_cardNum = cardNum;
	}
	
	public void setCardExpMonth(String cardExpMonth) {
		this.m_cardExpMonth = cardExpMonth;
	}
	
	public void setCardExpYear(String cardExpYear) {
		this.m_cardExpYear = cardExpYear;
	}

	public void setTotalAmount(String totalAmount) {
		this.m_totalAmount = totalAmount;
	}

	public void setCVV2(String cvv2) {
		this.m_cvv2 = cvv2;
	}

	public void setOrigin(String origin) {
		this.m_origin = origin;
	}

	public void setIndustryInfo(IndustryInfo industryInfo) {
		this.m_industryInfo = industryInfo;
	}

	public void setSales(List<Sale> sales) {
		this.m_saleList = sales;
	}

	public void setUserGuid(String userGuid) {
		this.m_userGuid = userGuid;
	}

	public void setEntityGuid(String entityGuid) {
		this.m_entityGuid = entityGuid;
	}

}
