/*
 * Reads an application's XML descriptor into a DOM tree and turns its elements into configuration
 * objects. parse must run first. It builds the document with external entity and external DTD
 * loading turned off and stores it in m_document, which every parseX method then searches by tag
 * name across the whole document. Actions and permissions are built in two passes: resources keyed
 * by name and mappings keyed by name, joined by name into a map keyed by URL pattern. The map,
 * list and data source methods return null when their required elements are absent and wrap other
 * failures in DescriptorParserException, while parseDefaultApplicationType returns null for both.
 */
package com.zenlafen.core.common.application;

import com.zenlafen.core.common.interfaces.IDescriptorParser;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.model.ActionMapping;
import com.zenlafen.core.common.model.ActionResource;
import com.zenlafen.core.common.model.OnloadResource;
import com.zenlafen.core.common.model.PermissionMapping;
import com.zenlafen.core.common.model.PermissionResource;
import com.zenlafen.core.common.service.LOGGER;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse an xml descriptor file and return the configuration information in Java
 * objects.
 *
 */
public class ZenlaFenDescriptorParser implements IDescriptorParser, Literals {

    /**
     * Set only by parse, and every parseX method reads it, so parse must run first. Until it
     * succeeds, and after it fails, this is null: parseDefaultApplicationType then returns null and
     * the other parseX methods throw DescriptorParserException.
     */
    protected Document m_document = null;

    /**
     * Parse the specified descriptor file.
     *
     * @param xmlFile - (File) The descriptor file.
     * @throws DescriptorParserException
     */
    @Override
    public void parse(File xmlFile)
            throws DescriptorParserException {
        // Any failure here, including a missing file, malformed XML or an unsupported feature, is
        // logged, clears m_document and is thrown as DescriptorParserException.
        try {
            // The features are set before the builder is created because a builder takes the
            // factory settings current at that moment. An implementation that rejects a feature
            // name throws, ending parse with DescriptorParserException.
            DocumentBuilderFactory documentBuilderfactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or load external DTDs
            documentBuilderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder documentBuilder = documentBuilderfactory.newDocumentBuilder();
            m_document = documentBuilder.parse(xmlFile);
            // normalize merges adjacent text nodes and drops empty ones, so getFirstChild on a
            // text-only element returns its whole text as one node.
            m_document.getDocumentElement().normalize();

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            // Cleared so a document from an earlier successful parse is not read after this one
            // fails.
            m_document = null;
            throw new DescriptorParserException("Cannot parse " + xmlFile + ": " + e.getMessage());
        }
    }

