/*
 * Represents a failed reversal result that carries just a transaction id and response text, both
 * set through the parent's setters.
 */
package com.zenlafen.core.pay.ippay.model;

public class BadReversalResponse extends ReversalResponse
{
    public BadReversalResponse (String transactionId, String responseText)
    {
        setTransactionId(transactionId);
        setResponseText(responseText);
    }

    private BadReversalResponse()
    {
    }
}
