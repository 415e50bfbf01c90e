/*
 * Runs the FileQueue and FileSegment command-line mains on files the queuer and the segment writer
 * produced. The test checks the dump text and that each header-setting command writes its field at
 * the expected byte offset. main captures standard output from an in-process run, while fails runs
 * the tool in a child JVM and expects exit status 255 and a given message.
 */
package com.zenlafen.core.analytic.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The FileQueue and FileSegment command-line tools, on files the queuer and the writer made.
 */
class ToolsTest {

    @TempDir
    File m_dir;

    /**
     * Swaps System.out for a buffer while the tool's static main runs by reflection, and restores
     * it in finally even if main throws. The cast to Object passes argv as the one String[]
     * argument rather than spreading it as varargs.
     */
    private static String main(Class<?> tool, String... argv) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            tool.getMethod("main", String[].class).invoke(null, (Object) argv);
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    // the failing paths call System.exit, so they run in a JVM of their own
    private static void fails(Class<?> tool, String expected, String... argv) throws Exception {
        // Uses this JVM's own java binary and class path so the child sees the same classes. Error
        // output is merged in, so the expected text may come from either stream.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), tool.getName()));
        command.addAll(List.of(argv));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read to its end before waiting, then the child is given up to 60 seconds
        // to exit.
        String output = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(255, process.exitValue());
        assertTrue(output.contains(expected), output);
    }

    /**
     * Reads the whole file; tests pick header fields out of it by absolute offset.
     */
    private ByteBuffer header(File file) throws Exception {
        return ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
    }

    @Test
    void fileQueueToolDumpsAndSetsTheHeader() throws Exception {
        // A max size of 1000 keeps both records in one file, so listFiles returns just that file.
        FileQueue queuer = (FileQueue) FileQueue.getFileQueueRecordQueuer(m_dir, 1000);
        queuer.queue(FileQueueRecord.getRecord(2, new String[] {"10", "id"}));
        queuer.queue(FileQueueRecord.getRecord(3, new String[] {"20", "id"}));
        queuer.close();
        File file = m_dir.listFiles()[0];
        String file0 = file.getPath();
        FileQueue reader = (FileQueue) FileQueue.getFileQueueRecordProcessor(file);
        // getRecord() yields each record's text line, which the dump must print one per line in
        // order.
        String first = reader.getRecord().getRecord(), second = reader.getRecord(2).getRecord();
        reader.close();

        String dump = main(FileQueue.class, file0, "dump");
        assertTrue(dump.contains("* max size         : 1000"), dump);
        assertTrue(dump.contains("* record count     : 2"), dump);
        assertTrue(dump.contains("* status           : 1"), dump);
        assertTrue(dump.contains(first + "\n" + second + "\n"), dump);

        // Each command sets one queue header field: max size int at 0, current size int at 4,
        // record count int at 8, processed int at 12 and status byte at 16, which gives the
        // 17-byte header.
        main(FileQueue.class, file0, "maxsize", "500");
        main(FileQueue.class, file0, "current", "40");
        main(FileQueue.class, file0, "count", "1");
        main(FileQueue.class, file0, "processed", "1");
        main(FileQueue.class, file0, "status", "0");
        ByteBuffer header = header(file);
        assertEquals(500, header.getInt(0));
        assertEquals(40, header.getInt(4));
        assertEquals(1, header.getInt(8));
        assertEquals(1, header.getInt(12));
        assertEquals(0, header.get(16));

        // An unknown command prints the usage, and a missing file is reported; both end the child
        // with 255.
        fails(FileQueue.class, "Usage", file0, "bogus");
        fails(FileQueue.class, "does not exist", file0 + ".missing", "dump");
    }

    @Test
    void fileSegmentToolDumpsAndSetsTheHeader() throws Exception {
        FileSegment writer = (FileSegment) FileSegment.getSegmentWriter(m_dir, 1000);
        writer.write(FileSegmentRecord.getRecord(2, FileSegmentRecord.pack("10", "id")));
        writer.write(FileSegmentRecord.getRecord(3, FileSegmentRecord.pack("20", "id")));
        // The writer serves reads itself, so the expected lines are taken from it before it
        // closes.
        String first = writer.getRecord().getRecord(), second = writer.getRecord(2).getRecord();
        writer.close();
        File file = new File(m_dir, "analytic.segment");
        String file0 = file.getPath();

        String dump = main(FileSegment.class, file0, "dump");
        assertTrue(dump.contains("* max size         : 1000"), dump);
        assertTrue(dump.contains("* record count     : 2"), dump);
        assertTrue(dump.contains("* end time         : 0"), dump);
        assertTrue(dump.contains("* record type[3]      : 1"), dump);
        assertTrue(dump.contains("* record type[4]      : 0"), dump);
        assertTrue(dump.contains(first + "\n" + second + "\n"), dump);

        // Segment header layout: max size int at 0, current size int at 4, start and end longs at
        // 8 and 16, count int at 24, status byte at 28, then 256 type flags from 29, 285 bytes in
        // all.
        main(FileSegment.class, file0, "maxsize", "600");
        main(FileSegment.class, file0, "current", "300");
        main(FileSegment.class, file0, "start", "11");
        main(FileSegment.class, file0, "end", "22");
        main(FileSegment.class, file0, "count", "1");
        main(FileSegment.class, file0, "status", "0");
        // The type command with 1 sets every one of the 256 flags to 1, as the loop below checks.
        main(FileSegment.class, file0, "type", "1");
        ByteBuffer header = header(file);
        assertEquals(600, header.getInt(0));
        assertEquals(300, header.getInt(4));
        assertEquals(11, header.getLong(8));
        assertEquals(22, header.getLong(16));
        assertEquals(1, header.getInt(24));
        assertEquals(0, header.get(28));
        for (int i = 0; i < 256; i++) {
            assertEquals(1, header.get(29 + i));
        }

        fails(FileSegment.class, "Usage", file0, "bogus");
        fails(FileSegment.class, "does not exist", file0 + ".missing", "dump");
    }
}
