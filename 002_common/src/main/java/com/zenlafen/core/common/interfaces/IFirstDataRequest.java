package com.zenlafen.core.common.interfaces;

import java.util.Map;

/**
 * Every field, amounts included, is a string, so formatting is left to the implementation.
 */
public interface IFirstDataRequest {

  String getExactID(); //	"<exact-id>"
  String getPassword(); //	"<password>"
  String getTransactionType(); //	Authorization – 00 "00"
  String getDollarAmount(); //	Amount without decimal included in the DollarAmount tag "1259"
  String getSurchargeAmount(); //	If a surcharge is applied, it must be supplied here "250"
  /**
   * Holds full card data in a plain string, like getPassword.
   */
  String getCardNumber(); //	The full card number
  String getTransactionTag(); //	If it is returned in an AUTH response, it can be sent to reference that AUTH. "1234567"
  String getTrack1(); //	For encrypted track data settings, value would be "{E1}"
  String getTrack2(); //	For encrypted track data settings, value would be "{E2}"
  String getPAN(); //	For encrypted card number data settings, value would be "{E3}"
  String getAuthorizationNum();
  String getExpiryDate();
  String getCardHoldersName();
  String getVerificationStr1(); //	Optional address verification data
  String getVerificationStr2(); //	Optional card verification data
  String getCVDPresenceInd(); //	"00"
  String getZipCode(); //	Zip/postal code input
  String getTax1Amount();
  String getTax1Number();
  String getTax2Amount();
  String getTax2Number();
  String getSecureAuthRequired();
  String getSecureAuthResult();
  String getEcommerceFlag(); //	"07"
  String getXID(); //	"12345678900000000009"
  String getCAVV(); //	"abcdefghijklmnopqrst"
  String getCAVVAlgorithm(); //	"0"
  String getReferenceNo();
  String getCustomerRef();
  String getReference3(); //	Account reconciliation references
  String getLanguage(); //	Language of the returned messages
  String getClientIP(); //	203.0.113.4
  String getClientEmail();

  // HTTP request parameters
  void setExactID(String exactId);
  void setPassword(String password);
  void setCardNumber(String cardNumber);
  Map<String,String> convertToMap();
}
