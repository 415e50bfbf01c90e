/*
 * HOLDS A LISTENER'S SETTINGS AS PLAIN STRINGS FILLED THROUGH THE SETTERS AND READ BY
 * ReactorServer. THAT SERVER COMPARES THE ENCRYPT VALUE WITH equals AND PARSES THE PORT AS AN
 * INTEGER, SO BOTH MUST BE SET BEFORE initialize. getProtocolDecoderInstance BUILDS A FRESH
 * DECODER FROM THE CLASS NAME IN THE DECODER SETTING ON EACH CALL.
 */
package com.zenlafen.core.nio.reactor;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;

public class ReactorSelector 
{
	private String m_host			 = null;
	private String m_port			 = null;
	private String m_reader			 = null;
	private String m_encrypt         = null;
	private String m_keyStore		 = null;
	private String m_keyStorePassword= null;	
    private String m_decoder         = null;
    
	public ReactorSelector() 
	{
		super();
	}
	
	public String getHost()
	{
		return m_host;
	}
	public String getPort()
	{
		return m_port;
	}
	public String getReader()
	{
		return m_reader;
	}
	public String getEncrypt()
	{
		return m_encrypt;
	}
	public String getKeyStore()
	{
		return m_keyStore;
	}	
	public String getKeyStorePassword()
	{
		return m_keyStorePassword;
	}
	public String getDecoder()
	{
		return m_decoder;
	}
	public void setDecoder(String param)
	{
		m_decoder = param;
	}	
	public void setHost(String param)
	{
		m_host = param;
	}
	public void setPort(String param)
	{
		m_port = param;
	}
	public void setReader(String param)
	{
		m_reader = param;		
	}
	public void setEncrypt(String param)
	{
		m_encrypt = param;
	}
	public void setKeyStore(String param)
	{
		m_keyStore = param;
	}
	public void setKeyStorePassword(String param)
	{
		m_keyStorePassword = param;
	}		
    public ProtocolDecoder getProtocolDecoderInstance()
    {
        ProtocolDecoder decoder = null;
        try
        {
            // A MISSING CLASS, A NULL NAME, NO ACCESSIBLE NO-ARGUMENT CONSTRUCTOR OR A CLASS THAT
            // IS NOT A ProtocolDecoder ALL LAND IN THE CATCH. THE CALLER THEN GETS NULL.
            Class c = Class.forName(m_decoder);
            decoder = (ProtocolDecoder)c.newInstance();
        }
        catch(Exception e)
        {
            LOGGER.logStackTrace(e);
        }
        return decoder;
    }

}
