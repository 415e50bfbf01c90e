/*
 * Serializable record of a session id, a guid and an expiry Date. The Date is stored and returned
 * by reference, so changing it elsewhere changes the value held here. The no-argument constructor
 * leaves all three null.
 */
package com.zenlafen.core.common.model;

import java.io.Serializable;
import java.util.Date;

public class DSSession implements Serializable
{
	private String m_sessionId = null;
	private String m_guid = null;
	private Date m_expires = null;

	public DSSession( String sessionId, String guid, Date expires)
	{
		m_sessionId = sessionId;
		m_guid = guid;
		m_expires = expires;
	}

    public DSSession()
    {
    }

	public String getSessionId()
	{
		return m_sessionId;
	}

	public String getGuid()
	{
		return m_guid;
	}

	public Date getExpires()
	{
		return m_expires;
	}

	public void setSessionId( String sessionId )
	{
		m_sessionId = sessionId;
	}

	public void setGuid( String guid )
	{
		m_guid = guid;
	}

	public void setExpires( Date expires )
	{
		m_expires = expires;
	}
}
