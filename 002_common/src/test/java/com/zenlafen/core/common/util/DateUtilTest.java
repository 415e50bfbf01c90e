/*
 * Checks that DateUtil works in UTC whatever the host zone: now is a UTC calendar at the current
 * instant, and today, tomorrow and yesterday are UTC midnights one day apart.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void utcDays() {
		TimeZone host = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // UTC+5:30, so a host-zone midnight shows
		try {
			long before = System.currentTimeMillis();
			Calendar now = DateUtil.now();
			assertEquals("UTC", now.getTimeZone().getID());
			assertTrue(now.getTimeInMillis() >= before && now.getTimeInMillis() <= System.currentTimeMillis());
			long day = 24L * 3600 * 1000;
			long today = DateUtil.today().getTimeInMillis();
			// Epoch millis start at UTC midnight, so subtracting the remainder gives today's UTC
			// midnight; for example, 90,000,000 ms gives 86,400,000.
			assertEquals(before - before % day, today);
			assertEquals(today + day, DateUtil.tomorrow().getTimeInMillis());
			assertEquals(today - day, DateUtil.yesterday().getTimeInMillis());
		} finally {
			TimeZone.setDefault(host);
		}
	}
}
