/*
 * Serializable, mutable description of one application: name, type, path, data source, object map
 * list, URLs, action resources keyed by string, last-modified time, status and a validity flag.
 * Only plain getters and setters touch the fields. Each setter replaces the held reference and
 * each getter returns it, so lists and maps handed in or out are shared with the caller.
 */
package com.zenlafen.core.common.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationContainer implements Serializable
{
	/**
	 * The action map and URL list start empty rather than null, so reads and adds work before any
	 * setter runs; the data source and object map list start null.
	 */
	private Map<String, ActionResource> m_actionMap = new HashMap<String, ActionResource>();
	private String m_applicationName = null;
	private ApplicationDataSource m_applicationDataSource = null;
	private List<String> m_applicationObjectMapList = null;
	private String m_applicationPath = null;
	private Boolean m_isValid = new Boolean( false );
	/**
	 * The last-modified value is a boxed Long and stays null until set.
	 */
	private Long m_lastModified = null;
	/**
	 * Status begins as the string stopped until setStatus changes it.
	 */
	private String m_status = "stopped";
	private List<String> m_urlList = new ArrayList<String>();
	private String m_applicationType = null;
	
	public Map<String, ActionResource> getActionMap()
	{
		return m_actionMap;
	}

	public String getApplicationName()
	{
		return m_applicationName;
	}

	public ApplicationDataSource getApplicationDataSource()
	{
		return m_applicationDataSource;
	}

	public List<String> getApplicationObjectMapList()
	{
		return m_applicationObjectMapList;
	}

	public String getApplicationPath()
	{
		return m_applicationPath;
	}

	public Long getLastModified()
	{
		return m_lastModified;
	}

	public String getStatus()
	{
		return m_status;
	}

	public List<String> getUrls()
	{
		return m_urlList;
	}

	public String getApplicationType()
	{
		return m_applicationType;
	}

	public void setActionMap( Map<String, ActionResource> actionMap )
	{
		this.m_actionMap = actionMap;
	}

	public void setApplicationName( String applicationName )
	{
		this.m_applicationName = applicationName;
	}

	public void setApplicationDataSource( ApplicationDataSource applicationDataSource )
	{
		this.m_applicationDataSource = applicationDataSource;
	}

	public void setApplicationObjectMapList( List<String> applicationObjectMapList )
	{
		this.m_applicationObjectMapList = applicationObjectMapList;
	}

	public void setApplicationPath( String applicationPath )
	{
		this.m_applicationPath = applicationPath;
	}

	public void setLastModified( Long lastModified )
	{
		this.m_lastModified = lastModified;
	}

	public void setStatus( String status )
	{
		this.m_status = status;
	}

	public void setUrls( List<String> urlList )
	{
		this.m_urlList = urlList;
	}

	public void setApplicationType( String applicationType )
	{
		this.m_applicationType = applicationType;
	}
}
