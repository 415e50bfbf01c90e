/*
 * Receives a capture result that Simple XML parses from a JetPayResponse root, holding the
 * transaction id, response text, approval and action code. All four elements are required. A reply
 * missing any of them fails to parse instead of leaving a null field, and with the default strict
 * root an undeclared element also fails.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPayResponse")
public class CaptResponse implements IPayResponse
{
    @Element(name="TransactionID")
    private String m_transactionId = null;

    @Element(name="ResponseText")
    private String m_responseText = null;

    @Element(name="Approval")
    private String m_approval = null;

    @Element(name="ActionCode")
    private String m_actionCode = null;

    /**
     * Not mapped to XML, so parsing leaves it null. It holds only what a caller sets afterwards
     * through setTransactionType.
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

    public String getApproval()
    {
        return this.m_approval;
    }

    public String getActionCode()
    {
        return this.m_actionCode;
    }

    public String getTransactionType()
    {
        return this.m_transactionType;
    }

    public void setTransactionId(String transactionId)
    {
        this.m_transactionId = transactionId;
    }

    public void setResponseText(String responseText)
    {
        this.m_responseText = responseText;
    }

    public void setApproval(String approval)
    {
        this.m_approval = approval;
    }

    public void setActionCode(String actionCode)
    {
        this.m_actionCode = actionCode;
    }

    public void setTransactionType(String transactionType)
    {
        this.m_transactionType = transactionType;
    }
}
