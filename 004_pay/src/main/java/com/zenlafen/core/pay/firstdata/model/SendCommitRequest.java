/*
 * Mutable request bean: callers set the card, amount, tax, authentication and reference fields
 * through setters, and convertToMap turns them into a string-to-string map under fixed key names,
 * with unset fields as empty strings. The map is what other code reads through IFirstDataRequest;
 * the two GUID fields are reachable only through their getters.
 */
package com.zenlafen.core.pay.firstdata.model;

import com.zenlafen.core.common.interfaces.IFirstDataRequest;

import java.util.HashMap;
import java.util.Map;

public class SendCommitRequest implements IFirstDataRequest {
    /**
     * Fields hold the values as strings, amounts included, so no number formatting happens in this
     * class; a caller passes e.g. "10.00" exactly as it will appear in the map.
     */
    private String m_exactId = null;
    private String m_password = null;
    /**
     * The only field with a non-null default; unless a caller changes it, the map carries "00"
     * under Transaction_Type.
     */
    private String m_transactionType = "00";
    private String m_dollarAmount = null;
    private String m_surchargeAmount = null;
    private String m_cardNumber = null;
    private String m_transactionTag = null;
    private String m_track1 = null;
    private String m_track2 = null;
    private String m_pan = null;
    private String m_authorizationNum = null;
    private String m_expiryDate = null;
    private String m_cardHoldersName = null;
    private String m_verificationStr1 = null;
    private String m_verificationStr2 = null;
    private String m_cvdPresenceInd = null;
    private String m_zipCode = null;
    private String m_tax1Amount = null;
    private String m_tax1Number = null;
    private String m_tax2Amount = null;
    private String m_tax2Number = null;
    private String m_secureAuthRequired = null;
    private String m_secureAuthResult = null;
    private String m_ecommerceFlag = null;
    private String m_xid = null;
    private String m_cavv = null;
    private String m_cavvAlgorithm = null;
    private String m_referenceNo = null;
    private String m_customerRef = null;
    private String m_reference3 = null;
    private String m_language = null;
    private String m_clientIP = null;
    private String m_clientEmail = null;
    /**
     * This and m_entityGuid are kept for the getters only; convertToMap leaves both out.
     */
    private String m_userGuid = null;
    private String m_entityGuid = null;

    /**
     * Getters return the stored value unchanged, so any field never set comes back null here even
     * though the map shows it as an empty string.
     */
    public String getExactID() {
        return m_exactId;
    }

    public String getPassword() {
        return m_password;
    }

    /**
     * Returns "00" until setTransactionType is called.
     */
    public String getTransactionType() {
        return m_transactionType;
    }

    public String getDollarAmount() {
        return m_dollarAmount;
    }

    public String getSurchargeAmount() {
        return m_surchargeAmount;
    }

    public String getCardNumber() {
        return m_cardNumber;
    }

    public String getTransactionTag() {
        return m_transactionTag;
    }

    public String getTrack1() {
        return m_track1;
    }

    public String getTrack2() {
        return m_track2;
    }

    public String getPAN() {
        return m_pan;
    }

    public String getAuthorizationNum() {
        return m_authorizationNum;
    }

    /**
     * Expiry date is stored as a plain string; no format or date check is done here, so the caller
     * decides its layout.
     */
    public String getExpiryDate() {
        return m_expiryDate;
    }

    public String getCardHoldersName() {
        return m_cardHoldersName;
    }

    public String getVerificationStr1() {
        return m_verificationStr1;
    }

    public String getVerificationStr2() {
        return m_verificationStr2;
    }

    public String getCVDPresenceInd() {
        return m_cvdPresenceInd;
    }

    public String getZipCode() {
        return m_zipCode;
    }

    public String getTax1Amount() {
        return m_tax1Amount;
    }

    public String getTax1Number() {
        return m_tax1Number;
    }

    public String getTax2Amount() {
        return m_tax2Amount;
    }

    public String getTax2Number() {
        return m_tax2Number;
    }

    public String getSecureAuthRequired() {
        return m_secureAuthRequired;
    }

    public String getSecureAuthResult() {
        return m_secureAuthResult;
    }

    public String getEcommerceFlag() {
        return m_ecommerceFlag;
    }

    public String getXID() {
        return m_xid;
    }

    public String getCAVV() {
        return m_cavv;
    }

    public String getCAVVAlgorithm() {
        return m_cavvAlgorithm;
    }

    public String getReferenceNo() {
        return m_referenceNo;
    }

    public String getCustomerRef() {
        return m_customerRef;
    }

    public String getReference3() {
        return m_reference3;
    }

    public String getLanguage() {
        return m_language;
    }

    public String getClientIP() {
        return m_clientIP;
    }

    public String getClientEmail() {
        return m_clientEmail;
    }

    public String getUserGuid() {
        return m_userGuid;
    }

    public String getEntityGuid() {
        return m_entityGuid;
    }

    /**
     * Setters store the argument unchanged with no validation; a null argument clears the field,
     * which convertToMap then emits as an empty string.
     */
    public void setExactID(String val) {
        m_exactId = val;
    }

    public void setPassword(String val) {
        m_password = val;
    }

    /**
     * Passing null here drops the "00" default, and Transaction_Type becomes an empty string in
     * the map.
     */
    public void setTransactionType(String val) {
        m_transactionType = val;
    }

    /**
     * Amounts are kept as text; "10.5" and "10.50" stay distinct and are passed through as given.
     */
    public void setDollarAmount(String val) {
        m_dollarAmount = val;
    }

