/*
 * Describes the statistics for one log file: its size, its counts of error, warn and info records,
 * and its file name and directory, each with a getter and a matching setter.
 */
package com.zenlafen.core.common.interfaces;

/**
 * An object representing the stats for a log file.
 *
 */
public interface ILogNode {
	
	long getSize();	
	long getTotalErrorRecords();	
	long getTotalWarnRecords();	
	long getTotalInfoRecords();	
	String getFileName();	
	String getDirectory();	
	void setSize(long size);
	void setTotalErrorRecords(long totalErrorRecords);
	void setTotalWarnRecords(long totalWarnRecords);	
	void setTotalInfoRecords(long totalInfoRecords);
	void setFileName(String fileName);
	void setDirectory(String directory);	
}
