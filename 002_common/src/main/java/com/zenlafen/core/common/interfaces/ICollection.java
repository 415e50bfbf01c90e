/*
 * Defines a store-neutral collection of objects keyed by string id. It supports lookup by id, id
 * set or prefix, and cursors over objects, ids or key-value pairs that can start after a given id
 * in either direction. Writes go through persist, merge and remove, and queries run where the
 * store supports them. Blobs can be stored and read by stream or by file URI.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

import java.io.InputStream;
import java.net.URI;
import java.util.Set;

/**
 * <p>This abstraction is implemented and exposed by the default DataStore and Directory Services. The actual
 * specific implementations are specific to the underlying store. The convention is that the
 * implementation only deals in Java Objects (or XML or JSON elements) with no other constraints.</p>
 */
public interface ICollection {

  String RW = IDatabase.RW;
  int RESULTS_BATCH_SIZE = 200;

  IObjectCursor find() throws ServiceException;

  /**
   * The cursor starts after afterId and runs forward or backward as the flag says.
   */
  IObjectCursor find(String afterId, boolean forward) throws ServiceException;

  IKeyValueCursor findKV(final String afterId, final boolean forward, final IQuery query) throws ServiceException;

  IObjectCursor contains(String prefix) throws ServiceException;

  /**
   * Returns the object untyped; DatabaseMutex casts the result to a Map of field names to values.
   */
  Object find(String id) throws ServiceException;

  IKeyValueCursor find(Set<String> ids) throws ServiceException;

  IIdCursor index() throws ServiceException;

  IIdCursor index(String afterId, boolean forward) throws ServiceException;
  boolean index(String collName) throws ServiceException;

  /**
   * DatabaseMutex passes the mutex name as id, a HashMap and its class here, and reads a failure
   * on an existing id through the store's duplicate-key message.
   */
  Object persist(String id, Object object, Class<?> objectClass) throws ServiceException;
  Object persist(String id, Object object, Class<?> objectClass, boolean closeStream) throws ServiceException;

  Object merge(String id, Object object, Class<?> objectClass) throws ServiceException;

  boolean remove(String id) throws ServiceException;
  boolean remove(String toId, String fromId) throws ServiceException;

  String getCollectionName();
  boolean isAvailable() throws ServiceException;

  boolean isQueryCapable() throws ServiceException;
  IKeyValueCursor query(IQuery query) throws ServiceException;

  IKeyValueCursor dumpCollection() throws ServiceException;

  ICollectionType getCollectionType();
  void setCollectionType(ICollectionType collType);

  void markStale();

  InputStream findBlobStream(String id) throws ServiceException;
  IStreamWithLength findStreamWithLength(String id) throws ServiceException;
  void removeBlob(String id) throws ServiceException;
  void removeBlob(String id, boolean safeDrop) throws ServiceException;

  URI persist(String id, URI filePath, boolean fileToBeDeleted) throws ServiceException;

  IStreamWithLength getStreamWithLengthFromURI(URI pathURI) throws ServiceException;
}