    public void setSurchargeAmount(String val) {
        m_surchargeAmount = val;
    }

    public void setCardNumber(String val) {
        m_cardNumber = val;
    }

    public void setTransactionTag(String val) {
        m_transactionTag = val;
    }

    public void setTrack1(String val) {
        m_track1 = val;
    }

    public void setTrack2(String val) {
        m_track2 = val;
    }

    public void setPAN(String val) {
        m_pan = val;
    }

    public void setAuthorizationNum(String val) {
        m_authorizationNum = val;
    }

    public void setExpiryDate(String val) {
        m_expiryDate = val;
    }

    public void setCardHoldersName(String val) {
        m_cardHoldersName = val;
    }

    public void setVerificationStr1(String val) {
        m_verificationStr1 = val;
    }

    public void setVerificationStr2(String val) {
        m_verificationStr2 = val;
    }

    public void setCVDPresenceInd(String val) {
        m_cvdPresenceInd = val;
    }

    public void setZipCode(String val) {
        m_zipCode = val;
    }

    public void setTax1Amount(String val) {
        m_tax1Amount = val;
    }

    public void setTax1Number(String val) {
        m_tax1Number = val;
    }

    public void setTax2Amount(String val) {
        m_tax2Amount = val;
    }

    public void setTax2Number(String val) {
        m_tax2Number = val;
    }

    public void setSecureAuthRequired(String val) {
        m_secureAuthRequired = val;
    }

    public void setSecureAuthResult(String val) {
        m_secureAuthResult = val;
    }

    public void setEcommerceFlag(String val) {
        m_ecommerceFlag = val;
    }

    public void setXID(String val) {
        m_xid = val;
    }

    public void setCAVV(String val) {
        m_cavv = val;
    }

    public void setCAVVAlgorithm(String val) {
        m_cavvAlgorithm = val;
    }

    public void setReferenceNo(String val) {
        m_referenceNo = val;
    }

    public void setCustomerRef(String val) {
        m_customerRef = val;
    }

    public void setReference3(String val) {
        m_reference3 = val;
    }

    public void setLanguage(String val) {
        m_language = val;
    }

    public void setClientIP(String val) {
        m_clientIP = val;
    }

    public void setClientEmail(String val) {
        m_clientEmail = val;
    }

    public void setUserGuid(String val) {
        m_userGuid = val;
    }

    public void setEntityGuid(String val) {
        m_entityGuid = val;
    }

    /**
     * Builds a new HashMap on each call, so key order is not defined and later changes to the
     * fields do not affect a map already returned. Keys are fixed literals that do not follow the
     * accessor names, e.g. getCardNumber feeds Card_Number and getCVDPresenceInd feeds
     * CVD_Presence_Ind, so renaming a field leaves its key alone. All 33 keys are always present:
     * with nothing set, all map to "" except Transaction_Type, which maps to "00".
     */
    @Override
    public Map<String, String> convertToMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ExactID", normalize(m_exactId));
        map.put("Password", normalize(m_password));
        map.put("Transaction_Type",normalize(m_transactionType));
        map.put("DollarAmount", normalize(m_dollarAmount));
        map.put("SurchargeAmount", normalize(m_surchargeAmount));
        map.put("Card_Number", normalize(m_cardNumber));
        map.put("Transaction_Tag", normalize(m_transactionTag));
        // Track1, Track2 and PAN are mapped alongside Card_Number; convertToMap does not choose
        // between them, so a caller that fills several gets all of them in the map.
        map.put("Track1", normalize(m_track1));
        map.put("Track2", normalize(m_track2));
        map.put("PAN", normalize(m_pan));
        map.put("Authorization_Num", normalize(m_authorizationNum));
        map.put("Expiry_Date", normalize(m_expiryDate));
        map.put("CardHoldersName", normalize(m_cardHoldersName));
        map.put("VerificationStr1", normalize(m_verificationStr1));
        map.put("VerificationStr2", normalize(m_verificationStr2));
        map.put("CVD_Presence_Ind", normalize(m_cvdPresenceInd));
        map.put("ZipCode", normalize(m_zipCode));
        map.put("Tax1Amount", normalize(m_tax1Amount));
        map.put("Tax1Number", normalize(m_tax1Number));
        map.put("Tax2Amount", normalize(m_tax2Amount));
        map.put("Tax2Number", normalize(m_tax2Number));
        // The secure authentication and ecommerce keys, Secure_AuthRequired through
        // CAVV_Algorithm, are copied verbatim; flag values keep whatever string the caller set.
        map.put("Secure_AuthRequired", normalize(m_secureAuthRequired));
        map.put("Secure_AuthResult", normalize(m_secureAuthResult));
        map.put("Ecommerce_Flag", normalize(m_ecommerceFlag));
        map.put("XID", normalize(m_xid));
        map.put("CAVV", normalize(m_cavv));
        map.put("CAVV_Algorithm", normalize(m_cavvAlgorithm));
        map.put("Reference_No", normalize(m_referenceNo));
        map.put("Customer_Ref", normalize(m_customerRef));
        map.put("Reference_3", normalize(m_reference3));
        map.put("Language", normalize(m_language));
        map.put("Client_IP", normalize(m_clientIP));
        // The map is handed to the caller to own; this object keeps no reference to it.
        map.put("Client_Email", normalize(m_clientEmail));
        return map;
    }

    /**
     * Turns null into the empty string and returns every other value, including empty or blank
     * ones, unchanged, so the map never holds a null value.
     */
    private String normalize(String val) {
        if (val == null) {
            val = "";
        }
        return val;
    }
}
