/*
 * Defines a remote log store. log accepts one entry as a map whose keys are the short field
 * constants below. getLog runs an IQuery scoped to an app and domain GUID and returns a key/value
 * cursor over the matching entries.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

import java.util.Map;

public interface IRemoteLoggingService {
	public static final String KEY_ID = "_id";
	public static final String KEY_DOMAIN = "dom";
	public static final String KEY_CONTEXT = "app";
	public static final String KEY_UNIQUE_REQUEST_ID = "rq";
	public static final String KEY_DATE_TIME = "dt";
	public static final String KEY_LOG_LEVEL = "ll";
	public static final String KEY_CLASS_NAME = "cn";
	public static final String KEY_LOG_MESSAGE = "lm";
	public static final String KEY_REQUEST_URI = "ru";
	public static final String KEY_LOGGED_IN_USERNAME = "un";
	IRemoteLoggingService initialize(Object params) throws ServiceException;
	
	/**
	 * Take a map of fields and their values and log appropriately.
	 * @param logEntry
	 */
	void log(Map<String, Object> logEntry);
	
	public IKeyValueCursor getLog(IQuery query, String appGuid, String domainGuid) throws ServiceException;
	
	void flush();
}
