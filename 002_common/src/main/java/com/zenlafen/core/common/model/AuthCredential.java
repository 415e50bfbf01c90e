/*
 * Serializable pair of user name and password, plus a guid that only setGuid fills. The
 * no-argument constructor leaves all three null; the two-argument one leaves only the guid null.
 */
package com.zenlafen.core.common.model;

import java.io.Serializable;

/**
 * Used to store credentials etc. 
 *
 */
public class AuthCredential implements Serializable 
{
	private String m_userName = null;
	private String m_password = null;
	private String m_guid = null;
	
	public AuthCredential()
	{
	}

	public AuthCredential( String userName, String password )
	{
		m_userName = userName;
		m_password = password;
	}

	public String getUserName()
	{
		return m_userName;
	}

	public String  getPassword()
	{
		return m_password;
	}

	public String getGuid()
	{
		return m_guid;
	}

	public void setUserName( String userName )
	{
		m_userName = userName;
	}

	public void setPassword( String password )
	{
		m_password = password;
	}

	public void setGuid( String guid )
	{
		m_guid = guid;
	}
}
