package com.zenlafen.core.analytic.file;

import com.zenlafen.core.analytic.common.FileQueueException;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecord;
import com.zenlafen.core.analytic.literals.RecordTypes;

/**
 * This class represents a logical record in a file queue.
 *
 */

public class FileQueueRecord implements IFileQueueRecord, RecordTypes {
    
    /**
     * The offset stays -1 until a queue reader sets it to the position of the record's length
     * prefix.
     */
    private int m_recordType = -1;
    private String[] m_args = null;
    private String m_record = null;
    private long m_timeStamp = -1;
    private long m_offset = -1;
    
    /**
     * Returns an instance of this class. This static method is used to adhere the 
     * factory pattern.
     * @param record The physical record stored in the queue
     * @return An instance of this class
     * @throws FileQueueException If we are unable to create an instance
     */
    public static IFileQueueRecord getRecord(String record) throws FileQueueException {
        return new FileQueueRecord(record);
    }
    
    /**
     * Returns an instance of this class. This static method is used to adhere the 
     * factory pattern.
     * @param recordType The type of record being queued
     * @param args The arguments of the record
     * @return An instance of this class
     * @throws FileQueueException If we are unable to create an instance
     */
    public static IFileQueueRecord getRecord(int recordType, String[] args) throws FileQueueException {
        return new FileQueueRecord(recordType, args);
    }
    
    private FileQueueRecord() {
    }
    
    private FileQueueRecord(String record) throws FileQueueException {
        m_record = record;
        
        // break up record into record type, timestamp and args; a trailing empty arg is kept
        String[] parts = record.split(" ", -1);
        m_recordType = Integer.parseInt(parts[0].trim());
        m_timeStamp = Long.parseLong(parts[1].trim());
        // A record with fewer than two fields, or a non-numeric type or timestamp, fails here with
        // an unchecked exception.
        m_args = new String[parts.length - 2];
        for (int i = 0; i < parts.length; ++i) {
            if (i > 1) {
                m_args[i - 2] = parts[i].replace("\\s", " ").replace("\\b", "\\");
            }
        }
    }
    
    private FileQueueRecord(int recordType, String[] args) throws FileQueueException {
        m_recordType = recordType;
        m_args = args;
        // The timestamp is taken when the record is built, not when it is queued.
        m_timeStamp = System.currentTimeMillis();
        // For example, type 3 with args {"a", "b"} built at time 1000 gives "3 1000 a b". In an
        // arg a backslash is written as \b and a space as \s, so the reader can split on spaces.
        StringBuffer sb = new StringBuffer();
        sb.append(Integer.toString(m_recordType));
        sb.append(" " + Long.toString(m_timeStamp));
        for (String arg : m_args) {
            sb.append(" " + String.valueOf(arg).replace("\\", "\\b").replace(" ", "\\s"));
        }
        m_record = sb.toString();
    }
    
    // instance methods
    /**
     * Returns the type of the record
     * @return The type of the record
     */
    public int getRecordType() {
        return (m_recordType);
    }
    
    /**
     * Returns all the arguments the record contains
     * @return All the arguments the record contains
     */
    public String[] getArguments() {
        // The internal array is returned as is, so changes by the caller are seen by this record.
        return (m_args);
    }
    
    /**
     * Returns the physical record
     * @return The physical record
     */
    public String getRecord() {
        return (m_record);
    }
    
    /**
     * Returns the time the record was created
     * @return The time the record was created
     */
    public long getTimeStamp() {
        return (m_timeStamp);
    }
    
    /**
     * Returns the offset of the record within a queue
     * @return The offset of the record within a queue
     */
    public long getOffset() {
        return (m_offset);
    }
    
    /**
     * Sets the offset of the record within a queue
     * @param offset The offset of the record within a queue to set
     */
    public void setOffset(long offset) {
        m_offset = offset;
    }
    
}
