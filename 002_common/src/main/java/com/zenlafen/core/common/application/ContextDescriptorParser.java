/*
 * Reads an application's context.xml after the base class loads it into m_document. It takes the
 * first context element's name, domain and default attributes. The map attribute is
 * comma-separated and is split into trimmed, non-empty names.
 */
package com.zenlafen.core.common.application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parses an application's context.xml: the context element's name, domain, default and map
 * attributes. The map attribute may list several names separated by commas.
 */
public class ContextDescriptorParser extends ZenlaFenDescriptorParser {
	private String m_context = null;
	private String m_domain = null;
	private String m_default = null;
	private List<String> m_maps = new ArrayList<String>();

	@Override
	public void parse(File xmlFile) throws DescriptorParserException {
		super.parse(xmlFile);
		// A null document after the base parse is turned into a parse failure that names the file.
		if (m_document == null)
			throw new DescriptorParserException("Cannot parse " + xmlFile);
		NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_CONTEXT);
		if (nodeList.getLength() == 0)
			throw new DescriptorParserException("No " + XML_ELEMENT_CONTEXT + " element in " + xmlFile);
		// Only the first context element is read; any later ones are ignored.
		Element element = (Element) nodeList.item(0);
		m_context = attribute(element, XML_ATTRIBUTE_NAME);
		m_domain = attribute(element, XML_ATTRIBUTE_DOMAIN);
		m_default = attribute(element, XML_ATTRIBUTE_DEFAULT);
		String maps = attribute(element, XML_ATTRIBUTE_MAP);
		if (maps != null) {
			// For example, " a, ,b " gives a and b: blank entries between commas are dropped.
			for (String map : maps.split(",")) {
				if (map.trim().length() > 0)
					m_maps.add(map.trim());
			}
		}
	}

	/**
	 * A missing attribute gives null instead of DOM's empty string, so an absent attribute can be
	 * told apart from an empty one.
	 */
	private static String attribute(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	public String getContext() {
		return m_context;
	}

	public String getDomain() {
		return m_domain;
	}

	public String getDefault() {
		return m_default;
	}

	public List<String> getMaps() {
		return m_maps;
	}
}
