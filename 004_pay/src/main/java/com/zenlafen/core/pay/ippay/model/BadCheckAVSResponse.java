package com.zenlafen.core.pay.ippay.model;

/**
 * Built by the client on failure. The response text is the exception message, possibly null.
 */
public class BadCheckAVSResponse extends CheckAVSResponse
{
	/**
	 * called when we dont get any response
	 * @param transactionId
	 * @param responseText
	 */
	public BadCheckAVSResponse(String transactionId, String responseText)
	{
		setTransactionId(transactionId);
		setResponseText(responseText);
	}
	
	@SuppressWarnings("unused")
	private BadCheckAVSResponse() {}
}
