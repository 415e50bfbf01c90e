/*
 * Keeps analytic records in one file, analytic.segment, inside a given directory. A fixed header
 * holds the size limit, the write offset, start and end times, a record count, an open flag and
 * one flag per record type; records follow it, each as a two-byte length and then the record text.
 * The header is memory-mapped and updated in place, while record bodies are written and read
 * through the RandomAccessFile at offsets taken from the header. Writers append with write, and
 * when a record would pass the limit, or on flush, the file is marked closed, copied into an
 * archive subdirectory under a timestamped name, deleted and recreated empty. Readers open an
 * existing file and walk records from the end of the header, each record's offset giving the start
 * of the next.
 */
package com.zenlafen.core.analytic.file;

import com.zenlafen.core.analytic.common.FileSegmentException;
import com.zenlafen.core.analytic.interfaces.IFileSegmentReader;
import com.zenlafen.core.analytic.interfaces.IFileSegmentRecord;
import com.zenlafen.core.analytic.interfaces.IFileSegmentWriter;
import com.zenlafen.core.analytic.literals.RecordTypes;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.util.FileUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileSegment implements RecordTypes, IFileSegmentWriter, IFileSegmentReader {
	/**
	 * Directory holding the live segment file and the archive subdirectory; only the writer
	 * constructor sets it, so it stays null for readers.
	 */
	private File			m_analyticDirectory		= null;
	/**
	 * Handle used for record bodies, for the status check in isOpen and for the closing writes;
	 * replaced each time a new segment is created.
	 */
	private RandomAccessFile	m_raf							= null;
	/**
	 * View of the header only, from byte 0 up to RECORD_TYPES_OFFSET + MAX_RECORD_TYPES; every
	 * header getter and putter goes through it with absolute offsets.
	 */
	private MappedByteBuffer	m_mappedBuffer			= null;
	/**
	 * Limit copied into a new header by initialize; it is -1 in readers, which create no segments.
	 */
	private int				m_maxSegmentSize			= -1;
	/**
	 * In-memory flag checked by every accessor; it is separate from the status byte in the file,
	 * which close leaves untouched.
	 */
	private boolean			m_isOpen					= false;
	
	/*
	 * Defintion of the file segment
	 * 
	 *  4 bytes - max number of bytes that the segment can contain
	 *  4 bytes - current offset inide segment
	 *  8 bytes - start time of segment
	 *  8 bytes - end time of segment
	 *  4 bytes - total number of stored records in segment
	 *  1 byte  - is segment open (byte = 1) or closed (byte = 0)
	 *  256 bytes - for each -possible- record type, the status (byte = 1) for Active or (byte = 0) for inactive
	 */
	private final static long			MAX_SIZE_OFFSET				= 0;
	private final static long			CURRENT_OFFSET					= 4;
	private final static long			START_TIME_OFFSET				= 8;
	private final static long			END_TIME_OFFSET				= 16;
	private final static long			RECORD_COUNT_OFFSET			= 24;
	private final static long			STATUS_OFFSET					= 28;
	/**
	 * Start of the per-type flags; the header ends MAX_RECORD_TYPES bytes later, which is where
	 * the first record's length prefix sits and where a new segment's current offset begins.
	 */
	private final static long			RECORD_TYPES_OFFSET			= 29;
	
	/**
	 * Int copies of the offsets, for the absolute get and put calls of ByteBuffer, which take int
	 * indexes, while RandomAccessFile.seek takes the long forms.
	 */
	private final static int			MAX_SIZE_OFFSET_I				= (int) MAX_SIZE_OFFSET;
	private final static int			CURRENT_OFFSET_I				= (int) CURRENT_OFFSET;
	private final static int			START_TIME_OFFSET_I			= (int) START_TIME_OFFSET;
	private final static int			END_TIME_OFFSET_I				= (int) END_TIME_OFFSET;
	private final static int			RECORD_COUNT_OFFSET_I		= (int) RECORD_COUNT_OFFSET;
	private final static int			STATUS_OFFSET_I				= (int) STATUS_OFFSET;
	private final static int			RECORD_TYPES_OFFSET_I		= (int) RECORD_TYPES_OFFSET;

	/**
	 * Name of the live segment file; archived copies become
	 * archive/analytic.segment.<millis>.archive.
	 */
	private final static String						FILE_ANALYTIC_SEGMENT		= "analytic.segment";
	private final static String						FILE_SUFFIX_ARCHIVE			= ".archive";
	private final static String						DIRECTORY_ARCHIVE				= "archive";
	private final static String						PERMISSION_RW					= "rw";
	private final static String						PERMISSION_RO					= "r";
	private final static String						VALUE_DOT						= ".";

	/**
	 * Values of the status byte; openSegment reuses an existing file only when its byte equals
	 * SEGMENT_OPEN.
	 */
	public final static byte	SEGMENT_CLOSED	= 0;
	public final static byte	SEGMENT_OPEN	= 1;
	
	/**
	 * Pairs a file with its last-modified time, read once at construction, and orders pairs by
	 * that time, oldest first; compareTo casts its argument, so comparing with anything other than
	 * a Pair throws ClassCastException.
	 */
	public static class Pair implements Comparable {
		public long time = -1;
		public File file = null;
		public Pair(File file) {
			this.file = file;
			this.time = file.lastModified();
		}
		public int compareTo(Object o) {
			long u = ((Pair) o).time;
			return time < u ? -1 : time == u ? 0 : 1;
		}
	}
	
	private FileSegment() { }
	
	/**
	 * Reader constructor: maps an existing segment file as it is, without checking or changing its
	 * status byte.
	 */
	private FileSegment(File segment) throws FileSegmentException {
		openSegment(segment, PERMISSION_RW);
	}
	
	/**
	 * Writer constructor: the directory and limit must be set before openSegment, which uses both
	 * when it has to create a fresh segment.
	 */
	private FileSegment(File analyticDirectory, int maxSegmentSize) throws FileSegmentException {
		m_analyticDirectory = analyticDirectory;
		m_maxSegmentSize = maxSegmentSize;
		openSegment();
	}
	
	/**
	 * Command line tool that opens an existing segment file and either prints it or overwrites one
	 * header field with the third argument; for example "f count 0" sets the record count to 0
	 * without touching the records themselves.
	 */
	public static void main(String [] argv) throws Exception {
		FileSegment segment = null;

		try {

			if (argv == null || argv.length < 2) {
				System.out.println("Usage: path_to_segment_file dump | maxsize | current | count | start | end | status | type N");
				System.exit(-1);
			}
			
			File segmentFile = new File(argv[0]);
			if (!segmentFile.exists()) {
				System.out.println("Segment file[" + segmentFile.getAbsolutePath() + "] does not exist");
				System.exit(-1);
			}
			
			
			segment = new FileSegment(segmentFile);
			
			// Every setter command needs exactly three arguments; any other count falls through to
			// the invalid command branch.
			if (argv[1].equals("dump"))
				// [file] dump
				segment.dump();
			else if (argv[1].equals("maxsize") && argv.length==3)
				// [file] maxsize [bytes]
				segment.putMaxSize(Integer.parseInt(argv[2].trim()));
			else if (argv[1].equals("current") && argv.length==3)
				// [file] current [bytes]
				segment.putCurrent(Integer.parseInt(argv[2].trim()));
			else if (argv[1].equals("count") && argv.length==3)
				// [file] count [number]
				segment.putRecordCount(Integer.parseInt(argv[2].trim()));
			else if (argv[1].equals("start") && argv.length==3)
				// [file] start [number]
				segment.putStartTime(Long.parseLong(argv[2].trim()));
			else if (argv[1].equals("end") && argv.length==3)
				// [file] end [number]
				segment.putEndTime(Long.parseLong(argv[2].trim()));
			else if (argv[1].equals("status") && argv.length==3)
				// [file] status [status]
				segment.putStatus((byte) Integer.parseInt(argv[2].trim()));
			else if (argv[1].equals("type") && argv.length==3) {
				// [file] type [status]
				for (int i=0; i < MAX_RECORD_TYPES; i++) {
					// Sets every type flag to the same value, so "type 1" marks all types active
					// and "type 0" clears them all.
					segment.putRecordType(i, (byte) Integer.parseInt(argv[2].trim()));
				}
			} else {
				System.out.println("Invalid command[" + argv[1] + "]");
				System.out.println("Usage: path_to_segment_file dump | maxsize | current | count | start | end | status | type N");
				System.exit(-1);
			}

		} catch (Exception e) {
			// Any failure, including a non-numeric value, is logged and ends the process with -1.
			LOGGER.logStackTrace(e);
			System.exit(-1);
		}
	}

	public static IFileSegmentWriter getSegmentWriter(File analyticDirectory, int maxSegmentSize) throws FileSegmentException {
		return new FileSegment(analyticDirectory, maxSegmentSize);
	}

	public static IFileSegmentReader getSegmentReader(File segment) throws FileSegmentException {
		return new FileSegment(segment);
	}

	/**
	 * Appends one record after checking whether current + 2-byte prefix + record bytes passes the
	 * header's max size. With max 1000 and current 990, a 9-byte record gives 1001 and rolls the
	 * segment over: the old file is marked closed, archived and recreated, and the record goes
	 * first into the new one.
	 */
	public void write(IFileSegmentRecord record) throws FileSegmentException {

		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		try {
			// check to see if adding the new record to this segment, will overflow the size of the segment
			if ( (getCurrent() + 2 + record.getRecord().getBytes().length) > getMaxSize()) {
	
				// close current segment
				closeSegment(true);
	
				// archive the current segment
				archiveSegment();
	
				// open a new segment
				newSegment();
	
				// store the record persistently
				store(record);
	
			} else {
				// store the record persistently
				store(record);
			}

		} catch (Exception e) {
			// Every failure, including one in the rollover steps, reaches the caller as a
			// FileSegmentException carrying only the message.
			throw new FileSegmentException(e.getMessage());
		}		
	}

	/**
	 * Rolls over even when the limit is not reached, so the stored records land in the archive;
	 * with no records nothing happens, so no empty archive is made.
	 */
	public void flush() throws FileSegmentException {
		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		if (getRecordCount() <= 0)
			return;
		
		try {
			// close current segment
			closeSegment(true);

			// archive the current segment
			archiveSegment();

			// open a new segment
			newSegment();
			
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
	}

	/**
	 * Archives like flush but opens no new segment; afterwards m_isOpen is false, so write and the
	 * getters throw until openSegment is called again.
	 */
	public void flushOnly() throws FileSegmentException {
		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		if (getRecordCount() <= 0)
			return;
		
		try {
			// close current segment
			closeSegment(true);

			// archive the current segment
			archiveSegment();

		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
	}

	/**
	 * Returns the first record with its offset set, the starting point for getNextRecord; the
	 * bytes are decoded with the platform default charset.
	 */
	public IFileSegmentRecord getRecord() throws FileSegmentException {
		if (m_raf == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		if (getRecordCount() <= 0)
			throw new FileSegmentException("No records available");
		
		IFileSegmentRecord record = null;
		
		try {
			// the first record starts right after the header
			m_raf.seek(RECORD_TYPES_OFFSET + MAX_RECORD_TYPES);
			// The length prefix is read as an unsigned short, as store allows at most 65535 bytes.
			int dopeVector = m_raf.readUnsignedShort();
			byte bytes[] = new byte[dopeVector]; 
			m_raf.read(bytes, 0, bytes.length);
			record = FileSegmentRecord.getRecord(new String(bytes));
			record.setOffset(RECORD_TYPES_OFFSET + MAX_RECORD_TYPES); 
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}		
		
		return record;
	}
	
	
	/**
	 * Finds the next record by reading the length prefix at lastRecord's offset and skipping past
	 * it: a 10-byte record at offset 300 puts the next one at 300 + 2 + 10 = 312. It does not
	 * check the record count, so callers stop after getRecordCount records, as dump does.
	 */
	public IFileSegmentRecord getNextRecord(IFileSegmentRecord lastRecord) throws FileSegmentException {
		if (m_raf == null || !m_isOpen)
			throw new FileSegmentException("Invalid file queue"); 
		
		IFileSegmentRecord record = null;
		
		try {
			
			m_raf.seek(lastRecord.getOffset());
			int dopeVector = m_raf.readUnsignedShort();
			long startOfNewRecord = (lastRecord.getOffset() + 2 + dopeVector);
			m_raf.seek(startOfNewRecord);
			dopeVector = m_raf.readUnsignedShort();
			byte bytes[] = new byte[dopeVector]; 
			m_raf.read(bytes, 0, bytes.length);
			record = FileSegmentRecord.getRecord(new String(bytes));
			record.setOffset(startOfNewRecord);
			
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}		
		
		return record;
	}

	/**
	 * Walks records from the header end, numbering from 1: for recordNumber 3 it skips records 1
	 * and 2 by their length prefixes and reads the third. A number equal to the count is accepted;
	 * zero or a negative number skips the loop and returns null.
	 */
	public IFileSegmentRecord getRecord(int recordNumber) throws FileSegmentException {
		if (m_raf == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment"); 
		
		if (recordNumber > getRecordCount())
			throw new FileSegmentException("Record number is greater than record count");
		
		IFileSegmentRecord record = null;
		
		try {
			
			long offset = (RECORD_TYPES_OFFSET + MAX_RECORD_TYPES);
			
			for (int i = 0; i <= (recordNumber - 1); i++) {

				m_raf.seek(offset);

				int dopeVector = m_raf.readUnsignedShort();

				if (i != (recordNumber -1))
					offset += (2 + dopeVector);
				else {
					// found our record!
					byte bytes[] = new byte[dopeVector]; 
					m_raf.read(bytes, 0, bytes.length);
					record = FileSegmentRecord.getRecord(new String(bytes));
					record.setOffset(offset);
				}
			}
			
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}		
		
		return record;
	}

	/**
	 * Like the other header getters, reads from the mapping at a fixed offset; a segment that is
	 * not open throws instead of returning a value.
	 */
	public int getRecordCount() throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			int recordCount = -1;
			try {
				recordCount = m_mappedBuffer.getInt(RECORD_COUNT_OFFSET_I);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
			return recordCount;
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	public long getStartTime() throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			long startTime = -1;
			try {
				startTime = m_mappedBuffer.getLong(START_TIME_OFFSET_I);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
			return startTime;
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}

	/**
	 * Zero while the segment is live; closeSegment writes the closing time here.
	 */
	public long getEndTime() throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			long endTime = -1;
			try {
				endTime = m_mappedBuffer.getLong(END_TIME_OFFSET_I);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
			return endTime;
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	/**
	 * A copy of the record type table: get(t) is 1 when type t has been written.
	 */
	public ByteBuffer getRecordTypes() throws FileSegmentException {
		// Uses a relative get, which moves the mapping's position; the absolute accessors
		// elsewhere do not depend on that position.
		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		ByteBuffer buffer = null;
		try {
			byte[] bytes = new byte[MAX_RECORD_TYPES];
			m_mappedBuffer.position(RECORD_TYPES_OFFSET_I);
			m_mappedBuffer.get(bytes, 0, bytes.length);
			buffer = ByteBuffer.wrap(bytes);
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
		
		return buffer;
	}
	
	/**
	 * Reads one flag by absolute index; an index past the mapped header throws, wrapped in
	 * FileSegmentException.
	 */
	private byte getRecordType(int recordType) throws FileSegmentException {
		
		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		byte b = 0;
		
		try {
			b = m_mappedBuffer.get(RECORD_TYPES_OFFSET_I + recordType);
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
		
		return b;
	}
	
	/**
	 * Returns SEGMENT_OPEN or SEGMENT_CLOSED as last written by initialize, putStatus or
	 * closeSegment.
	 */
	public byte getStatus() throws FileSegmentException {
		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");

		byte status = 0;
		try {
			status = m_mappedBuffer.get(STATUS_OFFSET_I);
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
		return status;
	}
	
	/**
	 * Releases the file without marking the segment closed on disk, so a later writer reopens it
	 * and keeps appending instead of archiving it; the mapping reference stays, but m_isOpen
	 * blocks its use.
	 */
	public void close() {
		try { 
			if (m_raf != null)
				m_raf.close();
			
			m_isOpen = false;
		} catch (Exception e) {
			LOGGER.logStackTrace(e);
		}
	}
	
	/**
	 * Resumes or replaces the live segment: a missing file is created, a file whose status byte is
	 * SEGMENT_OPEN is mapped and reused with its header as stored, and a closed file is archived
	 * and replaced by a new one. On failure the file handle is closed and the error rethrown.
	 */
	public void openSegment() throws FileSegmentException {
		try {
			
			File segmentFile = new File(m_analyticDirectory, FILE_ANALYTIC_SEGMENT);

			if (!segmentFile.exists())
				// create a new segment
				newSegment();
			else {
				m_raf = new RandomAccessFile(segmentFile, PERMISSION_RW);
				
				// The status is read through the file handle because nothing is mapped yet at this
				// point.
				if (!isOpen()) {
					closeSegment(true);
					archiveSegment();
					newSegment();
				} else {
					map();
					m_isOpen = true;
				}
			}
			
		} 
		// pass along root cause exceptions...
		catch (FileSegmentException fse)	{ 
			try { if (m_raf != null) m_raf.close(); } catch (Exception ignore) {}
			throw fse; 
		}
		catch (Exception e) {
			try { if (m_raf != null) m_raf.close(); } catch (Exception ignore) {}
			throw new FileSegmentException(e.getMessage());
		}
	}
	
	/**
	 * Maps an existing file; unlike openSegment() it neither checks the status byte nor archives,
	 * and a missing file throws before anything is opened.
	 */
	public void openSegment(File fileSegment, String permission) throws FileSegmentException {

		if (!fileSegment.exists()) {
			throw new FileSegmentException("invalid file segment[" + fileSegment.getAbsolutePath() + "]");
		}
		
		try { 
			m_raf = new RandomAccessFile(fileSegment, permission);
			m_isOpen = true;
			map();
			
		} 
		// pass along root cause exceptions...
		catch (FileSegmentException fse)	{ 
			try { if (m_raf != null) m_raf.close(); } catch (Exception ignore) {}
			throw fse; 
		}
		catch (Exception e) {
			try { if (m_raf != null) m_raf.close(); } catch (Exception ignore) {}
			throw new FileSegmentException(e.getMessage());
		}
	}
	
	/**
	 * Creates or reuses analytic.segment in the directory; mapping a region past the end of an
	 * empty file grows it to the header length. Order matters: map provides the buffer and
	 * m_isOpen is set before initialize, whose putters throw unless both hold.
	 */
	private void newSegment() throws FileSegmentException {
		try { 
			File segmentFile = new File(m_analyticDirectory, FILE_ANALYTIC_SEGMENT);
			m_raf = new RandomAccessFile(segmentFile, PERMISSION_RW);
			map();
			m_isOpen = true;
			initialize();
		} catch (Exception e) { 
			LOGGER.logStackTrace(e); 
			throw new FileSegmentException(e.getMessage()); 
		}
	}
	
	/**
	 * Maps a READ_WRITE window over the header only; load asks for its pages to be resident. Bytes
	 * past the header are never mapped.
	 */
	private void map() throws FileSegmentException {
		try {
			FileChannel fileChannel = m_raf.getChannel();
			// map the header only
			m_mappedBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, RECORD_TYPES_OFFSET + MAX_RECORD_TYPES).load();
		} catch (Exception e) { 
			LOGGER.logStackTrace(e); 
			throw new FileSegmentException(e.getMessage()); 
		}
	}

	/**
	 * With doFullClose it marks the status byte closed and stores the current time as end time,
	 * writing through the file handle into the same bytes the mapping covers; then it drops both
	 * references.
	 */
	private void closeSegment(boolean doFullClose) throws FileSegmentException {
		if (m_raf == null)
			throw new FileSegmentException("Invalid file segment");
		
		try {
			if (doFullClose) {
				// set open status to closed
				m_raf.seek(STATUS_OFFSET);
				m_raf.writeByte(SEGMENT_CLOSED);
				
				// set the end time of segment
				m_raf.seek(END_TIME_OFFSET);
				m_raf.writeLong(System.currentTimeMillis());
			}
			
			m_raf.close();
			m_raf = null;
			m_mappedBuffer = null;

			// A mapping is released only when its buffer is collected, so this asks for a
			// collection after the reference is dropped, ahead of the copy and delete in
			// archiveSegment.
			System.gc();
			m_isOpen = false;
			
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
	}	

	/**
	 * Writes a fresh header: limit from m_maxSegmentSize, write offset at the header end, start
	 * time now, end time and count zero, status open and every type flag cleared. With a limit of
	 * 1000, records can then use 1000 minus the header length in bytes, prefixes included.
	 */
	private void initialize() throws FileSegmentException {
		if (m_mappedBuffer == null || !m_isOpen)
			throw new FileSegmentException("Invalid file segment");
		
		try {

			// maximum size of segment
			putMaxSize(m_maxSegmentSize);
			
			// current offset is header length
			putCurrent(RECORD_TYPES_OFFSET_I + MAX_RECORD_TYPES);
			
			// set the start time
			putStartTime(System.currentTimeMillis());
			
			// set the end time to default 0
			putEndTime(0);
			
			// set the total record count
			putRecordCount(0);
			
			// set to open
			putStatus(SEGMENT_OPEN);
			
			// set all record types to non-active
			for (int i=0; i < MAX_RECORD_TYPES; i++) {
				putRecordType(i, (byte) 0);
			}			
			
		} catch (Exception e) {
			LOGGER.logStackTrace(e);
			throw new FileSegmentException(e.getMessage());
		}
	}
	
	/**
	 * Copies the live file to archive/analytic.segment.<millis>.archive and deletes the original,
	 * so the next newSegment starts from an empty file; with no live file it returns without doing
	 * anything.
	 */
	private void archiveSegment() throws FileSegmentException {
		try {

			File segmentFile = new File(m_analyticDirectory, FILE_ANALYTIC_SEGMENT);
			if (!segmentFile.exists()) return;

			File archiveDirectory = new File(m_analyticDirectory, DIRECTORY_ARCHIVE);
			if (!archiveDirectory.exists()) {
				archiveDirectory.mkdir();
			}
			
			File archiveFile = new File(archiveDirectory, FILE_ANALYTIC_SEGMENT + VALUE_DOT + Long.toString(System.currentTimeMillis()) + FILE_SUFFIX_ARCHIVE);
			FileUtil.copyFile(segmentFile, archiveFile);
			segmentFile.delete();
			
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
	}
	
	/**
	 * Parses the first space-separated token as a record type from 0 to 255 and rejects anything
	 * else before a byte is written. The bytes go to the current offset through the file handle,
	 * and only then are the offset, count and type flag updated in the header, so a failed write
	 * leaves the header as it was.
	 */
	private void store(IFileSegmentRecord record) throws FileSegmentException {
		if (m_mappedBuffer == null || !m_isOpen) {
			throw new FileSegmentException("Invalid file segment");
		}
		
		try {
			// store the record into the segment by writing the length of the record followed by the record

			String args[] = record.getRecord().split(" ");
			int i = -1;
			
			try {
				i = Integer.parseInt(args[0].trim()); 
			} catch (NumberFormatException nfe) {
				// fail fast and in real time
				throw new FileSegmentException("Invalid file segment record ... invalid record type");
			}
			
			if (i < 0 || i > 255) {
				// don't care for these
				// fail fast and in real time
				throw new FileSegmentException("Invalid file segment record ... invalid record type[" + i + "]");
			}
	
			// convert the record to a byte array
			byte[] bytes = record.getRecord().getBytes();
			// The prefix holds 16 bits and writeShort keeps only the low two bytes, so a
			// 70000-byte record would read back as 4464; such records are rejected here.
			if (bytes.length > 0xFFFF)
				throw new FileSegmentException("Invalid file segment record ... too long[" + bytes.length + "]");
			
			// store the length (2 bytes) of the fqRecord followed by the the fqRecord in bytes
			m_raf.seek(getCurrent());
			// The length is the byte count from the platform default charset, as in the overflow
			// check in write.
			m_raf.writeShort(bytes.length);
			m_raf.write(bytes, 0, bytes.length);
			
			// adjust current offset and by adding (2 bytes) of length field + the length of record
			putCurrent(getCurrent() + 2 + bytes.length);
			
			// adjust total number of records in segment by one
			putRecordCount(getRecordCount()+1);
			
			// set record type to active
			putRecordType(i, (byte) 1);
			
		} 
		// pass along root cause exceptions...
		catch (FileSegmentException fse) { throw fse; }
		catch (Exception e) { throw new FileSegmentException(e.getMessage()); }
	}
	
	private int getMaxSize() throws FileSegmentException {
		
		if (m_mappedBuffer == null || !m_isOpen) {
			throw new FileSegmentException("Invalid file segment");
		} else {
			int maxSize = -1;
			
			try {
				maxSize = m_mappedBuffer.getInt(MAX_SIZE_OFFSET_I);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
			
			return maxSize;
			
		}
	}
	
	/**
	 * Each putter follows one pattern: an absolute write at a fixed header offset, throwing when
	 * the segment is not open.
	 */
	private void putMaxSize(int maxSize) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.putInt(MAX_SIZE_OFFSET_I, maxSize);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	/**
	 * Offset where the next length prefix will go; store reads it twice, once to seek and once to
	 * advance.
	 */
	private int getCurrent() throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			int current = -1;
			try {
				current = m_mappedBuffer.getInt(CURRENT_OFFSET_I);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
			return current;
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	private void putCurrent(int current) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.putInt(CURRENT_OFFSET_I, current);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	private void putStartTime(long startTime) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.putLong(START_TIME_OFFSET_I, startTime);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	private void putEndTime(long endTime) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.putLong(END_TIME_OFFSET_I, endTime);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	private void putRecordCount(int count) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.putInt(RECORD_COUNT_OFFSET_I, count);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	private void putStatus(byte status) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.put(STATUS_OFFSET_I, status);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	private void putRecordType(int recordType, byte status) throws FileSegmentException {
		if (m_mappedBuffer != null && m_isOpen) {
			try {
				m_mappedBuffer.put(RECORD_TYPES_OFFSET_I + recordType, status);
			} catch (Exception e) {
				throw new FileSegmentException(e.getMessage());
			}
		} else {
			throw new FileSegmentException("Invalid file segment");
		}
	}
	
	/**
	 * Reads the status byte through the file handle; a file too short to reach that byte throws,
	 * which openSegment turns into a failed open.
	 */
	private boolean isOpen() throws FileSegmentException {
		boolean isOpen = false;
		try {
			m_raf.seek(STATUS_OFFSET);
			isOpen = (m_raf.readByte() == SEGMENT_OPEN);
		} catch (Exception e) {
			throw new FileSegmentException(e.getMessage());
		}
		return isOpen;
	}
	
	/**
	 * Prints the header fields and each type flag, then every record in order by following offsets
	 * from the first record, stopping at the stored count.
	 */
	private void dump() throws FileSegmentException {
		if (m_mappedBuffer == null || !m_isOpen) {
			throw new FileSegmentException("Invalid file segment");
		} else {
			
			try {
			
				System.out.println("**************************************");
				System.out.println("* max size         : " + getMaxSize());
				System.out.println("* current offset   : " + getCurrent());
				System.out.println("* start time       : " + getStartTime());
				System.out.println("* end time         : " + getEndTime());
				System.out.println("* record count     : " + getRecordCount());
				System.out.println("* status           : " + getStatus());
			
				for (int i=0; i < MAX_RECORD_TYPES; i++) {
					System.out.println("* record type[" + i + "]      : " + getRecordType(i));
				}			
	
				int recordCount = getRecordCount();
				
				if (recordCount <= 0)
					System.out.println("* records          : none");
				else {
					
					IFileSegmentRecord record = null;
					
					for (int i = 0; i < recordCount; i++) {
						if (i == 0)
							record = getRecord();
						else
							record = getNextRecord(record);
						
						System.out.println(record.getRecord());
					}
				}							
				
				System.out.println("**************************************");
			} 
			// pass along root cause exceptions...
			catch (FileSegmentException fse) { throw fse; }
			catch (Exception e) { throw new FileSegmentException(e.getMessage()); }
			
		}
	}	
}
