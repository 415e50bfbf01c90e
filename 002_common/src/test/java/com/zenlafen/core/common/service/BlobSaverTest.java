/*
 * Exercises BlobSaver against a BlobRepository process started on a free port, with the
 * deploy-directory property pointing at a temporary directory whose store folder holds BlobSaver's
 * local cache. The tests cover saving, fetching with and without the cached copy, and removing in
 * the repository, then a cut-short download, the plain-file store and fixUri. Each test creates
 * the store folder itself, so none relies on test order.
 */
package com.zenlafen.core.common.service;

import static org.junit.jupiter.api.Assertions.*;

import com.zenlafen.core.common.Stubs;
import com.zenlafen.core.common.interfaces.IStreamWithLength;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlobSaverTest {
	private static final String CREDENTIALS = "user:secret";
	@TempDir
	static Path deploy;
	static Process repo;
	static String base;

	@BeforeAll
	static void startRepository() throws Exception {
		int port = Stubs.freePort();
		repo = Stubs.start("BlobRepository", port, CREDENTIALS);
		base = "http://127.0.0.1:" + port;
		// Holds for every test in this class until stopRepository clears it.
		System.setProperty(BlobSaver.PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY, deploy.toString());
	}

	@AfterAll
	static void stopRepository() {
		repo.destroy();
		System.clearProperty(BlobSaver.PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY);
	}

	private static String read(IStreamWithLength swl) throws Exception {
		try (InputStream is = swl.getInputStream()) {
			String s = new String(is.readAllBytes());
			// getLength must match what was read; the contents here are ASCII, so characters and
			// bytes count alike.
			assertEquals(swl.getLength(), s.length());
			return s;
		}
	}

	@Test
	void savesFindsAndRemovesInTheRepositoryWithTheLocalCache() throws Exception {
		File store = deploy.resolve(BlobSaver.DEPLOYMENT_DIRECTORY_STORE).toFile();
		store.mkdirs();
		File blob = new File(store, "photo");
		Files.writeString(blob.toPath(), "the blob");
		assertThrows(Exception.class, () -> BlobSaver.saveBlobStream("dom", "ctx", base, "repo", "user:wrong", blob.toURI(), null));
		assertTrue(blob.exists());

		URI uri = BlobSaver.saveBlobStream("dom", "ctx", base, "repo", CREDENTIALS, blob.toURI(), "image/png");
		// The returned URI is the repository base, domain and context, then the file name with
		// .bin appended; the double slash is part of what is asserted.
		assertEquals(base + "/dom/ctx//photo.bin", uri.toString());
		File cached = new File(store, "photo.bin");
		// A successful save moves the source away and leaves photo.bin in the store as the cached
		// copy.
		assertFalse(blob.exists());
		assertTrue(cached.delete());
		assertEquals("the blob", read(BlobSaver.findBlobStreamWithLength("repo", uri.toString())));
		// Overwriting the cached copy and reading it back shows that a cache file, when present,
		// is served instead of the repository's copy.
		Files.writeString(cached.toPath(), "from cache");
		assertEquals("from cache", read(BlobSaver.findBlobStreamWithLength("repo", uri.toString())));

		assertThrows(Exception.class, () -> BlobSaver.removeBlob("repo", uri.toString(), null));
		BlobSaver.removeBlob("repo", uri.toString(), CREDENTIALS);
		assertFalse(cached.exists());
		// After removal the repository no longer has the blob, and the failed lookup writes no
		// cache file.
		assertThrows(FileNotFoundException.class, () -> BlobSaver.findBlobStreamWithLength("repo", uri.toString()));
		assertFalse(cached.exists());
	}

	@Test
	void downloadCutShortLeavesNothingInTheCache() throws Exception {
		deploy.resolve(BlobSaver.DEPLOYMENT_DIRECTORY_STORE).toFile().mkdirs();
		try (ServerSocket server = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket s = server.accept()) {
					s.getInputStream().read(new byte[4096]);
					// Promises 100 bytes but sends five and closes, so the client sees the stream
					// end early.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nshort".getBytes());
				} catch (IOException ignore) {
				}
			}).start();
			assertThrows(Exception.class, () -> BlobSaver.findBlobStreamWithLength("repo", "http://127.0.0.1:" + server.getLocalPort() + "/dom/ctx/cut.bin"));
		}
		// The interrupted download must not leave a partial file in the cache.
		assertFalse(deploy.resolve(BlobSaver.DEPLOYMENT_DIRECTORY_STORE + "/cut.bin").toFile().exists());
	}

	@Test
	void fileStoreReadsAndDeletesLocalFiles() throws Exception {
		File f = deploy.resolve("local.txt").toFile();
		Files.writeString(f.toPath(), "local");
		URI u = f.toURI();
		// The file store keeps the blob where it is and returns the very same URI object.
		assertSame(u, BlobSaver.saveBlobStream("dom", "ctx", base, BlobSaver.BLOB_STORE_FILE, null, u, null));
		assertEquals("local", read(BlobSaver.findBlobStreamWithLength(BlobSaver.BLOB_STORE_FILE, u.toString())));
		assertEquals("local", read(BlobSaver.findBlobStreamWithLength(BlobSaver.BLOB_STORE_FILE, f.getPath())));
		assertNull(BlobSaver.findBlobStreamWithLength(BlobSaver.BLOB_STORE_FILE, null));
		BlobSaver.removeBlob(BlobSaver.BLOB_STORE_FILE, f.getPath(), null);
		assertFalse(f.exists());
		assertThrows(IllegalArgumentException.class, () -> BlobSaver.removeBlob(BlobSaver.BLOB_STORE_FILE, null, null));
	}

	@Test
	void fixUriRewritesTheObsoleteRepositoryHost() {
		assertEquals("http://blob-repo.example/dom/ctx/a.bin", BlobSaver.fixUri("http://legacy-repo.example:8043/dom/ctx/a.bin"));
		assertEquals(base + "/dom/ctx/a.bin", BlobSaver.fixUri(base + "/dom/ctx/a.bin"));
		assertNull(BlobSaver.fixUri(null));
	}
}
