/*
 * Short codes for analytics event kinds. toString returns the long display name, which
 * AnalyticsEventData compares with its subclass's simple name.
 */
package com.zenlafen.core.common.model;

public enum AnalyticsEventType {
   WA("WEB_API"),
    SA("SERVER_SIDE_API"),
    OS("OBJECT_STORAGE"),
    BS("BLOB_STORAGE"),
	UD("USER_DEFINED");

    private final String displayName;       

    private AnalyticsEventType(String s) {
        displayName = s;
    }

    @Override
	public String toString(){
       return displayName;
    }
}
