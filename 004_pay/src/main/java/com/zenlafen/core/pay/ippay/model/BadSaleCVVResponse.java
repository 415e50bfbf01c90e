/*
 * Represents a failed CVV sale result that holds only a transaction id and response text, both
 * filled through the parent's setters.
 */
package com.zenlafen.core.pay.ippay.model;

public class BadSaleCVVResponse extends SaleCVVResponse
{
    public BadSaleCVVResponse (String transactionId, String responseText)
    {
        setTransactionId(transactionId);
        setResponseText(responseText);
    }

    private BadSaleCVVResponse()
    {
    }

}
