/*
 * Describes a payment response that carries only a transaction type and a transaction id. Its type
 * constants hold the same ten strings as IPayRequest's, so a response type can be compared
 * directly with a request type.
 */
package com.zenlafen.core.common.interfaces;

public interface IPayResponse {

	public final static String PAY_RESPONSE_VOIDACH = "VOIDACH";
	public final static String PAY_RESPONSE_AUTHONLY = "AUTHONLY";
	public final static String PAY_RESPONSE_CAPT = "CAPT";
	public final static String PAY_RESPONSE_CHECK = "CHECK";
	public final static String PAY_RESPONSE_CREDIT = "CREDIT";
	public final static String PAY_RESPONSE_ENQ = "ENQ";
	public final static String PAY_RESPONSE_FORCE = "FORCE";
	public final static String PAY_RESPONSE_REVERSAL = "REVERSAL";
	public final static String PAY_RESPONSE_SALE = "SALE";
	public final static String PAY_RESPONSE_VOID = "VOID";	

	/***** GETS ****/
	public String getTransactionType();
	public String getTransactionId();
	
	
	/***** SETS ****/
	public void setTransactionType(String _transType);
	public void setTransactionId(String _transactionId);
}
