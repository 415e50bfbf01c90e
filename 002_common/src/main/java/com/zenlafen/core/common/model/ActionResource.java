/*
 * Mutable holder for four strings (name, mapping, class name and type), all null until set.
 * ApplicationContainer keeps these as the values of its action map, keyed by string.
 */
package com.zenlafen.core.common.model;

public class ActionResource 
{
	private String m_name = null;
	private String m_mapping = null;
	private String m_className = null;
	private String m_type = null;
	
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

	public String getType()
	{
		return m_type;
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

	public void setType( String type )
	{
		m_type = type;
	}
}
