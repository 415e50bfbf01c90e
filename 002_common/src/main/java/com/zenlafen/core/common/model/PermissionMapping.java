/*
 * Name and mapping string pair shaped like ActionMapping; both fields start null.
 */
package com.zenlafen.core.common.model;

public class PermissionMapping 
{
	private String m_name = null;
	private String m_mapping = null;
	
	public String getName() 
	{
		return m_name;
	}

	public String getMapping() 
	{
		return m_mapping;
	}

	public void setName( String name ) 
	{
		m_name = name;
	}

	public void setMapping( String mapping ) 
	{
		m_mapping = mapping;
	}
}
