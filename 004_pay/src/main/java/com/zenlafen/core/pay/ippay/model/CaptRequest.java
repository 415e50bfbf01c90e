/*
 * Holds a capture request and maps it, through Simple XML annotations, onto a JetPay root element.
 * Callers fill it through setters. The transaction type starts as CAPT and the origin as INTERNET,
 * so the remaining work is the terminal, transaction, card and amount values. The user and entity
 * GUIDs carry no annotation, so they stay on the object and never appear in the XML. Amounts and
 * card dates are plain strings passed through unchanged.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class CaptRequest implements IPayRequest
{
    /**
     * Defaults to CAPT. Calling setTransactionType overwrites it, which changes the type the
     * serialized request declares.
     */
    @Element(name="TransactionType")
    private String m_transactionType = "CAPT";

    @Element(name="TerminalID")
    private String m_terminalId = null;

    @Element(name="TransactionID")
    private String m_transactionId = null;

    /**
     * Each element here keeps Simple's default required setting. If a field is still null when the
     * object is written, the serializer reports a null required value and fails.
     */
    @Element(name="CardNum")
    private String m_cardNum = null;

    @Element(name="CardExpMonth")
    private String m_cardExpMonth = null;

    @Element(name="CardExpYear")
    private String m_cardExpYear = null;

    /**
     * Kept as a string and written as given, so the caller decides any formatting, such as the
     * number of decimal places.
     */
    @Element(name="TotalAmount")
    private String m_totalAmount = null;

    @Element(name="Origin")
    private String m_origin = "INTERNET";

    /**
     * Starts as a new IndustryInfo so this required element has a value even if the caller never
     * sets one.
     */
    @Element(name="IndustryInfo")
    private IndustryInfo m_industryInfo = new IndustryInfo();

    /**
     * Neither GUID is annotated, so the serializer skips both. They only travel with the object
     * inside the application.
     */
    private String m_userGuid = null;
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
        this.m_entityGuid  = entityGuid;
    }
}
