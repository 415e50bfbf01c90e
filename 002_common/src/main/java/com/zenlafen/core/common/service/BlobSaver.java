package com.zenlafen.core.common.service;

import com.zenlafen.core.common.interfaces.IStreamWithLength;
import com.zenlafen.core.common.literals.Literals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import javax.xml.bind.DatatypeConverter;

/**
 * Saves, finds and removes BLOBs, either in the local file store or in a remote
 * BLOB repository with a local cache.
 */
public class BlobSaver implements Literals {
	// Class name
	private static final String CLASS_NAME = BlobSaver.class.getName();
	// Blob store option for local files
	public static final String BLOB_STORE_FILE = "file";
	// Obsolete repo host in uris, rewritten to the standard repo host
	static final String OBSOLETE_REPO = "/legacy-repo.example:8043/";
	static final String STANDARD_REPO = "/blob-repo.example/";
	
	/**
	 * Method to save a BLOB
	 * @param domain
	 * @param context
	 * @param blobRepoUri - base uri of the BLOB repo, only used if the blob store is not file
	 * @param blobStore - file or repo
	 * @param blobCredentials - credentials string, leave null unless you are using secondary BLOB store with authentication
	 * @param u - URI
	 * @param mimeType - leave null unless you want to specify a specific mimeType - only used if you use secondary repo
	 * @return
	 * @throws Exception
	 */
	public static URI saveBlobStream(String domain, String context, String blobRepoUri, String blobStore, String blobCredentials, URI u, String mimeType) throws Exception {
		// Before anything, check if blob store is file
		if (blobStore.equals(BLOB_STORE_FILE))
			return u;
		// Defaults
		mimeType = mimeType == null ? "application/octet-stream" : mimeType;
		// Re-construct file-object from uri
		File blobFile = new File(u);
		// If we got this far, save to specified blob store
		return httpPut(domain, context, blobRepoUri, blobFile, mimeType, blobCredentials);
	}
	
	/**
	 * Method to get a Blob from a URI
	 * @param blobStore
	 * @param uriString
	 * @return
	 * @throws Exception
	 */
	public static IStreamWithLength findBlobStreamWithLength(String blobStore, String uriString) throws Exception {
		// uri can't be null
		if (uriString == null)
			return null;
		// For the file store, read straight from the uri or path
		if (blobStore.equals(BLOB_STORE_FILE)) {
			File f = null;
			if (uriString.toLowerCase().startsWith("file:")) {
				f = new File(new URI(uriString));	
			} else {
				f = new File(uriString);
			}
			return new IStreamWithLength(f.length(), new FileInputStream(f));
		} else {
			// Get from cache otherwise get from repo
			return getFromCacheOtherwiseGetFromRepo(uriString);
		}
	}
	
	/**
	 * Removes a BLOB from the file store, or from the repo and the local cache
	 * @param blobStore
	 * @param uriString
	 * @param blobCredentials
	 * @throws Exception
	 */
	public static void removeBlob(String blobStore, String uriString, String blobCredentials) throws Exception {
		if (uriString == null)
			throw new IllegalArgumentException("BLOB uri may not be null");
		// For the file store, delete the file itself
		if (blobStore.equals(BLOB_STORE_FILE)) {
			File f = null;
			if (uriString.toLowerCase().startsWith("file:")) {
				f = new File(new URI(uriString));	
			} else {
				f = new File(uriString);
			}
			if (f.exists())
				f.delete();
		} else {
			// Try blob repo and remove
			httpDelete(uriString, blobCredentials);
			// If we got This far it succeeded - so attempt to delete local copy as well
			try {
				String fileName = uriString.substring(uriString.lastIndexOf(VALUE_SLASH)+1);
				// Get the blob store directory
				File storeDirectory = new File(System.getProperty(PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY) + File.separator + DEPLOYMENT_DIRECTORY_STORE);
				// And the desired from-cache file
				File storeFile  = new File(storeDirectory, fileName);
				// Does it exist?
				if (storeFile.exists()) {
					LOGGER.forceInfo(CLASS_NAME, "removeBlob: Removed form repo OK, found in local cache, deleting from here also");
					// Try to remove it, note no exception should be thrown
					storeFile.delete();
				}
			} catch (Throwable t) {
				LOGGER.warn(CLASS_NAME,"removeBlob: Removed from repo OK, failed to remove from local engine cache: " + t.toString());
			}
		}
	}
	
