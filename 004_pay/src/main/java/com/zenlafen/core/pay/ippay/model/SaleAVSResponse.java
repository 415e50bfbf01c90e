/*
 * Holds the reply to an address-checked sale: approval data, address and zip match results, AVS
 * and CVV2 results, and an error message. Every element is marked required=false, so a partial
 * reply, such as one carrying only ErrMsg, still parses and leaves the missing fields null. The
 * root still uses Simple XML's default strict mode, so a child element not mapped here fails the
 * read. m_transactionType has no annotation and is filled only by its setter.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPayResponse")
public class SaleAVSResponse implements IPayResponse {

	/**
	 * Optional, so callers must expect null here and in every field below whenever the reply
	 * leaves an element out.
	 */
	@Element(name = "TransactionID", required = false)
	private String m_transactionId = null;

	@Element(name = "ResponseText", required = false)
	private String m_responseText = null;
	
	@Element(name = "Approval", required = false)
	private String m_approval = null;
	
	@Element(name = "ActionCode", required = false)
	private String m_actionCode = null;

	@Element(name = "AddressMatch", required = false)
	private String m_addressMatch = null;
	
	@Element(name = "ZipMatch", required = false)
	private String m_zipMatch = null;
	
	@Element(name = "AVS", required = false)
	private String m_avs = null;
	
	@Element(name = "CVV2", required = false)
	private String m_cvv2 = null;
	
	/**
	 * Present only in some replies; when the reply leaves it out it stays null instead of failing
	 * the read.
	 */
	@Element(name = "ErrMsg", required = false)
	private String m_errMsg = null;
	
	/**
	 * Parsing never sets this; only setTransactionType does.
	 */
	private String m_transactionType = null; 
	
	
	public String getTransactionId() {
		return m_transactionId;
	}

	public String getResponseText() {
		return m_responseText;
	}

	public String getApproval() {
		return m_approval;
	}

	public String getActionCode() {
		return m_actionCode;
	}
	
	public String getAddressMatch() {
		return m_addressMatch;
	}
	
	public String getZipMatch() {
		return m_zipMatch;
	}
	
	public String getAVS() {
		return m_avs;
	}
	
	public String getCVV2() {
		return m_cvv2;
	}

	public String getErrMsg() { return m_errMsg;	}

	public String getTransactionType() {
		return m_transactionType;
	}

	public void setTransactionId(String transactionId) {
		this.m_transactionId = transactionId;
	}

	public void setResponseText(String responseText) {
		this.m_responseText = responseText;
	}
	
	public void setApproval(String approval) {
		this.m_approval = approval;
	}

	public void setActionCode(String actionCode) {
		this.m_actionCode = actionCode;
	}
	
	public void setAddressMatch(String addressMatch) {
		this.m_addressMatch = addressMatch;
	}
	
	public void setZipMatch(String zipMatch) {
		this.m_zipMatch = zipMatch;
	}
	
	public void setAVS(String avs) {
		this.m_avs = avs;
	}

	public void setCVV2(String cvv2) {
		this.m_cvv2 = cvv2;
	}

	public void setErrMsg(String errMsg) { this.m_errMsg = errMsg;	}

	public void setTransactionType(String transactionType) {
		this.m_transactionType = transactionType;
	}
	
}
