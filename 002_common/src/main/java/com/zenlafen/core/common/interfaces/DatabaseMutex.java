/*
 * Implements a named lock stored as a record in a database's mutex collection. createMutex looks
 * up the record by name and removes it if it is older than the timeout or its time field cannot be
 * read. It then persists a fresh record holding the name and the current time in milliseconds; a
 * write the store rejects as a duplicate key means another holder won. removeMutex deletes the
 * record to release the lock. Both reach the collection through getMutexCollection, which creates
 * it when absent.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.service.ServiceException;

import java.util.HashMap;
import java.util.Map;

public class DatabaseMutex {

  static private final String CLASS_NAME = DatabaseMutex.class.getName();

  // Visible for testing :
  public static boolean simulateDuplicateFailure = false;

  // synchronized: two callers in this engine that find the same stale record take it in turn, so
  // the second finds the first one's fresh record instead of removing it.
  public static synchronized boolean createMutex(final IDatabase database, final String mutexName,
      final long timeoutInSeconds) {
    if (database == null) {
      throw new IllegalArgumentException("createMutex : database argument may not be null");
    }
    LOGGER.info(CLASS_NAME, "Creating mutex " + mutexName + " in database "
        + database.getDatabaseName() + " with timeoutInSeconds " + timeoutInSeconds);
    try {
      final ICollection coll = getMutexCollection(database);
      // Get rid of mutex if it's an old one (older than the timeout) ...
      @SuppressWarnings("unchecked")
      final Map<String, Object> mutex = (Map<String, Object>) coll.find(mutexName);
      if (mutex == null) {
        LOGGER.info(CLASS_NAME, "No existing mutex " + mutexName);
      } else {
        LOGGER.info(CLASS_NAME, "Inspecting existing mutex " + mutexName + " : " + mutex);
        // A missing "t" entry (null toString) or an unparsable one leaves createdAt at 0, so the
        // record is treated as stamped at the epoch and normally counts as expired.
        Long createdAt = 0L;
        try {
          createdAt = Long.parseLong(mutex.get("t").toString());
        } catch (final Throwable t) {
          LOGGER.warn(CLASS_NAME, "Found mal-formed mutex - treating as an old one");
        }
        // With timeout 30 and now 100000 ms the cutoff is 70000: a record stamped 80000 is fresh
        // and the call returns false, while one stamped 60000 is removed and replaced.
        if (createdAt.longValue() > (System.currentTimeMillis() - (timeoutInSeconds * 1000))) {
          LOGGER.warn(CLASS_NAME, "Mutex " + mutexName + " exists and is less than "
              + timeoutInSeconds + " seconds old - cannot create");
          return false;
        } else {
          LOGGER.info(CLASS_NAME, "Found existing mutex " + mutexName + " more than "
              + timeoutInSeconds + " seconds old - removing");
          coll.remove(mutexName);
          LOGGER.info(CLASS_NAME, "Removed existing mutex " + mutexName + " more than "
              + timeoutInSeconds + " seconds old");
        }
      }
      // Create the mutex
      final HashMap<String, Object> mutexMap = new HashMap<String, Object>();
      mutexMap.put("m", mutexName); // 'm' for 'mutex'
      mutexMap.put("t", System.currentTimeMillis()); // 't' for 'time'
      LOGGER.info(CLASS_NAME, "Persisting new mutex " + mutexName);
      coll.persist(mutexName, mutexMap, mutexMap.getClass());
      // When the test flag is set, the same id is persisted a second time to drive the
      // duplicate-key path below; the flag is cleared first so it fires once.
      if (simulateDuplicateFailure) {
        simulateDuplicateFailure = false;
        LOGGER.warn(CLASS_NAME, "Re-persisting new mutex " + mutexName);
        coll.persist(mutexName, mutexMap, mutexMap.getClass());
      }
      LOGGER.info(CLASS_NAME, "Persisted new mutex " + mutexName);
    } catch (final Throwable e) {
      // Duplicate-key messages from MySQL or PostgreSQL mean the mutex is held elsewhere and are
      // logged as info, not as errors; every failure, including one with a null message, returns
      // false.
      if (e.getMessage() != null
          && (e.getMessage().matches(".*Duplicate entry .* for key .*") // MySql
              || e.getMessage().toLowerCase().contains("unique constraint") // Postgres (first)
              || e.getMessage().toLowerCase().contains("duplicate key")) // Postgres (second)
      ) {
        LOGGER.forceInfo(CLASS_NAME, "Mutex is locked elsewhere : " + e.getMessage());
      } else {
        LOGGER.error(CLASS_NAME, "Failed to create mutex " + mutexName + " due to exception : "
            + e.toString());
      }
      return false;
    }
    return true;
  }

  /**
   * Not synchronized; returns false only when lookup or removal throws, and the boolean from
   * coll.remove is ignored.
   */
  public static boolean removeMutex(final IDatabase database, final String mutexName) {
    if (database == null) {
      throw new IllegalArgumentException("removeMutex : database argument may not be null");
    }
    LOGGER.info(CLASS_NAME, "Removing mutex " + mutexName + " from database "
        + database.getDatabaseName());
    try {
      final ICollection coll = getMutexCollection(database);
      coll.remove(mutexName);
    } catch (final Throwable t) {
      LOGGER.warn(CLASS_NAME, "Failed to remove mutex " + mutexName + " due to exception : "
          + t.toString());
      return false;
    }
    return true;
  }

  // MUTEX utilities

  private static ICollection getMutexCollection(final IDatabase database) throws ServiceException {
    ICollection coll;
    coll = database.findCollection(IDatabase.COLLECTION_NAME_MUTEX);
    // A null result from both find and create becomes a ServiceException, which the callers above
    // catch and turn into false.
    if (coll == null) {
      coll = database.createCollection(IDatabase.COLLECTION_NAME_MUTEX);
    }
    if (coll == null) {
      throw new ServiceException("Cannot find or create mutex collection in "
          + database.getClass().getName() + " " + database.getDatabaseName());
    }
    return coll;
  }
}
