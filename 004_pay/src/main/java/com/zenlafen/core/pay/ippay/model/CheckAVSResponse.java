/*
 * Receives the JetPayResponse for an address-verified check, mapping the transaction id, response
 * text, approval, action code, address match, zip match, AVS and error message. Every element is
 * marked required=false. Simple XML therefore leaves a field null when its element is missing
 * instead of failing the parse, so any getter can return null. This makes it the most tolerant of
 * the response classes here, which otherwise fail on any absent element.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPayResponse")
public class CheckAVSResponse implements IPayResponse
{
    /**
     * Optional here. In the plain check response a missing TransactionID stops the parse, but here
     * it only leaves this field null.
     */
    @Element(name="TransactionID", required=false)
    private String m_transactionId = null;

    @Element(name="ResponseText", required=false)
    private String m_responseText = null;

    @Element(name="Approval", required=false)
    private String m_approval = null;

    @Element(name="ActionCode", required=false)
    private String m_actionCode = null;

    /**
     * The match results are kept as the raw strings from the reply. Nothing here interprets them
     * or combines them with the AVS value.
     */
    @Element(name="AddressMatch", required=false)
    private String m_addressMatch = null;

    @Element(name="ZipMatch", required=false)
    private String m_zipMatch = null;

    @Element(name="AVS", required=false)
    private String m_avs = null;

    /**
     * The error text gets its own field, separate from the response text. A reply can fill either
     * one, both, or neither.
     */
    @Element(name="ErrMsg", required=false)
    private String m_errMsg = null;

    /**
     * Not part of the XML. It stays null after parsing until a caller sets it.
     */
    private String m_transactionType = null;

    public String getTransactionId()
    {
        return this.m_transactionId;
    }

    public String getResponseText()
    {
        return this.m_responseText;
    }

    public String getActionCode()
    {
        return this.m_actionCode;
    }

    public String getTransactionType()
    {
        return this.m_transactionType;
    }
    
    public String getApproval()
    {
        return this.m_approval;
    }
    
    public String getAddressMatch()
    {
        return this.m_addressMatch;
    }

    public String getZipMatch()
    {
        return this.m_zipMatch;
    }

    public String getAVS()
    {
        return this.m_avs;
    }

    public String getErrMsg()
    {
        return this.m_errMsg;
    }

    public void setTransactionId(String transactionId)
    {
        this.m_transactionId = transactionId;
    }

    public void setResponseText(String responseText)
    {
        this.m_responseText = responseText;
    }

    public void setActionCode(String actionCode)
    {
        this.m_actionCode = actionCode;
    }

    public void setTransactionType(String transactionType)
    {
        this.m_transactionType = transactionType;
    }

    public void setApproval(String approval)
    {
        this.m_approval= approval;
    }

    public void setAddressMatch(String addressMatch)
    {
        this.m_addressMatch = addressMatch;
    }

    public void setZipMatch(String zipMatch)
    {
        this.m_zipMatch = zipMatch;
    }

    public void setAVS(String avs)
    {
        this.m_avs = avs;
    }

    public void setErrMsg(String errMsg)
    {
        this.m_errMsg = errMsg;
    }}
