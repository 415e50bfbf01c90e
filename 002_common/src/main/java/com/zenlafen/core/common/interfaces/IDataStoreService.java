package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

/**
 * Entry point for databases: create, find and remove by fully qualified name with credentials,
 * plus access to the connectors behind them.
 */
public interface IDataStoreService {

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
   * This overload also takes an alternate host to look the database up on.
   */
  IDatabase findDatabase(String databaseName, String userName, String password, String altHost) throws ServiceException;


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

  // Connector management
  IConnector getConnector(String host, int port);

  /**
   * The connector used when no host and port are given.
   */
  IConnector getPrimaryConnector();

}
