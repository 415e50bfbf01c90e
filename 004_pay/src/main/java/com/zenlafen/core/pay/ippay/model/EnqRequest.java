/*
 * Holds an ENQ request written by Simple XML under a JetPay root, with the same terminal,
 * transaction, card, expiry and amount fields as the capture and credit requests. Only the preset
 * transaction type differs: ENQ instead of CAPT or CREDIT. The origin defaults to INTERNET and
 * IndustryInfo to a new instance. Every other annotated field is required and starts null, so
 * callers must set each one before serialization or the write fails. The user and entity GUIDs are
 * unannotated and never appear in the XML.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class EnqRequest implements IPayRequest
{
    /**
     * Defaults to ENQ. Overwriting it through the setter changes the type sent, leaving the rest
     * of the request as it is.
     */
    @Element(name="TransactionType")
    private String m_transactionType = "ENQ";

    @Element(name="TerminalID")
    private String m_terminalId = null;

    @Element(name="TransactionID")
    private String m_transactionId = null;

    /**
     * The card fields are strings passed through unchanged. A null in any of them blocks
     * serialization, since none is marked optional.
     */
    @Element(name="CardNum")
    private String m_cardNum = null;

    @Element(name="CardExpMonth")
    private String m_cardExpMonth = null;

    @Element(name="CardExpYear")
    private String m_cardExpYear = null;

    /**
     * The total is required even for this request type and is written as the given text.
     */
    @Element(name="TotalAmount")
    private String m_totalAmount = null;

    @Element(name="Origin")
    private String m_origin = "INTERNET";

    /**
     * A new IndustryInfo per request fills the required element by default.
     */
    @Element(name="IndustryInfo")
    private IndustryInfo m_industryInfo = new IndustryInfo();

    /**
     * Unannotated, so the serializer ignores them. They only accompany the object within the
     * application.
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
