package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

/**
 * The core interface exposed by the different type of connectors.
 * <p/>
 * A connector gives access to {@link IDatabase} and {@link ICollection} instances through an {@link IDriver}.
 */
public interface IConnector {
  /**
   * The same "rw" string as IDatabase.RW, so connector, collection and database code share one
   * constant. Methods here take fully qualified database names plus credentials, and initialize
   * receives the owning data store service.
   */
  static final String RW = IDatabase.RW;

  /**
   * Create a database instance with the name passed in parameters.<br>
   *
   * @param databaseName fully qualified validated database name
   * @param userName     authenticated user
   * @param password     authenticated password
   * @return {@link IDatabase} representation of the future database
   * @throws ServiceException
   */
  IDatabase createDatabase(String databaseName, String userName, String password) throws ServiceException;

  /**
   * Access the database level representation with the name passed in parameters<br/>
   *
   * @param databaseName fully qualified and validated database name
   * @param userName     authenticated user
   * @param password     authenticated password
   * @return {@link IDatabase} representation of the future database
   * @isMandatory
   */
  IDatabase findDatabase(String databaseName, String userName, String password) throws ServiceException;

  /**
   * Remove the database named passed in parameters<br>
   *
   * @param databaseName fully qualified and validated database name
   * @param userName
   * @param password
   * @return
   * @throws ServiceException
   */
  boolean removeDatabase(String databaseName, String userName, String password) throws ServiceException;

  /**
   * Initialize the connector
   *
   * @param myDataStoreService
   * @param documentStoreConfiguration
   */
  void initialize(IDataStoreService myDataStoreService, Object documentStoreConfiguration);

  /**
   * return the host of this connector<br>
   *
   * @return
   */
  String getHost();

  /**
   * return the userName of this connector<br>
   *
   * @return
   */
  String getUserName();

  /**
   * return the password of this connector<br>
   *
   * @return
   */
  String getPassword();

  /**
   * close the connector<br>
   */
  void close();

  /**
   * Return the driver used by the connector. Not for external use.<br>
   *
   * @return
   */
  IDriver getDriver();
}
