/*
 * Describes the bank-account block of an ACH transaction for XML exchange through Simple XML. Type
 * and SEC are written as attributes of the enclosing element, and the account number, ABA and
 * check number as child elements. Values are kept exactly as set, with no checks, and SEC starts
 * as PPD until changed.
 */
package com.zenlafen.core.pay.ippay.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

//ACH CCD payment processing for merchants who accept payments made from corporations.

public class AchCCD 
{
	@Attribute(name="Type")
	private String m_type				= null; //A-Add K-Update
	
	@Attribute(name="SEC")
	private String m_sec				= "PPD"; //CCD or PPD
	
	@Element(name="AccountNumber")
	private String m_accountNumber		= null;	
	
	@Element(name="ABA")
	private String m_aba				= null;
	
	@Element(name="CheckNumber")
	private String m_checkNumber		= null;

	public String getType() { return m_type; }	
	public String getSec() { return m_sec; }	
	public String getAccountNumber() { return m_accountNumber; }	
	public String getAba() { return m_aba; }	
	public String getCheckNumber() { return m_checkNumber; }	
	
	public void setType(String type) { m_type = type; }	
	public void setSec(String sec) { m_sec = sec; }	
	public void setAccountNumber(String accountNumber) { m_accountNumber = accountNumber; }	
	public void setAba(String aba) { m_aba = aba; }	
	public void setCheckNumber(String checkNumber) { m_checkNumber = checkNumber; }	
}
