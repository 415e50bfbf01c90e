package com.zenlafen.core.common.interfaces;

import java.util.List;

/**
 * Iterate with hasNext/next, or take all remaining items at once through toObjectList.
 */
public interface IObjectCursor {
	public boolean hasNext();
	public Object next();
	
	// Conversion function that turns cursor list implementation objects into a List<Object>
	public List<Object> toObjectList();
}
