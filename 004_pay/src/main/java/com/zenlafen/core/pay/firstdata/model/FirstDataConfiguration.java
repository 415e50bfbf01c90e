/*
 * Plain holder for the First Data connection settings (host, path, action, method, namespace)
 * returned through IFirstDataConfiguration; fields start null and each setter stores its argument
 * as given.
 */
package com.zenlafen.core.pay.firstdata.model;

import com.zenlafen.core.common.interfaces.IFirstDataConfiguration;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped when Jackson binds this class, so extra keys in the source
 * do not fail the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FirstDataConfiguration implements IFirstDataConfiguration {
    private String m_host = null;
    private String m_path = null;
    private String m_action = null;
    private String m_method = null;
    private String m_nameSpace = null;

    @Override
    public String getHost() {
        return m_host;
    }

    @Override
    public String getPath() {
        return m_path;
    }

    @Override
    public String getAction() {
        return m_action;
    }

    @Override
    public String getMethod() {
        return m_method;
    }

    @Override
    public String getNameSpace() {
        return m_nameSpace;
    }

    public void setHost(String host) {
        m_host = host;
    }

    public void setPath(String path) {
        m_path = path;
    }

    public void setAction(String action) {
        m_action = action;
    }

    public void setMethod(String method) {
        m_method = method;
    }

    public void setNameSpace(String nameSpace) {
        m_nameSpace = nameSpace;
    }
}
