/*
 * Wraps a list of ActivationNode objects. The list is the reference passed in, not a copy, and
 * stays null under the no-argument constructor.
 */
package com.zenlafen.core.common.model;

import java.util.List;

public class ActivationCollection {
	// attributes
	private List<ActivationNode> m_nodeList = null;

	// constructors
	public ActivationCollection() {
	}

	public ActivationCollection(final List<ActivationNode> nodeList) {
		m_nodeList = nodeList;
	}

	// getters
	public List<ActivationNode> getNodes() {
		return m_nodeList;
	}

	// setters
	public void setNodes(final List<ActivationNode> nodeList) {
		m_nodeList = nodeList;
	}
}
