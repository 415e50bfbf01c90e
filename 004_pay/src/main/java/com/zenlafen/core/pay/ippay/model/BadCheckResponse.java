package com.zenlafen.core.pay.ippay.model;

/**
 * Built by the client on failure. The response text is the exception message, possibly null.
 */
public class BadCheckResponse extends CheckResponse
{
	/**
	 * called when we dont get any response
	 * @param transactionId
	 * @param responseText
	 */
	public BadCheckResponse(String transactionId, String responseText)
	{
		setTransactionId(transactionId);
		setResponseText(responseText);
	}
	
	@SuppressWarnings("unused")
	private BadCheckResponse () {}
}
