package com.zenlafen.core.pay.firstdata.builder;

import com.zenlafen.core.common.interfaces.IFirstDataRequest;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the whole text FirstDataClient writes to the socket: an HTTP request whose body is a SOAP
 * envelope holding the action element, in the configured name space, with one child element per
 * convertToMap entry (sorted by name, values XML-escaped).
 */
public class RequestBuilder {
	private static final String CRLF = "\r\n";

	private String m_host = null;
	private String m_path = null;
	private String m_action = null;
	private String m_method = null;
	private String m_nameSpace = null;

	public RequestBuilder(String host, String path, String action, String method, String nameSpace) {
		m_host = host;
		m_path = path;
		m_action = action;
		m_method = method;
		m_nameSpace = nameSpace;
	}

	public String build(IFirstDataRequest request) {
		StringBuilder body = new StringBuilder();
		body.append("<?xml version=\"1.0\"?>");
		body.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		body.append('<').append(m_action).append(" xmlns=\"").append(escape(m_nameSpace)).append("\">");
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(request.convertToMap()).entrySet()) {
			body.append('<').append(entry.getKey()).append('>').append(escape(entry.getValue())).append("</").append(entry.getKey()).append('>');
		}
		body.append("</").append(m_action).append("></soap:Body></soap:Envelope>");

		// The length counts bytes in the default charset, the one FirstDataClient's PrintWriter writes in.
		// The SOAP action is the name space and the action joined by one slash.
		String soapAction = m_nameSpace.endsWith("/") ? m_nameSpace + m_action : m_nameSpace + "/" + m_action;
		return m_method + " " + m_path + " HTTP/1.1" + CRLF
				+ "Host: " + m_host + CRLF
				+ "Content-Type: text/xml" + CRLF
				+ "Content-Length: " + body.toString().getBytes(Charset.defaultCharset()).length + CRLF
				+ "SOAPAction: \"" + soapAction + "\"" + CRLF
				+ "Connection: close" + CRLF
				+ CRLF
				+ body;
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
