/*
 * Carries the same bank-account block as AchCCD plus a Scrutiny child element. Through the Simple
 * XML annotations, Type and SEC become attributes of the enclosing element and the rest become
 * child elements. SEC starts as PPD and Scrutiny as NONE, and values are not checked here.
 */
package com.zenlafen.core.pay.ippay.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

//ACH PPD payment processing for merchants who accept payments made from consumers.

public class AchPPD 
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

	/**
	 * Because it has a default value, Scrutiny is written even when no caller sets it.
	 */
	@Element(name="Scrutiny")
	private String m_scrutiny			= "NONE";	
	
	public String getType() { return m_type; }	
	public String getSEC() { return m_sec; }	
	public String getAccountNumber() { return m_accountNumber; }	
	public String getABA() { return m_aba; }	
	public String getCheckNumber() { return m_checkNumber; }	
	public String getScrutiny() { return m_scrutiny; }

	public void setType(String type) { m_type = type; }	
	public void setSEC(String sec) { m_sec = sec; }	
	public void setAccountNumber(String accountNumber) { m_accountNumber = accountNumber; }	
	public void setABA(String aba) { m_aba = aba; }	
	public void setCheckNumber(String checkNumber) { m_checkNumber = checkNumber; }	
	public void setScrutiny(String scrutiny) { m_scrutiny = scrutiny; }
}
