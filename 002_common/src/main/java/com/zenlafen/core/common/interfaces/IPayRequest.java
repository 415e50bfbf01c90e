/*
 * Describes a payment request: a transaction type plus terminal, transaction, entity and user
 * identifiers, each with a getter and a setter. The string constants list the transaction types a
 * request can name.
 */
package com.zenlafen.core.common.interfaces;

public interface IPayRequest {

	/**
	 * Each constant's value equals its name after the PAY_REQUEST_ prefix, and the ten values
	 * match IPayResponse's PAY_RESPONSE_ constants one for one.
	 */
	public final static String PAY_REQUEST_VOIDACH = "VOIDACH";
	public final static String PAY_REQUEST_AUTHONLY = "AUTHONLY";
	public final static String PAY_REQUEST_CAPT = "CAPT";
	public final static String PAY_REQUEST_CHECK = "CHECK";
	public final static String PAY_REQUEST_CREDIT = "CREDIT";
	public final static String PAY_REQUEST_ENQ = "ENQ";
	public final static String PAY_REQUEST_FORCE = "FORCE";
	public final static String PAY_REQUEST_REVERSAL = "REVERSAL";
	public final static String PAY_REQUEST_SALE = "SALE";
	public final static String PAY_REQUEST_VOID = "VOID";
	
	public String getTransactionType();
	public String getTerminalId();
	public String getTransactionId();
	public String getEntityGuid();
	public String getUserGuid();
	
	/**
	 * The setters take plain strings, so nothing here limits the transaction type to the constants
	 * above.
	 */
	public void setTransactionType(String _transType);
	public void setTerminalId(String _terminalId);
	public void setTransactionId(String _transactionId);
	public void setEntityGuid(String _entityGuid);
	public void setUserGuid(String _userGuid);

}