	public static String fixUri(String uri) {
		if (uri != null) {
			if (uri.contains(OBSOLETE_REPO)) {
				String newUri = uri.replace(OBSOLETE_REPO, STANDARD_REPO);
				LOGGER.forceWarn(CLASS_NAME, "Detected obsolete blob repo in uri - changed " + uri + " to " + newUri);
				uri = newUri;
			}
		}
		return uri;
	}
	
	/**
	 * Does a HTTP DELETE on the repo, then removes the locally cached copy
	 * @param uri
	 * @param credentials
	 * @throws Exception
	 */
	public static void httpDelete(String uri, String credentials) throws Exception {
		HttpURLConnection connection = null;
		uri = fixUri(uri);
		try {
			URL blobUrl = new URL(uri);
			connection = (HttpURLConnection) blobUrl.openConnection();
			connection.setRequestMethod(HTTP_ACTION_DELETE);
			if(credentials != null) {
				// Do an auth header
	            connection.setRequestProperty(HTTP_HEADER_AUTHORIZATION, HTTP_BASIC 
	            		+ DatatypeConverter.printBase64Binary(credentials.getBytes()));
			}
			connection.setDoOutput(false);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new Exception("Failed to delete BLOB from repo - response code was " + responseCode);
			// Now, try delete from cache
			String fileName = uri.substring(uri.lastIndexOf(VALUE_SLASH)+1);
			// Get the blob store directory
			File storeDirectory = new File(System.getProperty(PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY) + File.separator + DEPLOYMENT_DIRECTORY_STORE);
			// And the desired from-cache file
			File storeFile  = new File(storeDirectory, fileName);
			// Does it exist?
			if (storeFile.exists()) {
				// Try to remove it, note no exception should be thrown
				storeFile.delete();
			}
		} catch (Exception e) {
			LOGGER.error(CLASS_NAME,"httpDelete to " + uri + " failed: " + e.getMessage());
			throw e;
		} finally {
			try {if (connection != null) connection.disconnect();} catch (Exception ignore){}
		}	
	}

	/**
	 * Returns the stream from cache if it is there otherwise downloads from repo into the cache
	 * @param uri
	 * @return
	 * @throws Exception
	 */
	public static IStreamWithLength getFromCacheOtherwiseGetFromRepo(String uri) throws Exception {
		HttpURLConnection connection = null;
		FileOutputStream fos = null;
		IStreamWithLength swl = null;
		InputStream is = null;
		File storeFile = null;
		uri = fixUri(uri);
		try {
			String fileName = uri.substring(uri.lastIndexOf(VALUE_SLASH)+1);
			// Get the blob store directory
			File storeDirectory = new File(System.getProperty(PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY) + File.separator + DEPLOYMENT_DIRECTORY_STORE);
			// And the desired from-cache file
			storeFile = new File(storeDirectory, fileName);
			// Does it exist?
			if (storeFile.exists()) {
				LOGGER.info(CLASS_NAME,"returning blob[" + fileName + "] from cache");
				// Return an IStreamWithLength wrapper
				return new IStreamWithLength(storeFile.length(), new FileInputStream(storeFile));
			}
			// If we got This far we need to get it from repo then cache it and give it back
			LOGGER.info(CLASS_NAME,"blob " + fileName + " not found in cache - going to repo");
			URL blobUrl = new URL(uri);
			connection = (HttpURLConnection) blobUrl.openConnection();
			connection.setRequestMethod(HTTP_ACTION_GET);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();
			is = connection.getInputStream();
			byte[] bytes = new byte[8196];
			int bytesRead = -1;
			long totalBytes = Long.parseLong(connection.getHeaderField(HTTP_HEADER_CONTENT_LENGTH));
			long totalBytesRead = 0;
			fos = new FileOutputStream(storeFile);
			while ((totalBytesRead < totalBytes)) {
				bytesRead = is.read(bytes);
				fos.write(bytes, 0, bytesRead);
				totalBytesRead += bytesRead;
			}	
			// Log it
			LOGGER.info(CLASS_NAME,"downloaded blob[" + uri + "] bytes[" + totalBytesRead + "]");	
			// Close output stream
			fos.flush();
			fos.close();
			fos = null;
			// Now return our downloaded content
			swl = new IStreamWithLength(storeFile.length(), new FileInputStream(storeFile));
		} catch (Exception e) {
			LOGGER.error(CLASS_NAME, "getFromCacheOtherwiseGetFromRepo to " + uri + " failed: " + e.getMessage());
			throw e;
		} finally {
			try {if (connection != null) connection.disconnect();} catch (Exception ignore) {}
			// fos is still open only when the download failed: drop the partial file from the cache
			try {if (fos != null) {fos.close(); storeFile.delete();}} catch (Exception ignore) {}
			try {if (is != null) is.close();} catch (Exception ignore) {}
		}
		return swl;
	}

