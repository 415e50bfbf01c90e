package com.zenlafen.core.pay;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Starts the gateway stand-ins in stubs/ as subprocesses. One localhost key pair per test JVM, made
 * with keytool, because the JVM's default SSL context reads javax.net.ssl.trustStore only once.
 */
final class StandIns {
	private static final String PASSWORD = "changeit";
	/**
	 * java.home makes the child JVM and keytool come from the same JDK as the tests.
	 */
	private static final String JAVA_BIN = System.getProperty("java.home") + File.separator + "bin" + File.separator;
	private static Path s_dir = null;

	private StandIns() {
	}

	/**
	 * Port 0 lets the operating system pick a port; the socket closes on return, so another
	 * process could take the port before it is used.
	 */
	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Starts stubs/<name>.java on the port and waits (at most 60 s) until it accepts connections. */
	static Process start(String name, int port) throws Exception {
		Path dir = keys();
		Path log = temp(dir, name + "-" + port + ".log");
		// The stubs folder is looked up beside the working directory, which is expected to be the
		// module folder.
		Path source = Paths.get(System.getProperty("user.dir")).resolveSibling("stubs").resolve(name + ".java");
		Process process = new ProcessBuilder(JAVA_BIN + "java", "-Djavax.net.ssl.keyStore=" + dir.resolve("ks.p12"),
				"-Djavax.net.ssl.keyStorePassword=" + PASSWORD, source.toString(), Integer.toString(port))
				.redirectErrorStream(true).redirectOutput(log.toFile()).start();
		// The loop polls every 200 ms; a child that exits, or 60000 ms without a connection, kills
		// the process and throws with its log.
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			try (Socket socket = new Socket("localhost", port)) {
				return process;
			} catch (IOException e) {
				if (!process.isAlive() || System.currentTimeMillis() > deadline) {
					process.destroy();
					throw new IllegalStateException(name + " did not start: " + Files.readString(log));
				}
				Thread.sleep(200);
			}
		}
	}

	/**
	 * synchronized so that two concurrent first calls cannot make two key pairs.
	 */
	private static synchronized Path keys() throws Exception {
		if (s_dir == null) {
			Path dir = Files.createTempDirectory("pay-keys");
			// deleteOnExit removes paths in reverse order of registration, so the directory,
			// registered first, is deleted after its files.
			dir.toFile().deleteOnExit();
			keytool(dir, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
					"-ext", "SAN=dns:localhost,ip:127.0.0.1", "-keystore", temp(dir, "ks.p12").toString(), "-storetype", "PKCS12", "-storepass", PASSWORD);
			// The relative file names resolve inside dir, because keytool runs with dir as its
			// working directory.
			keytool(dir, "-exportcert", "-alias", "localhost", "-keystore", "ks.p12", "-storepass", PASSWORD, "-file", temp(dir, "localhost.cer").toString());
			keytool(dir, "-importcert", "-noprompt", "-alias", "localhost", "-file", "localhost.cer", "-keystore", temp(dir, "trust.p12").toString(),
					"-storetype", "PKCS12", "-storepass", PASSWORD);
			// These properties take effect only if this JVM has not yet built its default SSL
			// context.
			System.setProperty("javax.net.ssl.trustStore", dir.resolve("trust.p12").toString());
			System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
			s_dir = dir;
		}
		return s_dir;
	}

	private static Path temp(Path dir, String name) {
		Path path = dir.resolve(name);
		path.toFile().deleteOnExit();
		return path;
	}

	private static void keytool(Path dir, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = JAVA_BIN + "keytool";
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		// The output is read before waitFor, so a full pipe cannot stall keytool.
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0)
			throw new IllegalStateException("keytool failed: " + output);
	}
}
