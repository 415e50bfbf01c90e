/*
 * Runs FileReceiveUtil.main on a daemon thread listening on a free port, sends 200000 bytes over
 * one connection and closes it. It then requires main to return and the byte counts printed for
 * each read to add up to everything sent.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.zenlafen.core.common.Stubs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FileReceiveUtilTest {
	@Test
	void logsTheSizeOfEachReadUntilThePeerCloses() throws Exception {
		int port = Stubs.freePort();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Thread receiver = new Thread(() -> FileReceiveUtil.main(new String[] {Integer.toString(port)}));
			receiver.setDaemon(true);
			receiver.start();
			try (Socket socket = Stubs.connect(port, null); OutputStream os = socket.getOutputStream()) {
				os.write(new byte[200000]);
			}
			receiver.join(10000);
			assertFalse(receiver.isAlive());
		} finally {
			System.setOut(out);
		}
		long total = 0;
		// Reads may split the data at any size, so only the sum of the logged counts is checked.
		Matcher m = Pattern.compile(" : bytes read\\[(\\d+)\\]").matcher(printed.toString());
		while (m.find())
			total += Long.parseLong(m.group(1));
		assertEquals(200000, total);
	}
}
