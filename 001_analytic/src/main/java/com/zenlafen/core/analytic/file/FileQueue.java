package com.zenlafen.core.analytic.file;

import com.zenlafen.core.analytic.common.FileQueueException;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecord;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordProcessor;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordQueuer;
import com.zenlafen.core.analytic.literals.RecordTypes;
import com.zenlafen.core.common.service.LOGGER;

import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * This class implements a persistent queue. It uses a memory mapped buffer
 * to map the header of a file to memory. Several types of data are stored in the
 * memory mapped header. This is used for housekeeping such as the maximum size of the file, 
 * the offset of the next record, the number of records in the file, the number of
 * records processed and the status of the queue.
 * 
 */
public class FileQueue implements IFileQueueRecordProcessor, IFileQueueRecordQueuer, RecordTypes {
    
    private static final String CLASS_NAME = FileQueue.class.getName();
    
    private File m_analyticDirectory = null;
    private RandomAccessFile m_raf = null;
    private MappedByteBuffer m_mappedBuffer = null;
    private int m_maxQueueSize = -1;
    private boolean m_isOpen = false;
    private File m_rafFile = null;
      
    /**
     * Header layout of every queue file: bytes 0-3 max size, 4-7 current write offset, 8-11 record
     * count, 12-15 records processed, byte 16 status. Records begin at byte 17, each as a 2-byte
     * length followed by that many bytes.
     */
    private static final long MAX_SIZE_OFFSET = 0;
    private static final long CURRENT_OFFSET = 4;
    private static final long RECORD_COUNT_OFFSET = 8;
    private static final long RECORDS_PROCESSED_OFFSET = 12;
    private static final long STATUS_OFFSET = 16;
    
    /**
     * The same offsets as ints, for the index methods of the mapped buffer.
     */
    private static final int MAX_SIZE_OFFSET_I = 0;
    private static final int CURRENT_OFFSET_I = 4;
    private static final int RECORD_COUNT_OFFSET_I = 8;
    private static final int RECORDS_PROCESSED_OFFSET_I = 12;
    private static final int STATUS_OFFSET_I = 16;
    
    private static final String FILE_SUFFIX_QUEUE = ".queue";
    
    private static final String PERMISSION_RW = "rw";
    private static final String PERMISSION_RO = "ro";
    
    /**
     * Status byte values. When a directory is opened, a newest file marked closed causes a new
     * queue file to be started.
     */
    public static final byte QUEUE_CLOSED = 0;
    public static final byte QUEUE_OPENED = 1;

    /**
     * Returns an instance of this class used to process records from a queue.
     * @param fileQueue The queue to process 
     * @return An instance of this class
     * @throws FileQueueException If we cannot create an instance.
     */
    public static IFileQueueRecordProcessor getFileQueueRecordProcessor(File fileQueue) throws FileQueueException {
        // Opens the given file as it stands, with no status check and no new file, so closed
        // queues can still be read.
        return new FileQueue(fileQueue);
    }
    
    /**
     * Returns an instance of this class used to store records in the queue.
     * @param analyticDirectory The directory where queue files are stored.
     * @param maxQueueSize The maximum size of a queue.
     * @return An instance of this class
     * @throws FileQueueException If we cannot create an instance.
     */
    public static IFileQueueRecordQueuer getFileQueueRecordQueuer(File analyticDirectory, int maxQueueSize) throws FileQueueException {
        // Reuses the newest queue file in the directory if it is still marked opened, otherwise
        // starts a new one.
        return new FileQueue(analyticDirectory, maxQueueSize);
    }
    
    private FileQueue() {
    }
    
    private FileQueue(File queueFile) throws FileQueueException {
        openQueue(queueFile);
    }
    
    private FileQueue(File analyticDirectory, int maxQueueSize) throws FileQueueException {
        m_analyticDirectory = analyticDirectory;
        m_maxQueueSize = maxQueueSize;
        openQueue();
    }
    
