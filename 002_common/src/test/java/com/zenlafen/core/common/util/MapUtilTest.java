/*
 * Checks MapUtil's number parsing and typed field getters, and that doubles read the same whatever
 * the default locale.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MapUtilTest {

	@Test
	void numbersAndFields() {
		// toNumber accepts exponents and a leading dot, and returns null for a leading letter,
		// trailing letters or empty text.
		assertEquals(100000.0, MapUtil.toNumber("1e+5").doubleValue());
		assertEquals(-0.5, MapUtil.toNumber("-.5").doubleValue());
		assertNull(MapUtil.toNumber("x1"));
		assertNull(MapUtil.toNumber("12abc"));
		assertNull(MapUtil.toNumber(""));

		Map<String, Object> data = new HashMap<>();
		Map<String, Object> inner = new HashMap<>();
		data.put("i", 3);
		data.put("s", "2.9");
		data.put("m", inner);
		data.put("bad", "abc");
		assertEquals(3.0, MapUtil.getDouble(data, "i"));
		// The string 2.9 read as an integer gives 2: the fraction is dropped, not rounded.
		assertEquals(2, MapUtil.getInteger(data, "s"));
		assertEquals("3", MapUtil.getString(data, "i"));
		assertSame(inner, MapUtil.getMap(data, "m"));
		assertNull(MapUtil.getInteger(data, "bad"));
		assertNull(MapUtil.getDouble(data, "none"));
		assertNull(MapUtil.getString(data, "none"));
		assertNull(MapUtil.getMap(data, "none"));
		// getMap casts rather than converts, so a non-map value throws.
		assertThrows(ClassCastException.class, () -> MapUtil.getMap(data, "i"));
	}

	@Test
	void doublesReadTheSameInAnyLocale() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // comma decimals, dot grouping
		try {
			assertEquals(2.5, MapUtil.getDouble(Map.of("d", 2.5), "d"));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
