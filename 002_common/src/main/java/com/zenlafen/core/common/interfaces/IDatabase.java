package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * IDatabase represents a database object as it is mapped by and accessed through the underlying implementation of the ICollection interface.
 */
public interface IDatabase {
  /**
   * 20 seconds.
   */
  static final int QUERY_TIMEOUT_IN_SECONDS = 20;
  /**
   * Shared with ICollection.RW and IConnector.RW.
   */
  static final String RW = "rw";

  // Collection names
  static final String COLLECTION_NAME_MUTEX = "__mutex";
  static final String COLLECTION_NAME_STATUS = "__status";
  static final String COLLECTION_NAME_APP_LOG = "__app_log";

  // App logging databases
  static final String DATABASE_NAME_APP_LOG_PREFIX = "noserver_app_log";

  // Status keys
  static final String KEY_DB_STATUS = "db_status";
  static final String KEY_DB_COLLECTIONS = "db_COLLECTIONS";

  // get fully qualified database name
  String getDatabaseName();

  /**
   * DatabaseMutex calls findCollection first, then createCollection, and treats null from either
   * as absent.
   */
  ICollection createCollection(String collectionName) throws ServiceException;

  ICollection findCollection(String collectionName) throws ServiceException;
  boolean removeCollection(String collectionName) throws ServiceException;

  boolean indexCollection(String collectionName);

  List<ICollection> scan() throws ServiceException;

  /**
   * May throw ServiceException rather than answering false.
   */
  boolean isReadOnly() throws ServiceException;

  /**
   * One of the IDatabaseStatus values; only OK marks the database ready.
   */
  IDatabaseStatus getStatus() throws ServiceException;
  void setStatus(IDatabaseStatus status) throws ServiceException;
  void cloneFrom(IDatabase sourceDb) throws ServiceException;
  boolean supportsSQL();
  public Connection getConnection(final String name, final String password)
    throws SQLException;
}
