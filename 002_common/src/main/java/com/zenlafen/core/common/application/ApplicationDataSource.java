package com.zenlafen.core.common.application;

import java.util.ArrayList;
import java.util.List;

/**
 * An application's database, from the database element of its zenlafen.xml: user, password,
 * name and its collections.
 */
public class ApplicationDataSource {
	private String m_databaseUser = null;
	private String m_databasePassword = null;
	private String m_databaseName = null;
	private final List<String> m_databaseCollections = new ArrayList<String>();

	public String getDatabaseUser() {
		return m_databaseUser;
	}

	public void setDatabaseUser(String param) {
		m_databaseUser = param;
	}

	public String getDatabasePassword() {
		return m_databasePassword;
	}

	public void setDatabasePassword(String param) {
		m_databasePassword = param;
	}

	public String getDatabaseName() {
		return m_databaseName;
	}

	public void setDatabaseName(String param) {
		m_databaseName = param;
	}

	public List<String> getDatabaseCollections() {
		return m_databaseCollections;
	}

	/**
	 * Adds one collection; called once per database-collection element.
	 */
	public void setDatabaseCollection(String collection) {
		m_databaseCollections.add(collection);
	}
}
