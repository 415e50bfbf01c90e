/*
 * Holds a name, a mapping and a class name as strings, like ActionResource without the type field;
 * each starts null and changes only through its setter.
 */
package com.zenlafen.core.common.model;

public class PermissionResource 
{
	private String m_name = null;
	private String m_mapping = null;
	private String m_className = null;

	public String getName() 
	{
		return m_name;
	}

	public String getMapping() 
	{
		return m_mapping;
	}

	public String getClassName() 
	{
		return m_className;
	}

	public void setName( String name ) 
	{
		m_name = name;
	}

	public void setMapping( String mapping ) 
	{
		m_mapping = mapping;
	}

	public void setClassName( String className ) 
	{
		m_className = className;
	}
}
