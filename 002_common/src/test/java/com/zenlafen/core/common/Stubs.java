package com.zenlafen.core.common;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a stand-in from the repository's stubs folder as a subprocess and connects to local ports.
 */
public final class Stubs {
	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Connects to 127.0.0.1:port, retrying for up to 30 seconds while nothing listens there and p (if any) lives. */
	public static Socket connect(int port, Process p) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (IOException e) {
				if (System.currentTimeMillis() > end || (p != null && !p.isAlive()))
					throw e;
				Thread.sleep(100);
			}
		}
	}

	/** Runs java stubs/name.java port args... and returns once it listens. */
	public static Process start(String name, int port, String... args) throws Exception {
		File root = new File(System.getProperty("user.dir")).getAbsoluteFile().getParentFile();
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				new File(root, "stubs/" + name + ".java").getPath(), Integer.toString(port)));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		try {
			connect(port, p).close();
		} catch (Exception e) {
			p.destroy();
			throw e;
		}
		return p;
	}
}
