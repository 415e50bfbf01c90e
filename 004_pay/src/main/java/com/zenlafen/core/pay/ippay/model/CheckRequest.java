/*
 * Models a CHECK request under a JetPay root with terminal and transaction ids, total and fee
 * amounts, a name, and an ACH element. The type CHECK and origin INTERNET are preset, and
 * IndustryInfo starts as a new instance. The remaining annotated fields begin null and must be set
 * before Simple XML writes the object, because each is a required element. It matches the
 * address-verified variant without the billing elements, and its ACH accessors are named getAchPPD
 * and setAchPPD rather than getACH and setACH.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class CheckRequest implements IPayRequest
{
    @Element(name="TransactionType")
    private String m_transactionType = "CHECK";

    @Element(name="TerminalID")
    private String m_terminalId = null;

    @Element(name="TransactionID")
    private String m_transactionId = null;

    @Element(name="TotalAmount")
    private String m_totalAmount = null;

    @Element(name="FeeAmount")
    private String m_feeAmount = null;

    @Element(name="CardName")
    private String m_cardName = null;

    /**
     * Starts null. Because the element is required, writing fails until setAchPPD supplies an
     * instance.
     */
    @Element(name="ACH")
    private AchPPD  m_achPPD = null;

    @Element(name="Origin")
    private String m_origin = "INTERNET";

    /**
     * A new instance is created per request, so two requests share one only if setIndustryInfo is
     * handed the same object.
     */
    @Element(name="IndustryInfo")
    private IndustryInfo m_industryInfo = new IndustryInfo();

    /**
     * Not serialized. The setter stores the caller's list itself, and getChecks returns that same
     * list.
     */
    private List<Check> m_checkList = null;

    /**
     * Unannotated, so these are omitted from the XML and serve only the code that builds or
     * handles the request.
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

    public String getTotalAmount()
    {
        return this.m_totalAmount;
    }

    public String getFeeAmount()
    {
        return this.m_feeAmount;
    }

    public String getCardName()
    {
        return this.m_cardName;
    }

    public AchPPD getAchPPD()
    {
        return this.m_achPPD;
    }

    public String getOrigin()
    {
        return this.m_origin;
    }

    public IndustryInfo getIndustryInfo()
    {
        return this.m_industryInfo;
    }

    public List<Check> getChecks()
    {
        return this.m_checkList;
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

    public void setTotalAmount(String totalAmount)
    {
        this.m_totalAmount = totalAmount;
    }

    public void setFeeAmount(String feeAmount)
    {
        this.m_feeAmount = feeAmount;
    }

    public void setCardName(String cardName)
    {
        this.m_cardName = cardName;
    }

    public void setAchPPD(AchPPD achPPD)
    {
        this.m_achPPD = achPPD;
    }

    public void setOrigin(String origin)
    {
        this.m_origin = origin;
    }

    public void setIndustryInfo(IndustryInfo industryInfo)
    {
        this.m_industryInfo = industryInfo;
    }

    public void setChecks(List<Check> checks)
    {
        this.m_checkList = checks;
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
