/*
 * Static file helpers: a copy that replaces any existing target, and a directory lock held as a
 * marker file named LOCK_FILE, whose creation and deletion decide lock and unlock.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil implements Literals {
	private static final String CLASS_NAME = FileUtil.class.getName();

	private FileUtil() {
	}

	public static void copyFile(File source, File destination) throws IOException {
		Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Locks a directory by creating its lock file; false when it was locked already.
	 */
	public static boolean lock(File directory) throws IOException {
		LOGGER.info(CLASS_NAME, "Locking " + directory.getAbsolutePath());
		// createNewFile checks and creates in one step, so of two callers racing on one directory
		// only one gets true.
		return new File(directory, LOCK_FILE).createNewFile();
	}

	public static boolean unlock(File directory) {
		LOGGER.info(CLASS_NAME, "Unlocking " + directory.getAbsolutePath());
		// Returns false when there was no lock file to delete.
		return new File(directory, LOCK_FILE).delete();
	}
}
