package com.zenlafen.core.common.service;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The result class. Return an instance of this class to the client and it will be serialised.
 * 
 * Note: the result and the references must be instances of POJOs.
 */
public class ActionResult {
	// Results count 
	private int m_resultsCount = -1;
	// The status message
	private String m_statusMessage = null;
	// The live query topic (optional use)
	private String m_liveQueryTopic = null;
	// The result
	private Object m_result = null;
	// The references
	private Object m_references = null;
	// The grab-bag
	private Map<String,Map<String,LinkedHashSet<String>>> m_grabBagItems = null;
	/**
	 * @return the statusMessage
	 */
	public String getStatusMessage() {
		return m_statusMessage;
	}

	/**
	 * @return the result
	 */
	public Object getResult() {
		return m_result;
	}

	/**
	 * @return the references
	 */
	public Object getReferences() {
		return m_references;
	}

	/**
	 * @param statusMessage the statusMessage to set
	 */
	public void setStatusMessage(String statusMessage) {
		this.m_statusMessage = statusMessage;
	}

	/**
	 * @param result the result to set
	 */
	public void setResult(Object result) {
		this.m_result = result;
	}

	/**
	 * @param references the references to set
	 */
	public void setReferences(Object references) {
		this.m_references = references;
	}

	/**
	 * Constructors
	 * 
	 * @param result
	 * @param references - nullable
	 * @param grabBagItems - nullable
	 * @param msg
	 * @param liveQueryTopic - nullable
	 */
	public ActionResult(Object result, Object references, Map<String,Map<String,LinkedHashSet<String>>> grabBagItems, String msg, String liveQueryTopic) {
		this.m_result = result;
		this.m_references = references;
		this.m_statusMessage = msg;
		this.m_grabBagItems = grabBagItems;
		this.m_liveQueryTopic = liveQueryTopic;
	}
	
	public ActionResult(Object result, Object references, Map<String,Map<String,LinkedHashSet<String>>> grabBagItems, String msg) {
		this(result, references, grabBagItems, msg, null);
	}
	
	public ActionResult(Object result, String msg, String liveQueryTopic) {
		this(result, null, null, msg, liveQueryTopic);
	}
	public ActionResult(Object result, String msg) {
		this(result, null, null, msg);
	}

	public ActionResult(int resultsCount, String msg) {
		this.m_resultsCount = resultsCount;
		this.m_statusMessage = msg;
	}
	
	public ActionResult() {
	}

	// Converts the result into a map, leaving out unset optional entries
	public Map toMap() {
		HashMap map = new HashMap();
		map.put("result", this.m_result);
		if (this.m_references != null)
			map.put("references", this.m_references);
		if (this.m_grabBagItems != null) {
			if (this.m_grabBagItems.size() > 0) {
				map.put("grabBagItems", this.m_grabBagItems);
			}
		}
		map.put("statusMessage", this.m_statusMessage);
		if (this.m_liveQueryTopic != null)
			map.put("liveQueryTopic", this.m_liveQueryTopic);
		if (this.m_resultsCount >= 0)
			map.put("resultsCount", this.m_resultsCount);
		return map;
	}
}