    /**
     * Parse the default application type element.
     *
     * @return (String) The default application type.
     */
    public String parseDefaultApplicationType() {
        try {
            // getElementsByTagName returns matches at any depth in document order; only the first
            // is read.
            NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_DEFAULT_APPLICATION_TYPE);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                Element el = (Element) nodeList.item(0);
                // An empty element has no first child, so this throws and the catch returns null.
                // An element whose first child is another element yields a null node value.
                return el.getFirstChild().getNodeValue();
            } else {
                return null;
            }
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            return null;
        }
    }

    /**
     * Parse the action elements.
     *
     * @return (Map) The action map.
     * @throws DescriptorParserException
     */
    public Map<String, ActionResource> parseActionMap()
            throws DescriptorParserException {
        // Keyed by URL pattern, unlike the name-keyed maps built on the way.
        Map<String, ActionResource> actionMap = new HashMap<String, ActionResource>();
        try {
            // create the map of action resources.
            NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_ACTION);
            Map<String, ActionResource> rMap = new HashMap<String, ActionResource>();
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element element = (Element) nodeList.item(ix);
                    ActionResource actionResource = getActionResource(element);
                    // Keyed by action name; a later action with the same name replaces an earlier
                    // one.
                    rMap.put(actionResource.getName(), actionResource);
                }
            } else {
                // With no action elements, the result is null rather than an empty map.
                return null;
            }

            // create the map of action mappings.
            nodeList = m_document.getElementsByTagName(XML_ELEMENT_ACTION_MAPPING);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                Map<String, ActionMapping> mMap = new HashMap<String, ActionMapping>();
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element element = (Element) nodeList.item(ix);
                    ActionMapping actionMapping = getActionMapping(element);
                    // Only the last mapping per name survives, so each action ends up under a
                    // single URL pattern.
                    mMap.put(actionMapping.getName(), actionMapping);
                }

                // create the final map with the resources mapped.
                Iterator iterator = mMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    String key = (String) pair.getKey();
                    ActionMapping actionMapping = (ActionMapping) pair.getValue();
                    // A mapping named "login" with URL pattern "/login" and an action named
                    // "login" give the entry "/login" to that action, whose mapping is set to
                    // "/login".
                    ActionResource actionResource = rMap.get(key);
                    if (actionResource == null) {
                        // Mappings that name no declared action are dropped, and actions that no
                        // mapping names never reach the result.
                        continue;
                    }
                    actionResource.setMapping(actionMapping.getMapping());
                    // When two actions share a URL pattern, only one entry remains, chosen by
                    // HashMap iteration order, which is unspecified.
                    actionMap.put(actionMapping.getMapping(), actionResource);
                }
            } else {
                // Actions without any mapping element give null, discarding the resources built
                // above.
                return null;
            }

            return actionMap;

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            // Also reached on a null m_document or an empty name, class or url-pattern element.
            // The message of such a NullPointerException may be null.
            throw new DescriptorParserException(e.getMessage());
        }
    }

    private ActionResource getActionResource(Element element) {
        ActionResource actionResource = new ActionResource();
        actionResource.setName(getTextValue(element, XML_ELEMENT_ACTION_NAME));
        actionResource.setClassName(getTextValue(element, XML_ELEMENT_ACTION_CLASS));
        return actionResource;
    }

    private ActionMapping getActionMapping(Element element) {
        ActionMapping actionMapping = new ActionMapping();
        actionMapping.setName(getTextValue(element, XML_ELEMENT_ACTION_NAME));
        actionMapping.setMapping(getTextValue(element, XML_ELEMENT_URL_PATTERN));
        return actionMapping;
    }

    /**
     * Parse the permission elements.
     *
     * @return (Map) The permission map.
     * @throws DescriptorParserException
     */
    public Map<String, PermissionResource> parsePermissionMap()
            throws DescriptorParserException {
        // Follows the same two-pass join as parseActionMap, using permission names and URL
        // patterns. Duplicates, unmatched names and missing elements are handled the same way.
        Map<String, PermissionResource> permissionMap = new HashMap<String, PermissionResource>();
        try {
            // create the map of permission resources.
            NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_PERMISSION);
            Map<String, PermissionResource> rMap = new HashMap<String, PermissionResource>();
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element element = (Element) nodeList.item(ix);
                    PermissionResource permissionResource = getPermissionResource(element);
                    rMap.put(permissionResource.getName(), permissionResource);
                }
            } else {
                return null;
            }

            // create the map of permission mappings.
            nodeList = m_document.getElementsByTagName(XML_ELEMENT_PERMISSION_MAPPING);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                Map<String, PermissionMapping> mMap = new HashMap<String, PermissionMapping>();
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element element = (Element) nodeList.item(ix);
                    PermissionMapping permissionMapping = getPermissionMapping(element);
                    mMap.put(permissionMapping.getName(), permissionMapping);
                }

                // create the final map with the resources mapped.
                Iterator iterator = mMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    String key = (String) pair.getKey();
                    PermissionMapping permissionMapping = (PermissionMapping) pair.getValue();
                    PermissionResource permissionResource = rMap.get(key);
                    if (permissionResource == null) {
                        continue;
                    }
                    permissionResource.setMapping(permissionMapping.getMapping());
                    permissionMap.put(permissionMapping.getMapping(), permissionResource);
                }

            } else {
                return null;
            }
            return permissionMap;

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new DescriptorParserException(e.getMessage());
        }
    }

    private PermissionResource getPermissionResource(Element element) {
        PermissionResource permissionResource = new PermissionResource();
        permissionResource.setName(getTextValue(element, XML_ELEMENT_PERMISSION_NAME));
        permissionResource.setClassName(getTextValue(element, XML_ELEMENT_PERMISSION_CLASS));
        return permissionResource;
    }

    private PermissionMapping getPermissionMapping(Element element) {
        PermissionMapping permissionMapping = new PermissionMapping();
        permissionMapping.setName(getTextValue(element, XML_ELEMENT_PERMISSION_NAME));
        permissionMapping.setMapping(getTextValue(element, XML_ELEMENT_URL_PATTERN));
        return permissionMapping;
    }

    /**
     * Parse the onload elements.
     *
     * @return (Map) The onload map.
     * @throws DescriptorParserException
     */
    public Map<String, OnloadResource> parseOnloadMap()
            throws DescriptorParserException {
        Map<String, OnloadResource> onloadMap = new HashMap<String, OnloadResource>();
        try {
            NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_ONLOAD);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element element = (Element) nodeList.item(ix);
                    OnloadResource onloadResource = getOnloadResource(element);
                    // Keyed by onload name; a later onload with the same name replaces an earlier
                    // one.
                    onloadMap.put(onloadResource.getName(), onloadResource);
                }
                return onloadMap;
            }
            // No onload elements gives null rather than an empty map.
            return null;

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new DescriptorParserException(e.getMessage());
        }
    }

    private OnloadResource getOnloadResource(Element element) {
        OnloadResource onloadResource = new OnloadResource();
        onloadResource.setName(getTextValue(element, XML_ELEMENT_ONLOAD_NAME));
        onloadResource.setClassName(getTextValue(element, XML_ELEMENT_ONLOAD_CLASS));
        onloadResource.setParameters(getOnloadParameters(element));
        return onloadResource;
    }

    private Map<String, String> getOnloadParameters(Element element) {
        Map<String, String> parameterMap = new HashMap<String, String>();
        // Searches every descendant of this onload element, so parameters nested deeper are
        // collected too.
        NodeList nodeList = element.getElementsByTagName(XML_ELEMENT_ONLOAD_PARAMETER);
        if ((nodeList != null) && (nodeList.getLength() > 0)) {
            for (int ix = 0; ix < nodeList.getLength(); ix++) {
                Element el = (Element) nodeList.item(ix);
                NamedNodeMap namedNodeMap = el.getAttributes();
                // getNamedItem returns null for a missing attribute, so the next line throws. The
                // exception reaches parseOnloadMap and becomes a DescriptorParserException.
                Node srcNode = namedNodeMap.getNamedItem(XML_ATTRIBUTE_NAME);
                String s = srcNode.getNodeValue();
                String name = null;
                String value = null;
                // Length is checked before trimming, so text of only spaces passes. Name " a "
                // gives "a", and value "  " gives an empty string that is still stored.
                if ((s != null) && (s.length() > 0)) {
                    name = s.trim();
                }
                srcNode = namedNodeMap.getNamedItem(XML_ATTRIBUTE_VALUE);
                s = srcNode.getNodeValue();
                if ((s != null) && (s.length() > 0)) {
                    value = s.trim();
                }
                // A parameter with an empty name or value attribute is skipped; a repeated name
                // keeps the last value.
                if ((name != null) && (value != null)) {
                    parameterMap.put(name, value);
                }
            }
        }
        return parameterMap;
    }

    /**
     * Parse the extern elements.
     *
     * @return (List) The extern list.
     * @throws DescriptorParserException
     */
    public List<String> parseExternList()
            throws DescriptorParserException {
        List<String> externList = new ArrayList<String>();
        try {
            NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_EXTERN);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element element = (Element) nodeList.item(ix);
                    // Text is stored as written, without trimming. An empty extern element has no
                    // child and ends in DescriptorParserException.
                    String value = element.getFirstChild().getNodeValue();
                    externList.add(value);
                }
                // Entries keep document order and any duplicates.
                return externList;
            } else {
                return null;
            }
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new DescriptorParserException(e.getMessage());
        }
    }

    /**
     * Parse the data source element.
     *
     * @return (ApplicationDataSource) The application data source.
     * @throws DescriptorParserException
     */
    public ApplicationDataSource parseDataSource()
            throws DescriptorParserException {

        ApplicationDataSource dataSource = null;

        try {
            NodeList nodeList = m_document.getElementsByTagName(XML_ELEMENT_DATABASE);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                // Only the first database element supplies user and password.
                Element element = (Element) nodeList.item(0);
                dataSource = getDataSource(element);
            } else {
                return null;
            }

            // Collection elements are searched across the whole document, not only inside the
            // database element.
            nodeList = m_document.getElementsByTagName(XML_ELEMENT_DATABASE_COLLECTION);
            if ((nodeList != null) && (nodeList.getLength() > 0)) {
                for (int ix = 0; ix < nodeList.getLength(); ix++) {
                    Element el = (Element) nodeList.item(ix);
                    String value = el.getFirstChild().getNodeValue();
                    // Called once per collection element, in document order.
                    dataSource.setDatabaseCollection(value);
                }

            } else {
                // A database element without any collection element gives null, discarding the
                // data source read above.
                return null;
            }

            return dataSource;

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new DescriptorParserException(e.getMessage());
        }
    }

    private ApplicationDataSource getDataSource(Element element) {
        ApplicationDataSource dataSource = new ApplicationDataSource();
        // Each value is null when its element is absent under the database element.
        dataSource.setDatabaseUser(getTextValue(element, XML_ELEMENT_DATABASE_USER));
        dataSource.setDatabasePassword(getTextValue(element, XML_ELEMENT_DATABASE_PASSWORD));
        return dataSource;
    }

    /**
     * Returns the text of the first descendant with the given tag, or null when there is none. An
     * empty matching element throws NullPointerException, which each public caller turns into
     * DescriptorParserException.
     */
    private String getTextValue(Element element, String name) {
        String value = null;

        NodeList nodeList = element.getElementsByTagName(name);
        if ((nodeList != null) && (nodeList.getLength() > 0)) {
            Element el = (Element) nodeList.item(0);
            value = el.getFirstChild().getNodeValue();
        }
        return value;
    }
}
