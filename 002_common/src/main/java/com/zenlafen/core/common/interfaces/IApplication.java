/*
 * Describes one deployed application as it exists on the filesystem. This covers its type,
 * context, path, status and data source, and the database and named collections it uses. It also
 * carries its logging identity, developer key, domain, class loader and action map. Quiesce state
 * is tracked through a last-executed timestamp and a quiescable flag. quiesce and unQuiesce may
 * throw, and unQuiesce returns an ApplicationClassLoader.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.application.ApplicationClassLoader;
import com.zenlafen.core.common.application.ApplicationDataSource;
import com.zenlafen.core.common.application.ApplicationMetadata;
import com.zenlafen.core.common.model.ActionResource;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * IApplication represents an instance or view of an application, as it exists on the filesystem.
 */

public interface IApplication {

    String getApplicationType();

    String getApplicationContext();

    Long getLastModified();

    String getApplicationPath();

    String getStatus();

    ApplicationDataSource getApplicationDataSource();

    IDatabase getDatabase(); // database representing this application

    ICollection getCollection(String collectionName);

    String getLoggingContext();
    String getDeveloperKey();
  String getDomain();
    List<String> getExterns();
    ApplicationClassLoader getApplicationClassLoader();
    Map<String, ActionResource> getActionMap();

    String getForcedModuleVersion();

    // engine info
    String getDefault();
    List<String> getMaps();

    // setters
    void setDatabase(IDatabase db);
    /**
     * Takes the same collection name that getCollection looks up.
     */
    void setCollection(String collectionName, ICollection collection);

    boolean doRegisterForLoggingServices();

    ApplicationMetadata toMetadata();
    String dump();

    void initialize(File applicationDirectory);
    boolean isDefault();

    // quiesce data
    void setLastExecuted(long timestamp);
    long getLastExecuted();
    boolean isQuiescable();
    void setQuiescable(boolean value);
    boolean isQuiesced();
    void quiesce() throws Exception;
    ApplicationClassLoader unQuiesce() throws Exception;
  }
