/*
 * Receives a check result from a JetPayResponse root with the transaction id, response text and
 * action code. Each element is required, so Simple XML fails the parse if any is absent. Unlike
 * the card responses it has no Approval element, and because the root keeps the default strict
 * setting, an undeclared element in the reply also stops the parse.
 */
package com.zenlafen.core.pay.ippay.model;

import com.zenlafen.core.common.interfaces.IPayResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="JetPayResponse")
public class CheckResponse implements IPayResponse
{
    @Element(name="TransactionID")
    private String m_transactionId = null;

    @Element(name="ResponseText")
    private String m_responseText = null;

    @Element(name="ActionCode")
    private String m_actionCode = null;

    /**
     * Never filled from XML. It holds only what a caller sets.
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
}
