/*
 * Compresses random bytes with GZipUtil.gzip and reads them back through GZIPInputStream to
 * confirm an exact round trip; it also expects GZipException when the source file does not exist.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GZipUtilTest {

	@Test
	void gzipReadsBack(@TempDir Path dir) throws Exception {
		byte[] data = new byte[5000]; // several buffers' worth
		// A fixed seed keeps the data the same on every run.
		new Random(1).nextBytes(data);
		File source = Files.write(dir.resolve("data.bin"), data).toFile();
		File dest = dir.resolve("data.bin.gz").toFile();
		assertTrue(GZipUtil.gzip(source, dest));
		try (InputStream in = new GZIPInputStream(new FileInputStream(dest))) {
			assertArrayEquals(data, in.readAllBytes());
		}
		assertThrows(GZipException.class, () -> GZipUtil.gzip(dir.resolve("missing").toFile(), dest));
	}
}
