/*
 * Checks that SerializerFactory gives a JSON serializer only for a JSON content type, and that it
 * round-trips maps and ActionResult, binds to a given class or to one named by a class property,
 * and answers null for malformed text.
 */
package com.zenlafen.core.common.serializer;

import static org.junit.jupiter.api.Assertions.*;

import com.zenlafen.core.common.interfaces.ISerializer;
import com.zenlafen.core.common.service.ActionResult;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SerializerTest {
	public static class Item {
		public String name;
		public int count;
	}

	final ISerializer m_serializer = SerializerFactory.get("application/json; charset=UTF-8");

	@Test
	void factoryGivesJsonSerializerOnlyForJson() {
		assertNotNull(m_serializer);
		assertNull(SerializerFactory.get("text/html"));
		assertNull(SerializerFactory.get(null));
	}

	@Test
	void serializesAndDeserializesBothWays() {
		Map<String, Object> map = Map.of("a", 1, "b", List.of("x", "y"));
		assertEquals(map, m_serializer.deserialize(m_serializer.serialize(map)));
		Map<?, ?> result = (Map<?, ?>) m_serializer.deserialize(m_serializer.serialize(new ActionResult(List.of(1, 2), "ok")));
		assertEquals(List.of(List.of(1, 2), "ok"), List.of(result.get("result"), result.get("statusMessage")));

		// The unknown property is ignored rather than failing the bind.
		Item item = (Item) m_serializer.deserialize("{\"name\":\"n\",\"count\":2,\"unknown\":true}", Item.class, getClass().getClassLoader());
		assertEquals("n2", item.name + item.count);
		// With no target type, the class property picks Item, resolved through the given loader.
		item = (Item) m_serializer.deserialize("{\"class\":\"" + Item.class.getName() + "\",\"name\":\"m\"}", getClass().getClassLoader());
		assertEquals("m", item.name);
		assertNull(m_serializer.deserialize("{not json"));
	}
}
