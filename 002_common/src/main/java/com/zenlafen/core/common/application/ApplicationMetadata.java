/*
 * A mutable bean describing an application. Every field starts null, and each getter and setter
 * reads or stores it directly, with no checks and no copying. Maps and lists handed in therefore
 * stay shared with the caller, and changes either side makes are seen by the other.
 */
package com.zenlafen.core.common.application;

import com.zenlafen.core.common.model.ActionResource;

import java.util.List;
import java.util.Map;

/**
 * A snapshot of an application's description, made by IApplication.toMetadata().
 */
public class ApplicationMetadata {
	/**
	 * Maps a string key to an ActionResource; the setter keeps the caller's map itself.
	 */
	private Map<String, ActionResource> m_actionMap = null;
	private String m_applicationContext = null;
	private String m_applicationType = null;
	private String m_status = null;
	private String m_applicationPath = null;
	/**
	 * Like the URL list below, this is stored by reference, so the caller's later edits show
	 * through the getter.
	 */
	private List<String> m_applicationObjectMapList = null;
	private List<String> m_urls = null;
	/**
	 * A boxed Long, so it stays null until a time is set; unboxing it while null throws.
	 */
	private Long m_lastModified = null;
	private String m_domain = null;
	private String m_developerKey = null;
	private String m_loggingContext = null;

	public Map<String, ActionResource> getActionMap() {
		return m_actionMap;
	}

	public void setActionMap(Map<String, ActionResource> param) {
		m_actionMap = param;
	}

	public String getApplicationContext() {
		return m_applicationContext;
	}

	public void setApplicationContext(String param) {
		m_applicationContext = param;
	}

	public String getApplicationType() {
		return m_applicationType;
	}

	public void setApplicationType(String param) {
		m_applicationType = param;
	}

	public String getStatus() {
		return m_status;
	}

	public void setStatus(String param) {
		m_status = param;
	}

	public String getApplicationPath() {
		return m_applicationPath;
	}

	public void setApplicationPath(String param) {
		m_applicationPath = param;
	}

	public List<String> getApplicationObjectMapList() {
		return m_applicationObjectMapList;
	}

	public void setApplicationObjectMapList(List<String> param) {
		m_applicationObjectMapList = param;
	}

	public List<String> getUrls() {
		return m_urls;
	}

	public void setUrls(List<String> param) {
		m_urls = param;
	}

	public Long getLastModified() {
		return m_lastModified;
	}

	public void setLastModified(Long param) {
		m_lastModified = param;
	}

	public String getDomain() {
		return m_domain;
	}

	public void setDomain(String param) {
		m_domain = param;
	}

	public String getDeveloperKey() {
		return m_developerKey;
	}

	public void setDeveloperKey(String param) {
		m_developerKey = param;
	}

	public String getLoggingContext() {
		return m_loggingContext;
	}

	public void setLoggingContext(String param) {
		m_loggingContext = param;
	}
}
