/*
 * Builds a request that Simple XML writes as XML, one child element per annotated field, with
 * TransactionType preset to FORCE, Origin to INTERNET and a nested IndustryInfo. The caller fills
 * the terminal, transaction, card, amount and approval fields through setters before the request
 * is written. m_userGuid and m_entityGuid have no annotation, so they travel with the object but
 * never reach the XML.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class ForceRequest implements IPayRequest {

	/**
	 * The default marks every new instance as a FORCE transaction, so a caller only calls
	 * setTransactionType to send some other type.
	 */
	@Element(name = "TransactionType")
	private String m_transactionType = "FORCE";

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
	 * The approval is carried from an earlier reply, since this request type sends it back along
	 * with the card and amount.
	 */
	@Element(name = "Approval")
	private String m_approval = null;

	/**
	 * Preset so a caller who never calls setOrigin still sends INTERNET rather than failing on a
	 * null required element.
	 */
	@Element(name = "Origin")
	private String m_origin = "INTERNET";

	/**
	 * Created eagerly so IndustryInfo is never null by default and writes as an element with
	 * Type="ECOMMERCE"; passing null to setIndustryInfo would make the write fail.
	 */
	@Element(name = "IndustryInfo")
	private IndustryInfo m_industryInfo = new IndustryInfo();
	
	/**
	 * Neither GUID field is annotated, so both are ignored when serializing and can hold caller
	 * context without changing the XML sent.
	 */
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
	
	public String getApproval() {
		return m_approval;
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

	public void setApproval(String approval) {
		this.m_approval = approval;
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
