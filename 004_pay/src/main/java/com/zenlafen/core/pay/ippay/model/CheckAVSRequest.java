package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Serialized as a JetPay element. The ACH accessors here are getACH/setACH, unlike
 * getAchPPD/setAchPPD in CheckRequest.
 */
@Root(name = "JetPay")
public class CheckAVSRequest implements IPayRequest
{
    /**
     * Shares the CHECK type with CheckRequest; only the billing fields tell the two apart in the
     * XML.
     */
    @Element(name="TransactionType")
    private String m_transactionType = "CHECK";

    @Element(name="TerminalID")
    private String m_terminalId = null;

    @Element(name="TransactionID")
    private String m_transactionId = null;

    /**
     * Amounts pass through as strings with no formatting or validation in this class.
     */
    @Element(name="TotalAmount")
    private String m_totalAmount = null;

    @Element(name="FeeAmount")
    private String m_feeAmount = null;

    @Element(name="CardName")
    private String m_cardName = null;

    /**
     * Required element, and the field starts as null, so an AchPPD must be set.
     */
    @Element(name="ACH")
    private AchPPD m_achPPD = null;

    /**
     * Each billing field is a required element too, so all six must be set before serializing.
     */
    @Element(name="BillingAddress")
    private String m_billingAddress = null;

    @Element(name="BillingCity")
    private String m_billingCity = null;

    @Element(name="BillingStateProv")
    private String m_billingStateProv = null;

    @Element(name="BillingPostalCode")
    private String m_billingPostalCode = null;

    @Element(name="BillingCountry")
    private String m_billingCountry = null;

    @Element(name="BillingPhone")
    private String m_billingPhone = null;

    /**
     * INTERNET and a new IndustryInfo are preset, so these two need no setting.
     */
    @Element(name="Origin")
    private String m_origin = "INTERNET";

    @Element(name="IndustryInfo")
    private IndustryInfo m_industryInfo = new IndustryInfo();

    /**
     * Unannotated, so the check list is never written into the XML and may stay null.
     */
    private List<Check> m_checkList = null;

    /**
     * Also unannotated and left out of the XML.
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

    public AchPPD getACH()
    {
        return this.m_achPPD;
    }

    public String getBillingAddress()
    {
        return this.m_billingAddress;
    }

    public String getBillingCity()
    {
        return this.m_billingCity;
    }

    public String getBillingStateProv()
    {
        return this.m_billingStateProv;
    }

    public String getBillingPostalCode()
    {
        return this.m_billingPostalCode;
    }

    public String getBillingCountry()
    {
        return this.m_billingCountry;
    }

    public String getBillingPhone()
    {
        return this.m_billingPhone;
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

    public void setTotalAmount(String param)
    {
        this.m_totalAmount = param;
    }

    public void setFeeAmount(String param)
    {
        this.m_feeAmount = param;
    }

    public void setCardName(String param)
    {
        this.m_cardName = param;
    }

    public void setACH(AchPPD param)
    {
        this.m_achPPD = param;
    }

    public void setBillingAddress(String param)
    {
        this.m_billingAddress = param;
    }

    public void setBillingCity(String param)
    {
        this.m_billingCity = param;
    }

    public void setBillingStateProv(String param)
    {
        this.m_billingStateProv = param;
    }

    public void setBillingPostalCode(String param)
    {
        this.m_billingPostalCode = param;
    }

    public void setBillingCountry(String param)
    {
        this.m_billingCountry = param;
    }

    public void setBillingPhone(String param)
    {
        this.m_billingPhone = param;
    }

    public void setOrigin(String param)
    {
        this.m_origin = param;
    }

    public void setIndustryInfo(IndustryInfo param)
    {
        this.m_industryInfo = param;
    }

    public void setChecks(List<Check> param)
    {
        this.m_checkList = param;
    }

    public void setUserGuid(String param)
    {
        this.m_userGuid = param;
    }

    public void setEntityGuid(String param)
    {
        this.m_entityGuid  = param;
    }
}
