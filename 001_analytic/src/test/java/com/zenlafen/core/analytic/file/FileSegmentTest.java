/*
 * Checks FileSegment's writer and reader. The live analytic.segment file carries a header with
 * start and end times, a record count, a status and one flag byte for each record type 0 to 255.
 * When the next record would pass the maximum size, the segment is closed, moved into an archive
 * directory under a numbered name, and a fresh live segment takes the record. Long arguments and
 * arguments with spaces read back unchanged.
 */
package com.zenlafen.core.analytic.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.analytic.common.FileSegmentException;
import com.zenlafen.core.analytic.interfaces.IFileSegmentReader;
import com.zenlafen.core.analytic.interfaces.IFileSegmentWriter;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSegmentTest {

	@TempDir
	File m_dir;

	@Test
	void writesRollsOverWithArchiveAndReadsBack() throws Exception {
		// header 285 bytes, room for 50 more
		IFileSegmentWriter writer = FileSegment.getSegmentWriter(m_dir, 285 + 50);
		// "3 <time> a b" is 19 bytes and "7 <time> c" 17: current 285 + 21 + 19 = 325
		writer.write(FileSegmentRecord.getRecord(3, FileSegmentRecord.pack("a", "b")));
		writer.write(FileSegmentRecord.getRecord(7, FileSegmentRecord.pack("c")));
		// A reader can open the live segment while the writer still holds it.
		File live = new File(m_dir, "analytic.segment");
		IFileSegmentReader reader = FileSegment.getSegmentReader(live);
		assertEquals(2, reader.getRecordCount());
		assertEquals(FileSegment.SEGMENT_OPEN, reader.getStatus());
		// A segment still open has end time 0; the end time is set only when it closes.
		assertEquals(0, reader.getEndTime());
		long start = reader.getStartTime();
		assertTrue(start > 0);
		// There is one flag byte per record type, indexed by type number: 1 for each type written,
		// 0 for the rest.
		ByteBuffer types = reader.getRecordTypes();
		assertEquals(1, types.get(3));
		assertEquals(1, types.get(7));
		assertEquals(0, types.get(4));
		assertEquals("b", reader.getRecord().getArguments()[1]);
		assertEquals(7, reader.getNextRecord(reader.getRecord()).getRecordType());
		assertEquals("c", reader.getRecord(2).getArguments()[0]);
		reader.close();

		// 325 + 2 + 17 passes 335: closed, archived, and the record starts a fresh segment
		writer.write(FileSegmentRecord.getRecord(9, FileSegmentRecord.pack("d")));
		// The rollover moves the closed segment into the archive subdirectory; the live name is
		// reused.
		File[] archives = new File(m_dir, "archive").listFiles();
		assertEquals(1, archives.length);
		assertTrue(archives[0].getName().matches("analytic\\.segment\\.\\d+\\.archive"));
		reader = FileSegment.getSegmentReader(archives[0]);
		assertEquals(2, reader.getRecordCount());
		assertEquals(FileSegment.SEGMENT_CLOSED, reader.getStatus());
		// Closing stamps an end time no earlier than the segment's start.
		assertTrue(reader.getEndTime() >= start);
		reader.close();
		reader = FileSegment.getSegmentReader(live);
		assertEquals(1, reader.getRecordCount());
		assertEquals(FileSegment.SEGMENT_OPEN, reader.getStatus());
		assertEquals(9, reader.getRecord().getRecordType());
		// The fresh segment's flags start clear, so only type 9, its one record, is set.
		assertEquals(0, reader.getRecordTypes().get(3));
		assertEquals(1, reader.getRecordTypes().get(9));
		reader.close();

		// only types 0 to 255 have a flag
		assertThrows(FileSegmentException.class,
				() -> writer.write(FileSegmentRecord.getRecord(256, FileSegmentRecord.pack("e"))));
	}

	@Test
	void readsBackLongRecordsAndArgumentsWithSpaces() throws Exception {
		// The limit is large enough that no rollover interferes, so the only failure is the
		// oversized record.
		IFileSegmentWriter writer = FileSegment.getSegmentWriter(m_dir, 200000);
		String[] longArgs = {"x".repeat(33000)}, args = {"GET /a b", "c\\sd", ""};
		writer.write(FileSegmentRecord.getRecord(4, longArgs));
		writer.write(FileSegmentRecord.getRecord(5, args));
		// the 2-byte length holds at most 65535 bytes
		assertThrows(FileSegmentException.class, () -> writer.write(FileSegmentRecord.getRecord(6, FileSegmentRecord.pack("x".repeat(66000)))));
		IFileSegmentReader reader = FileSegment.getSegmentReader(new File(m_dir, "analytic.segment"));
		assertArrayEquals(longArgs, reader.getRecord().getArguments());
		assertArrayEquals(args, reader.getNextRecord(reader.getRecord()).getArguments());
		reader.close();
	}
}
