/*
 * Checks FileQueue's queuer and processor in a temporary directory. A queue file rolls over when
 * the next record would pass its maximum size. The closed file keeps its records, and a processed
 * count written to it survives reopening. A fresh queuer on the same directory appends to the file
 * still open instead of starting another, and long arguments and arguments with spaces or
 * backslashes read back unchanged.
 */
package com.zenlafen.core.analytic.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zenlafen.core.analytic.common.FileQueueException;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecord;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordProcessor;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordQueuer;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileQueueTest {

    @TempDir
    File m_dir;

    /**
     * Lists only the .queue files, in name order.
     */
    private File[] queues() {
        File[] files = m_dir.listFiles((dir, name) -> name.endsWith(".queue"));
        // named by creation time in milliseconds, so oldest first
        Arrays.sort(files);
        return files;
    }

    @Test
    void queuesRollsOverReopensAndReadsBack() throws Exception {
        IFileQueueRecordQueuer queuer = FileQueue.getFileQueueRecordQueuer(m_dir, 90);
        // "3 <13-digit time> a0 b" is 20 bytes, stored with its 2-byte length: 17 + 3 * 22 = 83
        for (int i = 0; i < 3; i++) {
            queuer.queue(FileQueueRecord.getRecord(3, new String[] {"a" + i, "b"}));
        }
        // queue files are named by the millisecond
        Thread.sleep(5);
        // 83 + 2 + 17 passes 90: the old queue is closed and a new one takes the record
        queuer.queue(FileQueueRecord.getRecord(4, new String[] {"c"}));
        queuer.close();
        File[] files = queues();
        assertEquals(2, files.length);

        // The older file was closed at rollover, so its status is QUEUE_CLOSED and it holds
        // exactly the three a-records.
        IFileQueueRecordProcessor old = FileQueue.getFileQueueRecordProcessor(files[0]);
        assertEquals(FileQueue.QUEUE_CLOSED, old.getStatus());
        assertEquals(3, old.getRecordCount());
        IFileQueueRecord record = old.getRecord();
        assertEquals("a0", record.getArguments()[0]);
        // getNextRecord steps forward from a given record, so two steps from the first reach the
        // third.
        record = old.getNextRecord(old.getNextRecord(record));
        assertEquals("a2", record.getArguments()[0]);
        assertEquals(3, record.getRecordType());
        assertEquals("a1", old.getRecord(2).getArguments()[0]);
        // The processed count is stored in the file: after close and reopen it reads back as 2.
        old.putRecordsProcessed(2);
        old.close();
        old = FileQueue.getFileQueueRecordProcessor(files[0]);
        assertEquals(2, old.getRecordsProcessed());
        old.close();

        // each reopening of the directory resumes the open queue
        for (int i = 0; i < 2; i++) {
            Thread.sleep(5);
            // Each new queuer resumes the second, still-open file, so the directory keeps two
            // files, and that file ends up holding c, d0 and d1, with d1 as record 3.
            queuer = FileQueue.getFileQueueRecordQueuer(m_dir, 90);
            queuer.queue(FileQueueRecord.getRecord(5, new String[] {"d" + i}));
            queuer.close();
        }
        files = queues();
        assertEquals(2, files.length);
        IFileQueueRecordProcessor current = FileQueue.getFileQueueRecordProcessor(files[1]);
        assertEquals(FileQueue.QUEUE_OPENED, current.getStatus());
        assertEquals(3, current.getRecordCount());
        assertEquals("d1", current.getRecord(3).getArguments()[0]);
        current.close();
    }

    @Test
    void readsBackLongRecordsAndArgumentsWithSpaces() throws Exception {
        // A 200000-byte limit keeps both accepted records in one file, so the only failure is the
        // oversized record.
        IFileQueueRecordQueuer queuer = FileQueue.getFileQueueRecordQueuer(m_dir, 200000);
        // The first argument is longer than 32767 bytes, so its 2-byte length must be read as
        // unsigned to come back intact. The second array holds a space, a backslash and an empty
        // last argument.
        String[] longArgs = {"x".repeat(33000)}, args = {"GET /a b", "c\\sd", ""};
        queuer.queue(FileQueueRecord.getRecord(4, longArgs));
        queuer.queue(FileQueueRecord.getRecord(5, args));
        // the 2-byte length holds at most 65535 bytes
        assertThrows(FileQueueException.class, () -> queuer.queue(FileQueueRecord.getRecord(6, new String[] {"x".repeat(66000)})));
        queuer.close();
        IFileQueueRecordProcessor processor = FileQueue.getFileQueueRecordProcessor(queues()[0]);
        // The refused record is not counted, so only two records are stored.
        assertEquals(2, processor.getRecordCount());
        assertArrayEquals(longArgs, processor.getRecord().getArguments());
        assertArrayEquals(args, processor.getNextRecord(processor.getRecord()).getArguments());
        processor.close();
    }
}
