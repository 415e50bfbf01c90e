/*
 * Builds a REVERSAL request for Simple XML to write, with Origin preset to INTERNET and a nested
 * IndustryInfo of type ECOMMERCE. It carries amounts, card name and an AchCCD block instead of
 * card number and expiry. Every annotated field is required, so all String fields and m_achCCD
 * must be set before writing. The two GUID fields are not annotated and never reach the XML.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class ReversalRequest implements IPayRequest {

	/**
	 * Preset so each new instance is already a reversal; setTransactionType can override it.
	 */
	@Element(name = "TransactionType")
	private String m_transactionType = "REVERSAL";

	@Element(name = "TerminalID")
	private String m_terminalId = null;
	
	@Element(name = "TransactionID")
	private String m_transactionId = null;
	
	@Element(name = "TotalAmount")
	private String m_totalAmount = null;

	/**
	 * Fee and total are sent as separate elements, both as strings, so their formatting is left
	 * entirely to the caller.
	 */
	@Element(name = "FeeAmount")
	private String m_feeAmount = null;

	@Element(name = "CardName")
	private String m_cardName = null;

	/**
	 * Unlike IndustryInfo this starts null, and since the element is required by default, writing
	 * fails until setAchCCD supplies an object.
	 */
	@Element(name = "ACH")
	private AchCCD m_achCCD = null;
	
	@Element(name = "Origin")
	private String m_origin = "INTERNET";

	@Element(name = "IndustryInfo")
	private IndustryInfo m_industryInfo = new IndustryInfo();
	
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
	
	public String getTotalAmount() {
		return m_totalAmount;
	}
	
	public String getFeeAmount() {
		return m_feeAmount;
	}

	public String getCardName() {
		return m_cardName;
	}

	public AchCCD getAchCCD() {
		return m_achCCD;
	}

	public String getOrigin() {
		return m_origin;
	}

	public IndustryInfo getIndustryInfo() {
		return m_industryInfo;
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
	
	public void setTotalAmount(String totalAmount) {
		this.m_totalAmount = totalAmount;
	}

	public void setFeeAmount(String feeAmount) {
		this.m_feeAmount = feeAmount;
	}

	public void setCardName(String cardName) {
		this.m_cardName = cardName;
	}
	
	public void setAchCCD(AchCCD achCCD) {
		this.m_achCCD = achCCD;
	}

	public void setOrigin(String origin) {
		this.m_origin = origin;
	}

	public void setIndustryInfo(IndustryInfo industryInfo) {
		this.m_industryInfo = industryInfo;
	}

	public void setUserGuid(String userGuid) {
		this.m_userGuid = userGuid;
	}

	public void setEntityGuid(String entityGuid) {
		this.m_entityGuid = entityGuid;
	}

}
