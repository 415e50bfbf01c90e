/*
 * Represents a failed void result that carries just a transaction id and response text, set
 * through the setters inherited from the void response.
 */
package com.zenlafen.core.pay.ippay.model;

public class BadVoidResponse extends VoidResponse
{
    public BadVoidResponse (String transactionId, String responseText)
    {
        setTransactionId(transactionId);
        setResponseText(responseText);
    }

    private BadVoidResponse()
    {
    }
}
