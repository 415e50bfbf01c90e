/*
 * Holds a name, a class name and a string-to-string parameter map. setParameter adds to the
 * current map and replaces any value under the same name. setParameters swaps in the whole map, so
 * later setParameter calls write into the map that was passed in.
 */
package com.zenlafen.core.common.model;

import java.util.HashMap;
import java.util.Map;

public class OnloadResource
{
	private String m_name = null;
	private String m_className = null;
	private Map<String, String> m_parameterMap = new HashMap<String, String>();
	
	public String getName() 
	{
		return m_name;
	}

	public String getClassName() 
	{
		return m_className;
	}

	public Map<String, String> getParameters()
	{
		return m_parameterMap;
	}

	public void setName( String name ) 
	{
		m_name = name;
	}

	public void setClassName( String className ) 
	{
		m_className = className;
	}

	public void setParameter( String name, String value )
	{
		m_parameterMap.put( name, value );
	}
	
	public void setParameters( Map<String, String> parameterMap )
	{
		m_parameterMap = parameterMap;
	}
}