    /**
     * Command line tool to dump a queue file or change its header values.
     */
    public static void main(String[] argv) throws Exception {
        
        FileQueue queue = null;
        
        try {
            if ((argv == null) || (argv.length < 2)) {
                System.out.println("Usage: path_to_queue_file dump | maxsize | current | count | processed | status N");
                System.exit(-1);
            }
            // open the queue
            File queueFile = new File(argv[0]);
            if (!queueFile.exists()) {
                System.out.println("Queue file[" + queueFile.getAbsolutePath() + "] does not exist");
                System.exit(-1);
            }
            queue = new FileQueue(queueFile);
            
            if (argv[1].equals("dump")) {
                queue.dump();
            } else if (argv[1].equals("maxsize") && argv.length == 3) {
                queue.putMaxSize(Integer.parseInt(argv[2]));
            } else if (argv[1].equals("current") && argv.length == 3) {
                queue.putCurrent(Integer.parseInt(argv[2]));
            } else if (argv[1].equals("count") && argv.length == 3) {
                queue.putRecordCount(Integer.parseInt(argv[2]));
            } else if (argv[1].equals("processed") && argv.length == 3) {
                queue.putRecordsProcessed(Integer.parseInt(argv[2]));
            } else if (argv[1].equals("status") && argv.length == 3) {
                // The integer is cast to a byte, so values outside -128..127 wrap.
                queue.putStatus((byte) Integer.parseInt(argv[2]));
            } else {
                System.out.println("Invalid command[" + argv[1] + "]");
                System.out.println("Usage: path_to_queue_file dump | maxsize | current | count | processed | status N");
                System.exit(-1);
            }
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            System.exit(-1);
        } finally {
            // Always closes, so the file handle and the mapping reference are dropped even after
            // an error.
            try {
                if (queue != null) {
                    queue.close();
                }
            } catch (Exception e1) {
            }
        }
    }
    
