/*
 * Checks that the shared IKeyValueCursorHarvester closes and drops a cursor idle past
 * TIMEOUT_IN_MILLIS while leaving alone a fresh cursor and one whose lastUsed is 0. The test does
 * not trigger the harvest itself, so it polls the private cursors list, copied through reflection,
 * until the idle cursor is gone.
 */
package com.zenlafen.core.common.interfaces;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IKeyValueCursorHarvesterTest {

	private static class Cursor implements IKeyValueCursor {
		private final long m_lastUsed;
		/**
		 * Volatile because the harvester's close may run on a different thread from the
		 * assertions.
		 */
		private volatile int m_closes = 0;

		Cursor(long lastUsed) {
			m_lastUsed = lastUsed;
		}

		public boolean hasNext() { return false; }
		public KeyValueObject next() { return null; }
		public void close() { m_closes++; }
		public long lastUsed() { return m_lastUsed; }
		public boolean isClosed() { return m_closes > 0; }
		public String getDescription() { return null; }
		public void setDescription(String description) {}
	}

	@SuppressWarnings("unchecked")
	private static List<IKeyValueCursor> held(IKeyValueCursorHarvester harvester) throws Exception {
		Field field = IKeyValueCursorHarvester.class.getDeclaredField("cursors");
		field.setAccessible(true);
		// The copy is made while holding the harvester's monitor, and the assertions work on that
		// snapshot.
		synchronized (harvester) {
			return new ArrayList<>((List<IKeyValueCursor>) field.get(harvester));
		}
	}

	@Test
	void idleCursorClosedAndDropped() throws Exception {
		IKeyValueCursorHarvester harvester = IKeyValueCursorHarvester.instance();
		Cursor idle = new Cursor(System.currentTimeMillis() - IKeyValueCursorHarvester.TIMEOUT_IN_MILLIS - 5000);
		Cursor never = new Cursor(0);
		Cursor fresh = new Cursor(System.currentTimeMillis());
		harvester.addCursor(idle, "test");
		// Added twice, yet expected to be closed only once and held by neither entry afterwards.
		harvester.addCursor(idle, "test");
		harvester.addCursor(never, "test");
		harvester.addCursor(fresh, "test");
		// Waits at most 5 seconds for the harvest before the assertions decide.
		long deadline = System.currentTimeMillis() + 5000;
		while (held(harvester).contains(idle) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals(List.of(never, fresh), held(harvester));
		assertEquals(1, idle.m_closes);
		assertFalse(never.isClosed());
		assertFalse(fresh.isClosed());
		harvester.removeCursor(never, "test");
		harvester.removeCursor(fresh, "test");
		assertTrue(held(harvester).isEmpty());
	}
}
