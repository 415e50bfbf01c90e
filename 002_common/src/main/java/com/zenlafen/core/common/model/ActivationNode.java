/*
 * Describes one node by domain, context and status strings, plus a list of Engine entries that
 * each hold host, port and root as strings. The engine list starts null. add builds an Engine from
 * its three arguments and creates the list on first use. setEngines replaces the list outright, so
 * later add calls append to whatever list was handed in.
 */
package com.zenlafen.core.common.model;

import java.util.ArrayList;
import java.util.List;

public class ActivationNode {
	// attributes
	private String m_domain = null;
	private String m_context = null;
	private List<Engine> m_engineList = null;
	private String m_status = null;

	// constructors
	public ActivationNode() {
	}

	public ActivationNode(final String domain, final String context, final String status) {
		m_domain = domain;
		m_context = context;
		m_status = status;
	}

	// getters
	public String getDomain() {
		return m_domain;
	}

	public String getContext() {
		return m_context;
	}

	public List<Engine> getEngines() {
		return m_engineList;
	}

	public String getStatus() {
		return m_status;
	}

	// setters
	public void setDomain(final String domain) {
		m_domain = domain;
	}

	public void setContext(final String context) {
		m_context = context;
	}

	public void setEngines(final List<Engine> engineList) {
		m_engineList = engineList;
	}

	public void setStatus(final String status) {
		m_status = status;
	}

	/**
	 * Port is kept as a string, so no number check happens here, and a repeated host, port and
	 * root is appended again rather than merged.
	 */
	public void add(final String host, final String port, final String root) {
		final ActivationNode.Engine engine = new ActivationNode.Engine(host, port, root);
		// Because the list is created lazily, getEngines returns null until add or setEngines has
		// run.
		if (m_engineList == null) {
			m_engineList = new ArrayList<>();
		}
		m_engineList.add(engine);
	}

	// static classes
	public static class Engine {
		// attributes
		private String m_host = null;
		private String m_port = null;
		private String m_root = null;

		public Engine() {
		}

		public Engine(final String host, final String port, final String root) {
			m_host = host;
			m_port = port;
			m_root = root;
		}

		// getters
		public String getHost() {
			return m_host;
		}

		public String getPort() {
			return m_port;
		}

		public String getRoot() {
			return m_root;
		}

		// setters
		public void setHost(final String host) {
			m_host = host;
		}

		public void setPort(final String port) {
			m_port = port;
		}

		public void setRoot(final String root) {
			m_root = root;
		}
	}
}
