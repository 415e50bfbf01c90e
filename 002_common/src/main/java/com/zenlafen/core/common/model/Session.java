/*
 * Mutable record of a session's identity and timing: guid, object guid, state, type and name
 * strings, plus created, last-active and expired Dates. All fields start null and are read and
 * replaced only through accessors. The Dates are kept by reference, so changing one after setting
 * it changes the held value. Unlike DSSession, this class is not Serializable.
 */
package com.zenlafen.core.common.model;

import java.util.Date;

/**
 * Object defining the state of a session. 
 *
 */
public class Session
{
	private String m_guid = null;
	private String m_objectGuid = null;
	private String m_state = null;
	private String m_type = null;
	private Date m_lastActive = null;
	private Date m_expired = null;
	private Date m_created = null;
	private String m_name = null;
	
	public String getGuid()
	{
		return m_guid;
	}

	public String getObjectGuid()
	{
		return m_objectGuid;
	}

	public String getState() 
	{
		return m_state;
	}

	public String getType() 
	{
		return m_type;
	}

	public Date getLastActive() 
	{
		return m_lastActive;
	}

	public Date getExpired() 
	{
		return m_expired;
	}

	public Date getCreated() 
	{
		return m_created;
	}

	public String getName() 
	{
		return m_name;
	}

	public void setGuid( String guid ) 
	{
		m_guid = guid;
	}

	public void setObjectGuid( String objectGuid ) 
	{
		m_objectGuid = objectGuid;
	}

	public void setState( String state ) 
	{
		m_state = state;
	}

	public void setType( String type ) 
	{
		m_type = type;
	}

	public void setLastActive( Date lastActive ) 
	{
		m_lastActive = lastActive;
	}

	public void setExpired( Date expired ) 
	{
		m_expired = expired;
	}

	public void setCreated( Date created ) 
	{
		m_created = created;
	}

	public void setName( String name ) 
	{
		m_name = name;
	}
}
