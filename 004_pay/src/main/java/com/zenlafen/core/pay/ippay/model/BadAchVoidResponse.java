package com.zenlafen.core.pay.ippay.model;

/**
 * Built by the client on failure. The response text is the exception message; the action code
 * stays null.
 */
public class BadAchVoidResponse extends AchVoidResponse
{ 
	/**
	 * called when we dont get any response
	 * @param transactionId
	 * @param responseText
	 */
	public BadAchVoidResponse(String transactionId, String responseText)
	{
		setTransactionId(transactionId);
		setResponseText(responseText);
	}
	
	@SuppressWarnings("unused")
	private BadAchVoidResponse() {}
}
