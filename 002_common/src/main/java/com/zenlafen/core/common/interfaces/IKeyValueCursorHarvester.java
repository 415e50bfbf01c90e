package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.LOGGER;

import java.util.ArrayList;
import java.util.List;

/**
 * For use by IKeyValueCursor implementations. The harvester keeps track of all cursors for which TIMEOUT has elapsed with no usage.
 * When such cursors are found, they are closed so that they:
 * (a) return any underlying resources back to the pool
 * (b) can no longer be used (they are now closed)
 * (c) are referenced by fewer things, thereby reducing the amount of garbage accumulating in the heap.
 * 
 * This is to help clean up cases where caller forgets to close a cursor explicitly.
 */
public class IKeyValueCursorHarvester implements Runnable {
	/**
	 * Used as the logger class name in every trace, warn and error call below.
	 */
	private static final String CLASS_NAME = IKeyValueCursorHarvester.class.getName();
	
	/**
	 * Idle limit in milliseconds; 20000 ms is 20 seconds. The thread checks about once a second,
	 * so a cursor can outlive this by roughly a second plus one scan. It is public and non-final,
	 * so it can be changed at runtime.
	 */
	public static long TIMEOUT_IN_MILLIS = 20000;
	
	/**
	 * Created eagerly when the class is first loaded, which also starts the harvester thread.
	 */
	private static IKeyValueCursorHarvester singleton = new IKeyValueCursorHarvester();
	public static IKeyValueCursorHarvester instance() {
		return singleton;
	}
	
	private IKeyValueCursorHarvester() {
		Thread t = new Thread(this);
		// Daemon, so this endless loop never keeps the JVM from exiting.
		t.setDaemon(true);
		t.start();
	}

	private final List<IKeyValueCursor> cursors = new ArrayList<>();

	/**
	 * A null cursor is logged with a stack trace and ignored. Duplicates are found by identity,
	 * not equals(), so adding the same object twice keeps a single entry.
	 */
	public synchronized void addCursor(IKeyValueCursor cursor, String callerDescription) {
		if (cursor == null) {
			LOGGER.logStackTrace(new IllegalArgumentException("Attempt to add a null cursor - ignoring"));
			return;
		}
		// Check for duplicates (!):
		boolean found = false;
		for (IKeyValueCursor c : cursors) {
			if (c == cursor) {
				found = true;
				break;
			}
		}
		if (!found) {
			cursors.add(cursor);
			if (LOGGER.isTrace()) LOGGER.trace(CLASS_NAME, callerDescription + " added cursor " + cursor);
		}
	}
	
	/**
	 * Removes by identity. A cursor that is not in the list is a silent no-op, so explicit close
	 * and the harvester can both call this.
	 */
	public synchronized void removeCursor(IKeyValueCursor cursor, String callerDescription) {
		// cursor might already have been removed from our list
		boolean found = false;
		for (int i = 0; i < cursors.size(); i++) {
			if (cursors.get(i) == cursor) {
				cursors.remove(i);
				found = true;
				break;
			}
		}
		if (found && LOGGER.isTrace()) LOGGER.trace(CLASS_NAME, callerDescription + " removed cursor " + cursor);
	}
	
	@Override
	public void run() {
		LOGGER.forceInfo(CLASS_NAME, "starting");
		// A temp list of locally referenced cursors, so that we don't hold on to a lock for a long time 
		List<IKeyValueCursor> tempList = new ArrayList<IKeyValueCursor>();
		while (true) {
			try {
				// Copy the list under the lock and then close cursors outside it, so addCursor and
				// removeCursor are not blocked while a slow close runs.
				tempList.clear();
				synchronized (this) {
					tempList.addAll(cursors);
				}
				for (IKeyValueCursor kvc : tempList) {
					if (kvc == null) continue;
					long lastUsed = kvc.lastUsed();
					if (lastUsed == 0) continue; // a value of 0 is never timed out
					long millisAgo = System.currentTimeMillis()-lastUsed;
					// Strictly greater, so a cursor idle for exactly TIMEOUT_IN_MILLIS survives
					// this pass.
					if (millisAgo > TIMEOUT_IN_MILLIS) {
						LOGGER.forceWarn(CLASS_NAME, "Cursor " + kvc + " was last used " + millisAgo + "milliseconds ago - closing");
						kvc.close();
						// Takes the lock again, so a cursor added or removed during the scan is
						// handled on the next pass.
						removeCursor(kvc, "Harvester thread");
					}
				}
			}
			catch (Throwable t) {
				// Catches Throwable so that one failing cursor cannot end the harvester thread.
				LOGGER.error(CLASS_NAME, "Caught exception " + t.toString());
				LOGGER.logStackTrace(t);
			}
			// Sleep
			try {Thread.sleep(1000);} catch (Throwable ignore) {}
		}
	}
}
