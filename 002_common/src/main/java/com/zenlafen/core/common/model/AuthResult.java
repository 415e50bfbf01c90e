/*
 * Serializable result made of a Boolean status, a message and a DSSession. The no-argument
 * constructor leaves status false and the other two null. The three-argument constructor and
 * setStatus accept a null status, so unboxing getStatus can throw.
 */
package com.zenlafen.core.common.model;

import java.io.Serializable;

/**
 * Used to return authorization results. 
 *
 */
public class AuthResult implements Serializable
{
	private Boolean m_status = new Boolean( false );
	private String m_message = null;
    private DSSession m_session = null;
	
	public AuthResult()
	{
	}

	public AuthResult( Boolean status, String message, DSSession session )
	{
		m_status = status;
		m_message = message;
        m_session = session;
	}

	public void setStatus( Boolean status )
	{
		m_status = status;
	}

	public Boolean getStatus()
	{
		return m_status;
	}

	public String getMessage()
	{
		return m_message;
	}

	public void setMessage( String message )
	{
		m_message = message;
	}

    public DSSession getSession()
    {
        return m_session;
    }

    public void setSession( DSSession session )
    {
        m_session = session;
    }
}
