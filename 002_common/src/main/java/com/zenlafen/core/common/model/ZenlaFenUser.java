/*
 * Mutable user account record made of string fields: id, user name, password, first and last name,
 * email, developer key and registration date. Both constructors run the field initializer, so the
 * registration date is set to the creation time even through the seven-argument constructor.
 * setDateRegistered can then overwrite it with any string.
 */
package com.zenlafen.core.common.model;

import java.util.Date;

/**
 * A registered user account. 
 *
 */
public class ZenlaFenUser 
{
	private String m_id = null;
	private String m_userName = null;
	private String m_password = null;
	private String m_firstName = null;
	private String m_lastName = null;
	private String m_email = null;
	private String m_developerKey = null;
	/**
	 * Date.toString renders the current time in the JVM's default time zone, so the stored text
	 * depends on that zone.
	 */
	private String m_dateRegistered = new Date().toString();

	public ZenlaFenUser()
	{
	}

	public ZenlaFenUser( String id, String userName, String password, String firstName, String lastName, String email, String developerKey )
	{
		m_id = id;
		m_userName = userName;
		m_password = password;
		m_firstName = firstName;
		m_lastName = lastName;
		m_email = email;
		m_developerKey = developerKey;
	}

	public String getId()
	{
		return m_id;
	}

	public String getUserName()
	{
		return m_userName;
	}

	public String getPassword()
	{
		return m_password;
	}

	public String getFirstName()
	{
		return m_firstName;
	}

	public String getLastName()
	{
		return m_lastName;
	}

	public String getEmail()
	{
		return m_email;
	}

	public String getDeveloperKey()
	{
		return m_developerKey;
	}

	public String getDateRegistered()
	{
		return m_dateRegistered;
	}

	public void setId( String id )
	{
		m_id = id;
	}

	public void setUserName( String userName )
	{
		m_userName = userName;
	}

	public void setPassword( String password )
	{
		m_password = password;
	}

	public void setFirstName( String firstName )
	{
		m_firstName = firstName;
	}

	public void setLastName( String lastName )
	{
		m_lastName = lastName;
	}

	public void setEmail( String email )
	{
		m_email = email;
	}

	public void setDeveloperKey( String developerKey )
	{
		m_developerKey = developerKey;
	}

	public void setDateRegistered( String dateRegistered )
	{
		m_dateRegistered = dateRegistered;
	}
}
