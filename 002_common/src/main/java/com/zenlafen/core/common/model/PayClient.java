/*
 * Mutable pair of a processor string and a class name string, both null until their setters run.
 */
package com.zenlafen.core.common.model;

public class PayClient
{
	private String m_processor = null;
	private String m_className = null;
	
	public String getProcessor()
	{
		return m_processor;
	}

	public String getClassName()
	{
		return m_className;
	}

	public void setProcessor( String processor )
	{
		m_processor = processor;
	}

	public void setClassName( String className )
	{
		m_className = className;
	}
}
