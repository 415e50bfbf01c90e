package com.zenlafen.core.common.interfaces;

/*
	KeyValue objects arriving from storage are of type IKeyValueObject.
	They have a String key, whose value is known, and a String type,
	which indicates the type of object.
 */

/**
 * An object for interacting with the storage layer at the key/value level.
 */
public interface IKeyValueObject {
	/**
	 * The type is a plain String naming the kind of object, not a Java Class.
	 */
	String getKey();
	Object getValue();
	String getType(); 
}
