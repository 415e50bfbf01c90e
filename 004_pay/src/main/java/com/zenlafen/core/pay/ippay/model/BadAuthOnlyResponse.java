package com.zenlafen.core.pay.ippay.model;

/**
 * Built on failure. It has no message field; it carries the card number and sets action code
 * "999".
 */
public class BadAuthOnlyResponse extends AuthOnlyResponse
{
	/**
	 * called when we dont get any response
	 * @param transactionId
	 * @param cardNum
	 */
	public BadAuthOnlyResponse(String transactionId, String cardNum)
	{
		setTransactionId(transactionId);
		setCardNum(cardNum);
		setActionCode("999");
	}
	
	@SuppressWarnings("unused")
	private BadAuthOnlyResponse() {}
}
