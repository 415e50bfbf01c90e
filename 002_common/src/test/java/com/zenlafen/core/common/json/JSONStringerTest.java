/*
 * Checks that JSONStringer gives no text until its outermost object or array is closed, and then
 * compact JSON with null, booleans and numbers written as literals.
 */
package com.zenlafen.core.common.json;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JSONStringerTest {

	@Test
	void textOnlyOnceClosed() {
		JSONStringer object = new JSONStringer();
		object.object().key("a").value(1).key("b");
		assertNull(object.toString());
		object.array().value("x").value(true).endArray();
		assertNull(object.toString());
		object.endObject();
		assertEquals("{\"a\":1,\"b\":[\"x\",true]}", object.toString());

		JSONStringer array = new JSONStringer();
		assertNull(array.toString());
		assertEquals("[null,2.5]", array.array().value(null).value(2.5).endArray().toString());
	}
}
