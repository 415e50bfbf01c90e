/*
 * Represents a failed sale result whose public constructor sets only the transaction id and
 * response text, leaving other inherited fields untouched.
 */
package com.zenlafen.core.pay.ippay.model;

public class BadSaleResponse extends SaleResponse
{
    public BadSaleResponse (String transactionId, String responseText)
    {
        setTransactionId(transactionId);
        setResponseText(responseText);
    }

    private BadSaleResponse()
    {
    }
}
