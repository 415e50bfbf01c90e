/*
 * Runs DatabaseMutex against in-memory proxies: m_database hands out m_collection, which stores
 * records in m_records by id and fails a repeated persist with a ServiceException carrying
 * m_duplicate. The first test walks one mutex through creation, a live holder, an expired holder,
 * an unreadable time and removal; the second forces a duplicate-key failure and reads the log
 * printed to System.out.
 */
package com.zenlafen.core.common.interfaces;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.zenlafen.core.common.service.ServiceException;

class DatabaseMutexTest {

	// The records of the caller's mutex collection; a second persist of an id fails with m_duplicate
	private final Map<String, Object> m_records = new HashMap<>();
	private String m_duplicate = "Duplicate entry 'lock' for key 'PRIMARY'";
	/**
	 * Set by createCollection; until then findCollection answers null, so the first createMutex
	 * has to create the mutex collection.
	 */
	private boolean m_created = false;

	private final ICollection m_collection = (ICollection) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ICollection.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "find":
					return m_records.get(args[0]);
				case "persist":
					if (m_records.containsKey(args[0])) {
						throw new ServiceException(m_duplicate);
					}
					return m_records.put((String) args[0], args[1]);
				case "remove":
					return m_records.remove(args[0]) != null;
				default:
					throw new UnsupportedOperationException(method.getName());
				}
			});

	private final IDatabase m_database = (IDatabase) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { IDatabase.class }, (proxy, method, args) -> {
				switch (method.getName()) {
				case "getDatabaseName":
					return "test";
				case "findCollection":
					// Only the mutex collection exists, and only once it has been created.
					return m_created && IDatabase.COLLECTION_NAME_MUTEX.equals(args[0]) ? m_collection : null;
				case "createCollection":
					m_created = true;
					return m_collection;
				default:
					throw new UnsupportedOperationException(method.getName());
				}
			});

	/**
	 * Overwrites the lock record directly, as if another holder had taken it at the given time.
	 */
	private void stored(Object time) {
		Map<String, Object> mutex = new HashMap<>();
		mutex.put("m", "lock");
		mutex.put("t", time);
		m_records.put("lock", mutex);
	}

	private long storedTime() {
		return (Long) ((Map<?, ?>) m_records.get("lock")).get("t");
	}

	@Test
	void createAgainstAges() {
		long before = System.currentTimeMillis();
		// The timeout 60 behaves as seconds: a record 10000 ms old below is still held, while one
		// 120000 ms old is taken over.
		assertTrue(DatabaseMutex.createMutex(m_database, "lock", 60));
		assertTrue(m_created);
		assertEquals("lock", ((Map<?, ?>) m_records.get("lock")).get("m"));
		assertTrue(storedTime() >= before);

		long young = System.currentTimeMillis() - 10000;
		stored(young);
		assertFalse(DatabaseMutex.createMutex(m_database, "lock", 60));
		// A refused create leaves the holder's time untouched.
		assertEquals(young, storedTime());

		stored(System.currentTimeMillis() - 120000);
		assertTrue(DatabaseMutex.createMutex(m_database, "lock", 60));
		assertTrue(storedTime() >= before);

		// A time that is not a number is treated like an expired one.
		stored("not a time");
		assertTrue(DatabaseMutex.createMutex(m_database, "lock", 60));
		assertTrue(storedTime() >= before);

		assertTrue(DatabaseMutex.removeMutex(m_database, "lock"));
		assertTrue(m_records.isEmpty());
		assertThrows(IllegalArgumentException.class, () -> DatabaseMutex.createMutex(null, "lock", 60));
	}

	@Test
	void duplicateKeyMeansLockedElsewhere() {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			for (String message : new String[] { "Duplicate entry 'lock' for key 'PRIMARY'",
					"ERROR: duplicate key value violates unique constraint \"__mutex_pkey\"" }) {
				m_records.clear();
				m_duplicate = message;
				// The flag drives createMutex into its duplicate path even though m_records was
				// just cleared; the next assertion expects the flag reset to false.
				DatabaseMutex.simulateDuplicateFailure = true;
				assertFalse(DatabaseMutex.createMutex(m_database, "lock", 60));
				assertFalse(DatabaseMutex.simulateDuplicateFailure);
				// Either duplicate-key message format counts as locked elsewhere and is logged
				// with that prefix.
				assertTrue(log.toString().contains("Mutex is locked elsewhere : " + message), log.toString());
			}
		} finally {
			// System.out is restored even when an assertion fails, so later tests print normally.
			System.setOut(out);
		}
	}
}
