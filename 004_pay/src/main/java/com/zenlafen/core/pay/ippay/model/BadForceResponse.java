/*
 * Represents a failed force result that carries only a transaction id and response text, both set
 * through inherited setters.
 */
package com.zenlafen.core.pay.ippay.model;

public class BadForceResponse extends ForceResponse
{
    public BadForceResponse (String transactionId, String responseText)
    {
        setTransactionId(transactionId);
        setResponseText(responseText);
    }

    private BadForceResponse()
    {
    }
}
