/*
 * Models a CHECK request that adds billing address and phone elements to the check data,
 * serialized by Simple XML under a JetPay root. Callers populate it through setters. The type and
 * origin come preset as CHECK and INTERNET, and IndustryInfo starts as a new instance. Every
 * annotated field keeps the default required setting, so the terminal, transaction, amount, fee,
 * name, ACH and billing fields must all be non-null before writing, or the serializer rejects the
 * object. The check list and the two GUIDs have no annotation and never reach the XML.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayRequest;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "JetPay")
public class CheckAVSRequest implements IPayRequest
{
    /**
     * Uses the same CHECK value as the plain check request. In the XML, what sets this request
     * apart is the billing elements, not the type.
     */
    @Element(name="TransactionType")
    private String m_transactionType = "CHECK";

    @Element(name="TerminalID")
    private String m_terminalId = null;

    @Element(name="TransactionID")
    private String m_transactionId = null;

    @Element(name="TotalAmount")
    private String m_totalAmount = null;

    /**
     * The fee is a separate string element next to the total. Nothing here adds or compares the
     * two, so any relation between them is up to the caller.
     */
    @Element(name="FeeAmount")
    private String m_feeAmount = null;

    @Element(name="CardName")
    private String m_cardName = null;

    /**
     * The field is named m_achPPD, but the accessors are getACH and setACH. The XML element name
     * comes only from the annotation.
     */
    @Element(name="ACH")
    private AchPPD m_achPPD = null;

    /**
     * The billing fields are plain strings written as given, with no trimming or validation. None
     * is optional, so each needs a non-null value for the request to serialize.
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
     * Preset to INTERNET, like the other request types, and still required, so setting it to null
     * makes serialization fail.
     */
    @Element(name="Origin")
    private String m_origin = "INTERNET";

    @Element(name="IndustryInfo")
    private IndustryInfo m_industryInfo = new IndustryInfo();

    /**
     * Has no annotation, so the serializer ignores it. getChecks returns the same list reference
     * that setChecks stored, or null if none was set.
     */
    private List<Check> m_checkList = null;

    /**
     * Unannotated like the check list, so these values never leave the process inside the request
     * XML.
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

    public void setACH(AchPPD achPPD)
    {
        this.m_achPPD = achPPD;
    }

    public void setBillingAddress(String billingAddress)
    {
        this.m_billingAddress = billingAddress;
    }

    public void setBillingCity(String billingCity)
    {
        this.m_billingCity = billingCity;
    }

    public void setBillingStateProv(String billingStateProv)
    {
        this.m_billingStateProv = billingStateProv;
    }

    public void setBillingPostalCode(String billingPostalCode)
    {
        this.m_billingPostalCode = billingPostalCode;
    }

    public void setBillingCountry(String billingCountry)
    {
        this.m_billingCountry = billingCountry;
    }

    public void setBillingPhone(String billingPhone)
    {
        this.m_billingPhone = billingPhone;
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