	/**
	 * Uploads a BLOB file to the repo with a HTTP POST
	 * @param domain
	 * @param context
	 * @param blobUri
	 * @param blobFile
	 * @param mimeType
	 * @param credentials
	 * @return
	 * @throws Exception
	 */
	public static URI httpPut(String domain, String context, String blobUri, File blobFile, String mimeType, String credentials) throws Exception {
		HttpURLConnection connection = null;
		FileInputStream fis = null;
		OutputStream os = null;
		URI resultingURI = null;
		LOGGER.info(CLASS_NAME,"Blob file " + blobFile.getAbsolutePath() + " exists: " + blobFile.exists() + (blobFile.exists() ? (" length: " + blobFile.length()) : ""));
		// The blob name is the file path relative to the store directory
		int len = (System.getProperty(PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY) + File.separator + DEPLOYMENT_DIRECTORY_STORE).length();
		String blob = blobFile.getAbsolutePath().substring(len);
		blob = blob.replace('\\', '/');
		LOGGER.info(CLASS_NAME,"blob[" + blob + "]");
		String uri = blobUri + VALUE_SLASH + domain + VALUE_SLASH + context + VALUE_SLASH + blob + FILE_SUFFIX_BIN;
		// Report
		LOGGER.info(CLASS_NAME,"blob[" + blob + "] url[" + uri + "]");	
		try {
			URL repoUrl = new URL(uri);
			connection = (HttpURLConnection) repoUrl.openConnection();
			connection.setRequestMethod(HTTP_ACTION_POST);
			if(credentials != null) {
				// Do an auth header
	            connection.setRequestProperty(HTTP_HEADER_AUTHORIZATION, HTTP_BASIC 
	            		+ DatatypeConverter.printBase64Binary(credentials.getBytes()));
			}
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, mimeType);
			connection.setRequestProperty(HTTP_HEADER_CONTENT_LENGTH, Long.toString(blobFile.length()));
			fis = new FileInputStream(blobFile);
			os = connection.getOutputStream();
			byte[] bytes = new byte[64000];
			long totalBytes = blobFile.length();
			long totalBytesRead = 0;
			int bytesRead = 0;
			while ((totalBytesRead < totalBytes)) {
				bytesRead = fis.read(bytes);
				os.write(bytes, 0, bytesRead);
				totalBytesRead += bytesRead;
			}
			// Check response code
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK)
				throw new Exception("Failed to store BLOB to repo - response code was " + responseCode);
			// Create resulting URI
			resultingURI = repoUrl.toURI();
			// Rename the local file with a .bin suffix
			if (!(blobFile.getName().endsWith(FILE_SUFFIX_BIN))) {
				try {
					File renamedFile = new File(blobFile.getParentFile(), blobFile.getName() + FILE_SUFFIX_BIN);
					blobFile.renameTo(renamedFile);
				} catch (Throwable ignore) {
					LOGGER.warn(CLASS_NAME,"Stored BLOB to repo OK, but failed to immediately store to local cache: " + ignore.toString());
				}
			}
		} catch (Exception e) {
			LOGGER.error(CLASS_NAME,"httpPut to " + uri + " failed: " + e.getMessage());
			throw e;
		} finally {
			try {if (connection != null) connection.disconnect();} catch (Exception ignore) {}
			try {if (os != null) os.close();} catch (Exception ignore) {}
			try {if (fis != null) fis.close();} catch (Exception ignore) {}
		}
		return resultingURI;
	}
}
