/*
 * Serializable holder for five strings (name, user name, password, driver class name and URL),
 * each null until its setter runs. ApplicationContainer stores one of these as its data source.
 */
package com.zenlafen.core.common.model;

import java.io.Serializable;

public class ApplicationDataSource implements Serializable
{
	private String m_name = null;
	private String m_userName = null;
	private String m_password = null;
	private String m_driverClassName = null;
	private String m_url = null;
	
	public String getName()
	{
		return m_name;
	}

	public String getUserName()
	{
		return m_userName;
	}

	public String getPassword()
	{
		return m_password;
	}

	public String getDriverClassName()
	{
		return m_driverClassName;
	}

	public String getUrl()
	{
		return m_url;
	}

	public void setName( String name )
	{
		this.m_name = name;
	}

	public void setUserName( String userName )
	{
		this.m_userName = userName;
	}

	public void setPassword( String password )
	{
		this.m_password = password;
	}

	public void setDriverClassName( String driverClassName )
	{
		this.m_driverClassName = driverClassName;
	}

	public void setUrl( String url )
	{
		this.m_url = url;
	}
}
