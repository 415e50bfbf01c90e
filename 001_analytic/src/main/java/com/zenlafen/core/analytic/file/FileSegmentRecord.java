package com.zenlafen.core.analytic.file;

import com.zenlafen.core.analytic.common.FileSegmentException;
import com.zenlafen.core.analytic.interfaces.IFileSegmentRecord;
import com.zenlafen.core.analytic.literals.RecordTypes;

/**
 * A record's text form is "type timestamp arg1 arg2 ..." joined by single spaces, and this is the
 * string stored in a segment.
 */
public class FileSegmentRecord implements IFileSegmentRecord, RecordTypes {

	private int 		m_recordType 	= -1;
	private String	m_args[]  		= null;
	private String m_record = null;
	private long	m_timeStamp 	= -1;
	private long	m_offset 		= -1;
	
	private FileSegmentRecord() { }
	
	/**
	 * For example, "3 1000 a b" gives type 3, timestamp 1000, and args {"a","b"}; a trailing empty
	 * arg is kept. Fewer than two tokens, or non-numeric ones, throw unchecked exceptions rather
	 * than FileSegmentException.
	 */
	private FileSegmentRecord(String record) throws FileSegmentException {
		m_record = record;
		String args[] = record.split(" ", -1);
		m_recordType = Integer.parseInt(args[0].trim());
		m_timeStamp = Long.parseLong(args[1].trim());
		// The first two tokens are type and timestamp, so the args array is two shorter than the
		// split result.
		m_args = new String[args.length - 2];
		for (int i = 0; i < args.length; i++) {
			if (i > 1)
				m_args[i - 2] = args[i].replace("\\s", " ").replace("\\b", "\\");
		}
	}

	/**
	 * The timestamp is taken at construction. In an arg a backslash is written as \b and a space
	 * as \s, so parsing can split on every space.
	 */
	private FileSegmentRecord(int recordType, String[] args) throws FileSegmentException {
		m_recordType = recordType;
		m_args = args;
		m_timeStamp = System.currentTimeMillis();
		StringBuffer sb = new StringBuffer();
		sb.append(Integer.toString(m_recordType));
		sb.append(" " + Long.toString(m_timeStamp));
		for (String arg: m_args)
			sb.append(" " + String.valueOf(arg).replace("\\", "\\b").replace(" ", "\\s"));
		m_record = sb.toString();
	}
	
	public static IFileSegmentRecord getRecord(String record) throws FileSegmentException {
		return new FileSegmentRecord(record);
	}

	public static IFileSegmentRecord getRecord(int recordType, String args[]) throws FileSegmentException {
		return new FileSegmentRecord(recordType, args);
	}

	/**
	 * Copies the varargs into a new array of the same length.
	 */
	public static String[] pack(String ... arguments) {
		String args[] = new String[arguments.length];
		for (int i = 0; i < args.length; i++) 
			args[i] = arguments[i];
		return args;
	}
	
	public int getRecordType() {
		return m_recordType;
	}
	
	public String[] getArguments() {
		return m_args;
	}

	public String getRecord() {
		return m_record;
	}

	public long getTimeStamp() {
		return m_timeStamp;
	}

	public long getOffset() {
		return m_offset;
	}
	
	public void setOffset(long offset) {
		m_offset = offset;
	}
	
}