    /**
     * The caller calls this method to queue an analytic record. We write the record
     * to the file and advance the offset so the next record follows it. If the queue
     * would grow over its maximum size, a new queue is opened first.
     * @param record The record to queue
     * @throws FileQueueException If we cannot queue the record for some reason   
     */
    public void queue(IFileQueueRecord record) throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        System.out.println("record[" + record.getRecord() + "] current[" + getCurrent() + "] max[" + getMaxSize() + "]");
        try {
            // The check uses the encoded length with its 2-byte prefix and the current offset. On
            // overflow the old file is marked closed before a new, empty file takes the record.
            if (((getCurrent() + 2 + record.getRecord().getBytes().length) > getMaxSize())) {
                // the current queue has gone over the max size
                // so lets close it and open a new one
                closeQueue();
                newQueue();
                store(record.getRecord());
            } else {
                // just store in the current queue
                store(record.getRecord());
            }
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    /**
     * Returns the number of records in the queue.
     * @return The number of records in the queue
     * @throws FileQueueException If we have a problem getting the record count
     */
    public int getRecordCount() throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        int count = -1;
        try {
            count = m_mappedBuffer.getInt(RECORD_COUNT_OFFSET_I);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (count);
    }
    
    /**
     * Returns the number of records processed so far.
     * @return The number of records processed so far
     * @throws FileQueueException If we have a problem getting the records processed
     */
    public int getRecordsProcessed() throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        int processed = -1;
        try {
            processed = m_mappedBuffer.getInt(RECORDS_PROCESSED_OFFSET_I);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (processed);
    }
    
    /**
     * Puts the number of records processed so far.
     * @param processed The number of records processed
     * @throws FileQueueException If we have a problem putting records processed
     */
    public void putRecordsProcessed(int processed) throws FileQueueException {
        
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            m_mappedBuffer.putInt(RECORDS_PROCESSED_OFFSET_I, processed);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    /**
     * Returns the current status of this queue.
     * @return The current status
     * @throws FileQueueException If we have a problem getting the status
     */
    public byte getStatus() throws FileQueueException {
        
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        byte b = -1;
        try {
            // Reads the single status byte at offset 16 through the file, not through the mapped
            // buffer.
            m_raf.seek(STATUS_OFFSET);
            b = m_raf.readByte();
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (b);
    }
    
    /**
     * Returns the first record in this queue
     * @return The first record in this queue
     * @throws FileQueueException If we cannot get the first record for some reason
     */
    public IFileQueueRecord getRecord() throws FileQueueException {
        if ((m_raf == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        // An empty queue throws instead of returning null, so callers must check the record count
        // first.
        if (getRecordCount() <= 0) {
            // there are no records to consume
            throw new FileQueueException("No records available");
        }
        IFileQueueRecord record = null;
        try {
            // The first record always starts right after the 17-byte header. The bytes are decoded
            // with the platform default charset, matching how store encodes them.
            m_raf.seek(STATUS_OFFSET + 1);
            int dopeVector = m_raf.readUnsignedShort();
            byte[] bytes = new byte[dopeVector];
            m_raf.read(bytes, 0, bytes.length);
            record = FileQueueRecord.getRecord(new String(bytes));
            // The offset points at the length prefix, not the data, because getNextRecord reads
            // the prefix again to skip this record.
            record.setOffset(STATUS_OFFSET + 1);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (record);
    }
    
    /**
     * Returns the next record in the queue
     * @param lastRecord The record preceding the one to return
     * @return The next record in this queue
     * @throws FileQueueException If we cannot get the next record for some reason
     */
    public IFileQueueRecord getNextRecord(IFileQueueRecord lastRecord) throws FileQueueException {
        if ((m_raf == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        IFileQueueRecord record = null;
        try {
            m_raf.seek(lastRecord.getOffset());
            int dopeVector = m_raf.readUnsignedShort();
            // For example, a record at 17 with length 8 occupies 17..26, so the next record starts
            // at 17 + 2 + 8 = 27.
            long startOfNewRecord = lastRecord.getOffset() + 2 + dopeVector;
            m_raf.seek(startOfNewRecord);
            dopeVector = m_raf.readUnsignedShort();
            byte[] bytes = new byte[dopeVector];
            m_raf.read(bytes, 0, bytes.length);
            record = FileQueueRecord.getRecord(new String(bytes));
            record.setOffset(startOfNewRecord);
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new FileQueueException(e.getMessage());
        }
        return (record);
    }
    
    /**
     * Returns the nth record in this queue
     * @param recordNumber Which record we want to get
     * @return The requested record, with its offset set. The offset is used to get the next record.
     * @throws FileQueueException If we cannot get the record for some reason. Usually
     * this means the record number is outside of the number of records available. 
     */
    public IFileQueueRecord getRecord(int recordNumber) throws FileQueueException {
        if ((m_raf == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        // Record numbers are 1-based: 1 returns the record at offset 17. For 0 or a negative
        // number the loop never runs and null is returned.
        if (recordNumber > getRecordCount()) {
            throw new FileQueueException("Record number is greater than record count");
        }
        IFileQueueRecord record = null;
        try {
            long offset = STATUS_OFFSET + 1;
            for (int i = 0; i <= recordNumber - 1; ++i) {
                m_raf.seek(offset);
                int dopeVector = m_raf.readUnsignedShort();
                if (i == recordNumber - 1) {
                    byte[] bytes = new byte[dopeVector];
                    m_raf.read(bytes, 0, bytes.length);
                    record = FileQueueRecord.getRecord(new String(bytes));
                    record.setOffset(offset);
                } else {
                    // Skip this record's 2-byte prefix and its data to reach the next prefix.
                    offset = offset + 2 + dopeVector;
                }
            }// end for
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (record);
    }
    
    /**
     * Closes this queue by closing the file and releasing the mapped buffer
     */
    public void close() {
        try {
            if (m_raf != null) {
                m_raf.close();
            }
            m_raf = null;
            m_mappedBuffer = null;
            // A mapped buffer is released only when it is garbage collected, so the reference is
            // dropped and a collection requested to let the file mapping go.
            System.gc();
            m_isOpen = false;
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
        }
    }
    
    private void openQueue() throws FileQueueException {
        try {
            // Only names ending in ".queue", in any letter case, are treated as queue files.
            File files[] = m_analyticDirectory.listFiles(new FilenameFilter(){
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(FILE_SUFFIX_QUEUE);
                }
            });
            
            if ((files != null) && (files.length > 0)) {
                // sort the files by oldest to youngest files
                Pair[] pairs = new Pair[files.length];
                for (int i = 0; i < files.length; i++) {
                    pairs[i] = new Pair(files[i]);
                }
                // Pair sorts by name, the creation time in milliseconds, oldest first.
                Arrays.sort(pairs);
 
                // put them back in order, youngest first
                int j = 0;
                files = new File[files.length];
                // Reverse the order so files[0] is the most recently created queue.
                for (int i = files.length - 1; i >= 0; --i) {
                    System.out.println("file[" + pairs[i].file.getName() + "] time[" + pairs[i].time + "]");
                    files[j++] = pairs[i].file;
                }
 
                // open the one with the latest time and get state to see if it is opened
                // or closed. If it is still opened we keep using it, otherwise we
                // open a new queue and close the others
                m_raf = new RandomAccessFile(files[0], PERMISSION_RW);
                m_rafFile = files[0];
                System.out.println("opening queue[" + m_rafFile.getName() + "]");
                m_raf.seek(STATUS_OFFSET);
                if (m_raf.readByte() == QUEUE_OPENED) {
                    // the queue is still open, so we keep using it.
                    // first map the file
                    map();
                    
                    // we will close all the old queues (not including this one)
                    closeAllQueues(files, true);
                    m_isOpen = true;
                } else {
                    // the queue is marked closed, so we will close all the queues
                    // (including the latest one) and open a new one
                    closeQueue();
                    closeAllQueues(files, true);
                    newQueue();
                }
                
            } else {
                // Reached when the directory has no queue files, or when listFiles returns null
                // because the path is not a readable directory.
                newQueue();
            } 
        } catch (FileQueueException fqe) {
            // Release the file handle before rethrowing. Errors from close are ignored so they
            // cannot replace the original exception.
            try {
                if (m_raf != null) {
                    m_raf.close();
                }
            } catch (Exception e) {
            }
            throw fqe;
        } catch (Exception e) {
            try {
                if (m_raf != null) {
                    m_raf.close();
                }
            } catch (Exception e1) {
            }
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void openQueue(File queueFile) throws FileQueueException {
        try {
            if (!queueFile.exists()) {
                throw new FileQueueException("Invalid queue file");
            }
            m_raf = new RandomAccessFile(queueFile, PERMISSION_RW);
            m_rafFile = queueFile;
            System.out.println("opening queue[" + m_rafFile.getName() + "]");
            // map the file
            m_isOpen = true;
            map();
        } catch (FileQueueException fqe) {
            try {
                if (m_raf != null) {
                    m_raf.close();
                }
            } catch (Exception e) {
            }
            throw fqe;
        } catch (Exception e) {
            try {
                if (m_raf != null) {
                    m_raf.close();
                }
            } catch (Exception e1) {
            }
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void newQueue() throws FileQueueException {
        try {
            File queueFile = getQueueFile();
            m_raf = new RandomAccessFile(queueFile, PERMISSION_RW);
            m_rafFile = queueFile;
            System.out.println("opening queue[" + m_rafFile.getName() + "]");
            // The file must be mapped and m_isOpen set before initialize, whose header writes
            // require both. A read-write map of 17 bytes grows a new empty file to the header
            // length.
            map();
            m_isOpen = true;
            initialize();
        } catch (FileQueueException fqe) {
            throw fqe;
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void map() throws FileQueueException {
        try {
            FileChannel fileChannel = m_raf.getChannel();
            // Only the 17-byte header is mapped. Record data is read and written through the
            // RandomAccessFile.
            m_mappedBuffer = fileChannel.map(
            FileChannel.MapMode.READ_WRITE, 0, 17).load();
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void closeQueue() throws FileQueueException {
        if (m_raf == null) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            // The closed status is written straight to the file so the next openQueue on this
            // directory starts a new queue instead of appending here.
            System.out.println("closing queue[" + m_rafFile.getName() + "]");
            m_rafFile = null;
            m_raf.seek(STATUS_OFFSET);
            m_raf.writeByte(QUEUE_CLOSED);
            m_raf.close();
            m_raf = null;
            m_isOpen = false;
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void closeAllQueues(File[] filesToClose, boolean doSkip) throws FileQueueException {
        try {
            for (int i = 0; i < filesToClose.length; ++i) {
                // Index 0 is skipped only when doSkip is true. It is the newest file after the
                // sort in openQueue.
                if ((i == 0) && (doSkip)) {
                    // dont close the first one;
                } else {
                    RandomAccessFile raf = new RandomAccessFile(filesToClose[i], PERMISSION_RW);
                    System.out.println("closing queue[" + filesToClose[i].getName() + "]");
                    raf.seek(STATUS_OFFSET);
                    raf.writeByte(QUEUE_CLOSED);
                    raf.close();
                }
            }
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void initialize() throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            putMaxSize(m_maxQueueSize);
            // A new queue starts writing immediately after the header, at 17.
            putCurrent(17);
            putRecordCount(0);
            putRecordsProcessed(0);
            putStatus(QUEUE_OPENED);
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private File getQueueFile() throws FileQueueException {
        File queueFile = null;
        try {
            // The name is the current time in milliseconds plus ".queue", which the filter in
            // openQueue matches.
            queueFile = new File(m_analyticDirectory + File.separator +
                    Long.toString(System.currentTimeMillis()) + 
                    FILE_SUFFIX_QUEUE);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (queueFile);
    }
    
    private void store(String record) throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            // The length prefix counts encoded bytes, not characters, and is written as a 2-byte
            // short that the readers read back unsigned, so a record holds at most 65535 bytes.
            byte[] bytes = record.getBytes();
            if (bytes.length > 0xFFFF) {
                throw new FileQueueException("Record too long[" + bytes.length + "]");
            }
            m_raf.seek(getCurrent());
            m_raf.writeShort(bytes.length);
            m_raf.write(bytes, 0, bytes.length);
            // For example, storing 8 bytes at current 17 writes the prefix at 17-18 and the data
            // at 19-26, and current becomes 27. The count is bumped only after the data is
            // written.
            putCurrent(getCurrent() + 2 + bytes.length);
            putRecordCount(getRecordCount() + 1);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private int getMaxSize() throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        int maxSize = -1;
        try {
            maxSize = m_mappedBuffer.getInt(MAX_SIZE_OFFSET_I);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (maxSize);
    }
     
    private void putMaxSize(int maxSize) throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            m_mappedBuffer.putInt(MAX_SIZE_OFFSET_I, maxSize);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private int getCurrent() throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        int current = -1;
        try {
            current = m_mappedBuffer.getInt(CURRENT_OFFSET_I);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
        return (current);
    }
    
    private void putCurrent(int current) throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            m_mappedBuffer.putInt(CURRENT_OFFSET_I, current);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void putRecordCount(int count) throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            m_mappedBuffer.putInt(RECORD_COUNT_OFFSET_I, count);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }

    private void putStatus(byte status) throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            m_mappedBuffer.put(STATUS_OFFSET_I, status);
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    private void dump() throws FileQueueException {
        if ((m_mappedBuffer == null) || (!m_isOpen)) {
            throw new FileQueueException("Invalid file queue");
        }
        try {
            System.out.println("**************************************");
            System.out.println("* max size         : " + getMaxSize());
            System.out.println("* current offset   : " + getCurrent());
            System.out.println("* record count     : " + getRecordCount());
            System.out.println("* records procesed : " + getRecordsProcessed());
            System.out.println("* status           : " + getStatus());
            int recordCount = getRecordCount();
            if (recordCount <= 0) {
                System.out.println("* records          : none");
            } else {
                IFileQueueRecord record = null;
                // Records are walked as a chain: each call skips the previous record using its
                // stored offset.
                for (int i = 0; i < recordCount; ++i) {
                    if (i == 0) {
                        record = getRecord();
                    } else {
                        record = getNextRecord(record);
                    }
                    System.out.println(record.getRecord());
                }
            }
            System.out.println("**************************************");
        } catch (FileQueueException fqe) {
            throw fqe;
        } catch (Exception e) {
            throw new FileQueueException(e.getMessage());
        }
    }
    
    /**
     * Orders queue files by name, the creation time in milliseconds that getQueueFile gives them,
     * so openQueue can find the newest one. The last-modified time would not do: a processor or
     * closeAllQueues writing an older file makes it look newest.
     */
    public static class Pair implements Comparable {
        public long time = -1;
        public File file = null;
 
        public Pair(File file) {
            this.file = file;
            time = file.lastModified();
        }
 
        /**
         * Ascending by name; names of 13 digits sort as their times do.
         */
        public int compareTo(Object o) {
            return file.getName().compareTo(((Pair) o).file.getName());
        }
    }
}
