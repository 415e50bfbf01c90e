package com.zenlafen.core.common.interfaces;

/**
 * API to allow the manipulation of logs and other server state variables.
 */
public interface IMonitorService {
	/**
	 * This is the backup period for archiveBackup. No method in this interface declares an
	 * exception; each one reports its outcome through IMonitorResponse.
	 */
	public static enum Interval {
		DAILY, WEEKLY, MONTHLY
	}
	
	/**
	 * Query to be called to notify the monitoring services of the status of the instance.
	 */
	IMonitorResponse instanceStatus();
	
	/**
	 * Used by core developers to fetch logs.
	 *   
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @param _apiAppName
	 * @param _apiKey
	 * @param _apiSecretKey
	 * @param _terminalFormat
	 * @param _noCache
	 * @return
	 */
	IMonitorResponse logFetch(String _apiUrlBase, String _apiDomain, String _apiAppName, String _apiKey, String _apiSecretKey, String _terminalFormat, String _noCache);
	
	/**
	 * Downloads the log to a target server.
	 * 
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @param _targetServerFullUrl
	 * @param _noCache
	 * @return
	 */
	IMonitorResponse logDownload(String _apiUrlBase, String _apiDomain, String _targetServerFullUrl, String _noCache);
	
	/**
	 * Used by core developers to trigger a text download of the log file to be able to view a stub of the log.
	 * 
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @param _targetServerFullUrl
	 * @param _noCache
	 * @return
	 */
	IMonitorResponse logTail(String _apiUrlBase, String _apiDomain, String _targetServerFullUrl, String _noCache);
	
	/**
	 * Perform a backup of the log file
	 * 
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @param _logInterval
	 * @return
	 */
	IMonitorResponse archiveBackup(String _apiUrlBase, String _apiDomain, Interval _logInterval);

	/**
	 * Delete a log backup file
	 * 
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @param _filename
	 * @return
	 */
	IMonitorResponse archiveDelete(String _apiUrlBase, String _apiDomain, String _filename);
	
	/**
	 * Takes the live (active) log file and resets it to a file, removing all log information from it.
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @return
	 */
	IMonitorResponse archiveRemove(String _apiUrlBase, String _apiDomain);
	
	/**
	 * Returns the list of archived files.
	 * @param _apiUrlBase
	 * @param _apiDomain
	 * @return
	 */
	IMonitorResponse archiveList(String _apiUrlBase, String _apiDomain);
}
