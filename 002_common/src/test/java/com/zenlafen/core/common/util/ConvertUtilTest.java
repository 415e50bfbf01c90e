/*
 * Each converter returns the parsed value or, for null or unparseable text, the given default.
 * getInt also falls back when the number overflows an int. getBoolean takes TRUE in any case as
 * true but turns yes into false rather than the default.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConvertUtilTest {

	@Test
	void convertsOrDefaults() {
		assertEquals(12345678901L, ConvertUtil.getLong("12345678901", 7));
		assertEquals(7, ConvertUtil.getLong("12x", 7));
		assertEquals(7, ConvertUtil.getLong(null, 7));
		assertEquals(-42, ConvertUtil.getInt("-42", 7));
		assertEquals(7, ConvertUtil.getInt("12345678901", 7));
		assertEquals(7, ConvertUtil.getInt(null, 7));
		assertTrue(ConvertUtil.getBoolean("TRUE", false));
		assertFalse(ConvertUtil.getBoolean("yes", true));
		assertTrue(ConvertUtil.getBoolean(null, true));
	}
}
