package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

import java.util.List;

/**
 * Names must be registered before a logger can write to them. Every call may throw
 * ServiceException.
 */
public interface ILoggerService {

	/**
	 * Register a List of file names in a given application directory with a logging name so that a given logger can write to the file(s).
	 * 
	 * @param loggingName
	 * @param fileNames
	 */
	public void register(String loggingName, List<String> fileNames) throws ServiceException;
	
	/**
	 * Unregister a logging name and its file names
	 * 
	 * @param loggingName
	 * @throws ServiceException
	 */
	public void unregister(String loggingName) throws ServiceException;
	/**
	 * Returns the default logger. The overloads below choose a log file name and, optionally, a
	 * directory.
	 */
	public ILogger getLogger() throws ServiceException;
	
	/**
	 * Get the logger for the <code>_logFileName</code>.
	 * @param _logFileName
	 * @return
	 */
	public ILogger getLogger(String _logFileName) throws ServiceException;
	
	/**
	 * Get the logger for the <code>_logFileName</code>, but given an explicit directory where it will be stored in lieu of the current directory
	 * where the core code is running. Should be used very cautiously.
	 * 
	 * @param _logFileName
	 * @param _logDirectory
	 * @return
	 */
	public ILogger getLogger(String _logFileName, String _logDirectory) throws ServiceException;
}
