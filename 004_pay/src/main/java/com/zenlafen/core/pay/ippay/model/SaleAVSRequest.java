/*
 * Builds a SALE request with card details, CVV2 and full billing contact data, which Simple XML
 * writes as child elements of the @Root element. TransactionType, Origin and IndustryInfo come
 * preset; the caller sets every other annotated field through setters first, since each is
 * required and null makes the write fail. The sale item list and the two GUIDs are unannotated, so
 * they stay with the object for the caller's own use and are not sent. toString gives a logging
 * form that hides most of the card data.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class SaleAVSRequest implements IPayRequest {

	/**
	 * Preset to SALE, the same value the CVV-only request uses; the two differ only in which
	 * elements they carry.
	 */
	@Element(name = "TransactionType")
	private String m_transactionType = "SALE";

	@Element(name = "TerminalID")
	private String m_terminalId = null;
	
	@Element(name = "TransactionID")
	private String m_transactionId = null;
	
	/**
	 * Written in full into the XML; only toString masks it.
	 */
	@Element(name = "CardNum")
	private String m_cardNum = null;
	
	@Element(name = "CardExpMonth")
	private String m_cardExpMonth = null;
	
	@Element(name = "CardExpYear")
	private String m_cardExpYear = null;

	@Element(name = "TotalAmount")
	private String m_totalAmount = null;
	
	/**
	 * Required like the rest, so a sale with no CVV2 cannot be written through this class without
	 * setting some value.
	 */
	@Element(name = "CVV2")
	private String m_cvv2 = null;

	@Element(name = "CardName")
	private String m_cardName = null;
	
	/**
	 * The billing fields from here through Email are all required elements, so the caller must set
	 * each one before writing, not just the address and postal code.
	 */
	@Element(name = "BillingAddress")
	private String m_billingAddress = null;
	
	@Element(name = "BillingCity")
	private String m_billingCity = null;
	
	@Element(name = "BillingStateProv")
	private String m_billingStateProv = null;
	
	@Element(name = "BillingPostalCode")
	private String m_billingPostalCode = null;
	
	@Element(name = "BillingCountry")
	private String m_billingCountry = null;
	
	@Element(name = "BillingPhone")
	private String m_billingPhone = null;
	
	@Element(name = "Email")
	private String m_email = null;
	
	/**
	 * Preset to INTERNET so callers who never call setOrigin still produce a complete request.
	 */
	@Element(name = "Origin")
	private String m_origin = "INTERNET";

	/**
	 * Eager construction means the element defaults to Type="ECOMMERCE"; replacing it with null
	 * breaks the write.
	 */
	@Element(name = "IndustryInfo")
	private IndustryInfo m_industryInfo = new IndustryInfo();
	
	/**
	 * Unannotated, so the list is never serialized, and it starts null; getSales returns null
	 * until setSales is called.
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

	public String getCardName() {
		return m_cardName;
	}

	public String getBillingAddress() {
		return m_billingAddress;
	}

	public String getBillingCity() {
		return m_billingCity;
	}

	public String getBillingStateProv() {
		return m_billingStateProv;
	}

	public String getBillingPostalCode() {
		return m_billingPostalCode;
	}

	public String getBillingCountry() {
		return m_billingCountry;
	}

	public String getBillingPhone() {
		return m_billingPhone;
	}

	public String getEmail() {
		return m_email;
	}
	
	public String getOrigin() {
		return m_origin;
	}

	public IndustryInfo getIndustryInfo() {
		return m_industryInfo;
	}
	
	/**
	 * Returns the stored reference itself, so changes made to the returned list show through this
	 * request.
	 */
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

	public void setCardName(String cardName) {
		this.m_cardName = cardName;
	}

	public void setBillingAddress(String billingAddress) {
		this.m_billingAddress = billingAddress;
	}

	public void setBillingCity(String billingCity) {
		this.m_billingCity = billingCity;
	}

	public void setBillingStateProv(String billingStateProv) {
		this.m_billingStateProv = billingStateProv;
	}

	public void setBillingPostalCode(String billingPostalCode) {
		this.m_billingPostalCode = billingPostalCode;
	}

	public void setBillingCountry(String billingCountry) {
		this.m_billingCountry = billingCountry;
	}

	public void setBillingPhone(String billingPhone) {
		this.m_billingPhone = billingPhone;
	}

	public void setEmail(String email) {
		this.m_email = email;
	}

	public void setOrigin(String origin) {
		this.m_origin = origin;
	}

	public void setIndustryInfo(IndustryInfo industryInfo) {
		this.m_industryInfo = industryInfo;
	}

	/**
	 * Stores the given list as is, with no copy, so later edits by the caller change what getSales
	 * returns.
	 */
	public void setSales(List<Sale> sales) {
		this.m_saleList = sales;
	}

	public void setUserGuid(String userGuid) {
		this.m_userGuid = userGuid;
	}

	public void setEntityGuid(String entityGuid) {
		this.m_entityGuid = entityGuid;
	}

	/**
	 * Prints every field, the card number only by its last four digits and the CVV2 not at all.
	 * m_industryInfo and each Sale in m_saleList use their own toString, and neither class
	 * overrides it, so they show as type name and hash.
	 */
	@Override
	public String toString() {
		// For a card number "123456789012" the mask keeps substring(8) and prints '****9012'; for
		// "123" Math.max clamps the start to 0 and prints '****123'. A null card number or CVV2
		// prints as 'null', and a set CVV2 always prints as '***' whatever its length.
		return "SaleAVSRequest{" +
				"m_transactionType='" + m_transactionType + '\'' +
				", m_terminalId='" + m_terminalId + '\'' +
				", m_transactionId='" + m_transactionId + '\'' +
				", m_cardNum='" + (m_cardNum == null ? null : "****" + m_cardNum.substring(Math.max(0, m_cardNum.length() - 4))) + '\'' +
				", m_cardExpMonth='" + m_cardExpMonth + '\'' +
				", m_cardExpYear='" + m_cardExpYear + '\'' +
				", m_totalAmount='" + m_totalAmount + '\'' +
				", m_cvv2='" + (m_cvv2 == null ? null : "***") + '\'' +
				", m_cardName='" + m_cardName + '\'' +
				", m_billingAddress='" + m_billingAddress + '\'' +
				", m_billingCity='" + m_billingCity + '\'' +
				", m_billingStateProv='" + m_billingStateProv + '\'' +
				", m_billingPostalCode='" + m_billingPostalCode + '\'' +
				", m_billingCountry='" + m_billingCountry + '\'' +
				", m_billingPhone='" + m_billingPhone + '\'' +
				", m_email='" + m_email + '\'' +
				", m_origin='" + m_origin + '\'' +
				", m_industryInfo=" + m_industryInfo +
				", m_saleList=" + m_saleList +
				", m_userGuid='" + m_userGuid + '\'' +
				", m_entityGuid='" + m_entityGuid + '\'' +
				'}';
	}
}
