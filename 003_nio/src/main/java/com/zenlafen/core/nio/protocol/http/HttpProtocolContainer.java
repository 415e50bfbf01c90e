/*
 * Holds one parsed HTTP request: request-line parts, headers, cookies, query parameters, path
 * pieces and body bytes, filled through setters and read through getters, plus the validity flag
 * and error packet of ProtocolContainer. Several setters derive further fields from their input.
 * setHeader pulls out content length, content type, a domain from Host and cookies from Cookie
 * before storing the raw header. setQueryString decodes parameters, and setPath splits a path into
 * context, path mapping, last part and path. getResponseContext wraps this container in a new
 * response context on each call.
 */
package com.zenlafen.core.nio.protocol.http;

import com.zenlafen.core.common.interfaces.IRequestContext;
import com.zenlafen.core.common.interfaces.IResponseContext;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.protocol.ProtocolContainer;

import java.net.Inet4Address;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class HttpProtocolContainer extends IRequestContext implements ProtocolContainer, Literals
{
	private static final String 	CLASS_NAME		= HttpProtocolContainer.class.getName();

	private String 					m_requestMethod 	= null;
	private String 					m_requestUri    	= null;	
	private String					m_queryString		= null;
	private String 					m_fragment 			= null;
	private String 					m_majorVersion 		= null;
	private String 					m_minorVersion 		= null;
	private String 					m_httpProtocol 		= null;
	private String 					m_contentLength 	= null;
	private String 					m_contentType 		= null;

	/**
	 * Null until setQueryString or setParameters runs; setQueryString(null) sets an empty map.
	 */
	private Map<String, String>		m_parameters		= null;	
	/**
	 * setCookies replaces this map with the caller's, so later setCookie calls and Cookie headers
	 * write into that map.
	 */
	private Map<String, String>		m_cookies			= new HashMap<String, String>();	
	private Map<String, String>		m_headerMap			= new HashMap<String, String>();	

	private byte[] 					m_bytes				= null;									
	
	private boolean					m_keepAlive			= false;
	private String					m_path				= null;
	private String					m_context			= null;
	private String					m_pathMapping		= null;
	
	private String					m_lastPathPart		= null;
	private URI						m_uri				= null;
	
	private String					m_domain			= null;
	
	private boolean					m_isValid			= false;

	private byte[]					m_errorPacket		= null;

	public String getRequestMethod()
	{
		return m_requestMethod;
	}
	public String getRequestUri()
	{
		return m_requestUri;
	}
	public String getPath()
	{
		return m_path;
	}
	public String getContext()
	{
		return m_context;
	}
	public String getPathMapping()
	{
		return m_pathMapping;
	}
	public String getQueryString()
	{
		return m_queryString;
	}
	public String getFragment()
	{
		return m_fragment;
	}
	public String getMajorVersion()
	{
		return m_majorVersion;
	}
	public String getMinorVersion()
	{
		return m_minorVersion;
	}
	public String getHttpProtocol()
	{
		return m_httpProtocol;
	}
	public String getContentLength()
	{
		return m_contentLength;
	}
	public String getContentType()
	{
		return m_contentType;
	}
	public Map<String, String> getParameters()
	{
		return m_parameters;
	}
	public Map<String, String> getCookies()
	{
		return m_cookies;
	}
	public byte[] getBytes()
	{
		return m_bytes;
	}
	public String getCookie(String key)
	{
		return m_cookies.get(key);
	}
	@Override
	public String getHeader(String key)
	{
		return m_headerMap.get(key);
	}
	public Map<String, String> getHeaders()
	{
		return m_headerMap;
	}
	public boolean getKeepAlive()
	{
		return m_keepAlive;
	}
	public String getLastPathPart()
	{
		return m_lastPathPart;
	}
	public URI getUri()
	{
		return m_uri;
	}
	public String getDomain()
	{
		return m_domain;
	}
	public void setRequestUri(String requestUri)
	{
		this.m_requestUri = requestUri;
	}
	public void setContext(String context)
	{
		this.m_context = context;
	}
	public void setPathMapping(String pathMapping)
	{
		this.m_pathMapping = pathMapping;
	}
	public void setFragment(String fragment)
	{
		this.m_fragment = fragment;
	}
	public void setMajorVersion(String majorVersion)
	{
		this.m_majorVersion = majorVersion;
	}
	public void setMinorVersion(String minorVersion)
	{
		this.m_minorVersion = minorVersion;
	}
	public void setHttpProtocol(String httpProtocol)
	{
		this.m_httpProtocol = httpProtocol;
	}
	public void setContentLength(String contentLength)
	{
		this.m_contentLength = contentLength;
	}
	public void setContentType(String contentType)
	{
		this.m_contentType = contentType;
	}
	public void setParameters(Map<String, String> parameters)
	{
		this.m_parameters = parameters;
	}
	public void setCookies(Map<String, String> cookies)
	{
		this.m_cookies = cookies;
	}
	public void setBytes(byte[] bytes)
	{
		this.m_bytes = bytes;
	}
	public void setCookie(String key, String value)
	{
		this.m_cookies.put(key, value);
	}
	public void setKeepAlive(boolean keepAlive)
	{
		this.m_keepAlive = keepAlive;
	}
	public void setLastPathPart(String lastPathPart)
	{
		this.m_lastPathPart = lastPathPart;
	}
	public void setUri(URI uri)
	{
		this.m_uri = uri;
	}
	public void setDomain(String domain)
	{
		this.m_domain = domain;
	}
	@Override
	public boolean isValid() 
	{
		return m_isValid;
	}

	@Override
	public void isValid(boolean isValid) 
	{
		this.m_isValid = isValid;
	}
	public void setErrorPacket(byte[] errorPacket)
	{
		this.m_errorPacket = errorPacket;
	}
	@Override
	public byte[] getErrorPacket() 
	{
		return this.m_errorPacket;
	}
	/**
	 * A new HttpResponseContext is built on every call, each holding this container.
	 */
	public IResponseContext getResponseContext()
	{
		return new HttpResponseContext(this);
	}
	public void setRequestMethod(String requestMethod)
	{
		// Keeps only the text between the first and second underscore: "X_GET" gives "GET",
		// "A_B_C" gives "B", and "GET_" gives "". A null argument throws NullPointerException.
		if (requestMethod.indexOf("_") != -1)
		{				
			String parts[] 	= requestMethod.split("\\_", -1);
			this.m_requestMethod 	= parts[1];
		}
		else
		{
			this.m_requestMethod 	= requestMethod;
		}
	}
	public void setHeader(String name, String value)
	{
		// Names are matched ignoring case here, but m_headerMap stores and getHeader looks up the
		// name exactly as given, so "content-type" and "Content-Type" are separate keys there.
		if (name.equalsIgnoreCase(HTTP_HEADER_CONTENT_LENGTH))
		{
			setContentLength(value);
		}
		else if (name.equalsIgnoreCase(HTTP_HEADER_CONTENT_TYPE))
		{
			setContentType(value);
		}
		else if (name.equalsIgnoreCase(HTTP_HEADER_HOST))	
		{
			if (isIpAddress(value))
			{
				m_domain = value;
			}
			else
			{
				String parts[] = value.split("\\.");
				if (parts != null)
				{
					// A value made only of dots, such as "..", splits into no parts and leaves
					// m_domain as it was.
					if (parts.length > 0)		m_domain = parts[0];
				}
			}
		}
		else if (name.equalsIgnoreCase(HTTP_HEADER_COOKIE))	
		{	
			// "a=1; b=2" becomes "a=1;b=2" before splitting. Only pieces with exactly one '=' and
			// text on both sides are kept, so "flag", "a=" and "t=x=y" are dropped.
			String[] cookies = (value.replace("; ", ";")).split(";");
			if (cookies != null)
			{
				for (String cookie: cookies)
				{
					String[] parts = cookie.split("=");
					if (parts.length == 2)				setCookie(parts[0], parts[1]);
				}
			}
		}
		// Every header, including the four handled above, is also stored raw, and a repeated name
		// overwrites the earlier value.
		m_headerMap.put(name, value);
	}
	public void setQueryString(String queryString)
	{
		// m_parameters is rebuilt from scratch, so parameters from an earlier query string do not
		// survive.
		m_parameters 	= parseQueryString(queryString);
		m_queryString 	= queryString;
	}
	public void setPath(String path)
	{
		// The mapping and last part are cleared so no stale value survives a new path. Context and
		// m_path are only overwritten by the branches that set them.
		this.setPathMapping(null);
		this.setLastPathPart(null);
		
		String[] parts 	= parsePath(path);
		// parsePath returns null when the path has a '/' but no non-empty segment, as with "/" or
		// "//".
		if (parts == null)
		{
			return;
		}
		switch (parts.length)
		{
		case 0:
			return;
		// "/app/" sets context "app", last part "index.html" and path "/app/index.html". "/app"
		// only sets the context and leaves m_path as before.
		case 1:
			{
				this.setContext(parts[0]);
				LOGGER.info(CLASS_NAME, "path[" + path + "]");
				if (path.endsWith("/"))
				{
					this.setLastPathPart("index.html");
					this.m_path 	= path + "index.html";
				}
				return;
			}
		// "/app/page.html" gives context "app", last part "page.html" and path "/page.html".
		// "/app/users" gives mapping "/users" and path "/users".
		case 2:	
			{
				this.setContext(parts[0]);

				if (parts[1].indexOf(".") != -1)
				{
					this.setLastPathPart(parts[1]);
					this.m_path 	= "/" + parts[1];					
				}
				else
				{
					this.setPathMapping("/" + parts[1]);
				}
				this.m_path 	= "/" + parts[1];
				return;
			}
		// "/app/api/v1/list.json" gives context "app", mapping "/api/v1", path "/api/v1/list.json"
		// and last part "list.json". Without a dot in the last segment, that segment also joins
		// the mapping.
		default:
			{
				StringBuffer pathMappingSB 	= new StringBuffer();
				StringBuffer pathSB 		= new StringBuffer();
				
				for (int ix = 0; ix < parts.length; ix++)
				{
					if (ix == 0)
					{
						this.setContext(parts[ix]);
					}
					else if (ix == (parts.length - 1))
					{
						pathSB.append("/" + parts[ix]);
						
						if (parts[ix].indexOf(".") != -1)
						{
							this.setLastPathPart(parts[ix]);
						}
						else
						{
							pathMappingSB.append("/" + parts[ix]);
						}
					}
					else
					{
						pathMappingSB.append("/" + parts[ix]);
						pathSB.append("/" + parts[ix]);
					}
				}
				setPathMapping(pathMappingSB.toString());
				this.m_path 	= pathSB.toString();
				return;
			}
		}
	}
	/**
	 * Input with no '/' comes back as a one-element array, untrimmed. Otherwise empty segments are
	 * dropped ("/a//b" gives a and b), each segment is trimmed, and null is returned when none
	 * remain. A null path throws NullPointerException.
	 */
	private String[] parsePath(String fullPath)
	{
		String[] paths = null;
		if (fullPath.indexOf("/") == -1)
		{
			paths = new String[1];
			paths[0] = fullPath;
			return paths;
		}
		StringTokenizer st = new StringTokenizer(fullPath.trim(), "/");
		int ix = 0;
		List<String> pathList = new ArrayList<String>();
		while (st.hasMoreTokens())
		{
			pathList.add(st.nextToken().trim());
		}		
		if (pathList != null)
		{
			if (pathList.size() > 0)
			{
				paths = new String[pathList.size()];
				
				for (String path: pathList)
				{
					paths[ix++] = path;
				}
			}
		}
		return paths;
	}
	private Map<String, String> parseQueryString(String queryString)
	{
		Map<String, String> map = new HashMap<String, String>();
		
		if (queryString == null)			return map;
		
		// Parts without '=' or with a malformed % escape are skipped. "a=" gives "", "a=b=c" gives
		// "b", and a repeated name keeps the last value.
		String[] parts 	= queryString.split("\\&");
		
		if (parts == null) 					return map;
		if (parts.length <= 0)				return map;

		for (String part: parts)
		{
			if (part.indexOf("=") != -1)
			{
				String[] nameValue = part.split("\\=", -1);
				try
				{
					// The one-argument URLDecoder.decode uses the platform default charset and
					// turns '+' into a space, so "q=hello+world" gives "hello world".
					map.put(URLDecoder.decode(nameValue[0]), (nameValue.length == 1) ? "" : URLDecoder.decode(nameValue[1]));
				}
				catch (IllegalArgumentException iae)
				{
					continue;
				}
			}
		}
		return map;
	}
	private boolean isIpAddress(String domain)
	{
		// Only one ':' is allowed, treated as a port separator; more colons give false.
		String[] addressParts = domain.split("\\:");
		boolean isIpAddress = false;
		switch (addressParts.length)
		{
		case 1:
		case 2:
			{
				String address = addressParts[0];
				
				if (address.indexOf(".") == -1)
					break;
				
				String[] octets = address.split("\\.");
				
				if (octets.length == 4)
				{
					isIpAddress = true;
					for (String octet: octets)
					{
						try
						{
							Integer.parseInt(octet.trim());
						}
						catch (NumberFormatException nfe)
						{
							isIpAddress = false;
						}
					}
				}
				break;
			}
		default:
			break;
		}
		return isIpAddress;
	}
	@SuppressWarnings("unused")
	private String getIpAddress(String domain)
	{
		String value 		= null;
		String ipAddress 	= null;
		if (domain.indexOf(":") != -1)
		{
			String[] parts 	= domain.split("\\:");
			value 			= parts[0].trim();
		}
		else
		{
			value = domain;
		}
		try
		{
		    Inet4Address inet4Address = (Inet4Address)Inet4Address.getByName(value);
		    ipAddress = inet4Address.getHostAddress();
		}
		catch (Exception e)
		{
		}
		return ipAddress;
	}
}
