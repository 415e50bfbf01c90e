/*
 * Represents a failed AVS sale result that holds only a transaction id and response text, both
 * assigned through inherited setters.
 */
package com.zenlafen.core.pay.ippay.model;

public class BadSaleAVSResponse extends SaleAVSResponse
{
    public BadSaleAVSResponse (String transactionId, String responseText)
    {
        setTransactionId(transactionId);
        setResponseText(responseText);
    }

    private BadSaleAVSResponse()
    {
    }

}
