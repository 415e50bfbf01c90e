package com.zenlafen.core.common.interfaces;

import java.util.List;

public interface ILogger {
	
	/**
	 * Placed between the fields of a single log line.
	 */
	public static final String LOG_FIELD_SEPARATOR = " | ";

	/**
	 * Log at TRACE level.
	 * 
	 * @param callingClassName
	 * @param logMessage
	 */
	public void trace(String callingClassName, String logMessage);
	/**
	 * These log at INFO, WARN and ERROR level. The two-argument error carries no errors-log flag,
	 * unlike the overload below.
	 */
	public void info(String callingClassName, String logMessage);
	public void warn(String callingClassName, String logMessage);
	public void error(String callingClassName, String logMessage);
	
	/**
	 * Log an error, optionally recording it in the errors log.
	 * 
	 * @param callingClassName
	 * @param logMessage
	 * @param recordInErrorsLog
	 */
	public void error(String callingClassName, String logMessage, boolean recordInErrorsLog);

	/**
	 * Read <code>_numLines</code> of data starting at <code>_startLine</code> and store it in a List of Strings.
	 * 
	 * @param _startLine
	 * @param _numLines
	 * @param _logName
	 * @return
	 */
	public List<String> read(long _startLine, long _numLines, String _logName);
	
	/**
	 * Get the total records for the log file.
	 * @return
	 */
	public long totalRecords();

	/**
	 * Get the total info records for the log file
	 * 
	 * @return
	 */
	public long totalInfoRecords();
	
	/**
	 * Get the total warn records for the log file.
	 * @return
	 */
	public long totalWarnRecords();
	
	/**
	 * Get the total error records for the log file.
	 * @return
	 */
	public long totalErrorRecords();
	
	/**
	 * Returns the error records themselves, whereas totalErrorRecords returns only their count.
	 */
	public List<String> errorRecords();
	
	/**
	 * Get the size of the log file in bytes.
	 * @return
	 */
	public long size(); 
	
	/**
	 * Returns an ILogNode of stats for the given log and file name, not another ILogger.
	 */
	public ILogNode clone(String log, String filename);

	/**
	 * Delete all the records in the log.
	 */
	public void wipe(String name, String filename);
}
