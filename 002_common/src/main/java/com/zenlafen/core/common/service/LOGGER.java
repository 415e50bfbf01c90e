/*
 * Writes timestamped log lines to standard output, filtered by a level index from 0 to 3: trace,
 * info, warn, error. The threshold is read from the system property on every call, so a change
 * takes effect at once. The force methods write even below the threshold.
 */
package com.zenlafen.core.common.service;

import com.zenlafen.core.common.interfaces.ILogger;
import com.zenlafen.core.common.literals.Literals;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The engine's static logger. One line per entry on standard output, fields joined by
 * ILogger.LOG_FIELD_SEPARATOR. The level comes from the system property
 * com.zenlafen.engine.include.log.level (TRACE, INFO, WARN or ERROR; INFO when unset).
 */
public final class LOGGER implements Literals {
	private static final String[] LEVELS = { LOG_LEVEL_TRACE, LOG_LEVEL_INFO, LOG_LEVEL_WARN, LOG_LEVEL_ERROR };

	private LOGGER() {
	}

	/**
	 * Compares the property with the level names ignoring case and surrounding spaces; an unknown
	 * name falls back to 1, info. For example, WARN gives 2, so trace and info calls return
	 * without writing.
	 */
	private static int level() {
		String level = System.getProperty(PROPERTY_ENGINE_ENGINE_INCLUDE_LOG_LEVEL, LOG_LEVEL_INFO);
		for (int ix = 0; ix < LEVELS.length; ix++) {
			if (LEVELS[ix].equalsIgnoreCase(level.trim()))
				return ix;
		}
		return 1;
	}

	/**
	 * A message is written when its index is at least the threshold, or when it is forced.
	 */
	private static void log(int level, boolean force, String className, String message) {
		if (!force && level < level())
			return;
		// A new SimpleDateFormat is made each call, so no formatter instance is shared between
		// threads.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		System.out.println(time + ILogger.LOG_FIELD_SEPARATOR + LEVELS[level] + ILogger.LOG_FIELD_SEPARATOR
				+ Thread.currentThread().getName() + ILogger.LOG_FIELD_SEPARATOR + className + ILogger.LOG_FIELD_SEPARATOR + message);
	}

	/**
	 * True only at the trace threshold, so callers can skip building trace text otherwise.
	 */
	public static boolean isTrace() {
		return level() <= 0;
	}

	public static boolean isInfo() {
		return level() <= 1;
	}

	public static void trace(String className, String message) {
		log(0, false, className, message);
	}

	public static void info(String className, String message) {
		log(1, false, className, message);
	}

	public static void warn(String className, String message) {
		log(2, false, className, message);
	}

	public static void error(String className, String message) {
		log(3, false, className, message);
	}

	public static void forceInfo(String className, String message) {
		log(1, true, className, message);
	}

	public static void forceWarn(String className, String message) {
		log(2, true, className, message);
	}

	public static void logStackTrace(Throwable throwable) {
		StringWriter stackTrace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stackTrace));
		// Logs the whole stack trace on one line, with line separators replaced by a literal
		// backslash-n, at error level under the exception's class name.
		log(3, false, throwable.getClass().getName(), stackTrace.toString().trim().replace(System.lineSeparator(), " \\n "));
	}
}
