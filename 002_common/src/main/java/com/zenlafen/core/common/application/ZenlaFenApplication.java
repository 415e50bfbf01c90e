/*
 * Holds one deployed application's configuration and runtime state, which initialize builds from
 * the application's deployment directory. initialize has the inherited descriptor parser read
 * zenlafen.xml and then reads the context descriptor. From these it derives the domain, logging
 * context and database name, and it creates the class loader over the WEB-INF/lib jars and
 * WEB-INF/classes. Action and permission lookups walk up a path one segment at a time until a
 * mapping matches. Quiescing drops the class loader and records the state in a marker file under
 * WEB-INF, so the state survives a restart; unQuiesce deletes that file and rebuilds the loader.
 * The class-loader getter, quiesce and unQuiesce all synchronize on the instance.
 */
package com.zenlafen.core.common.application;

import com.zenlafen.core.common.interfaces.IApplication;
import com.zenlafen.core.common.interfaces.ICollection;
import com.zenlafen.core.common.interfaces.IDatabase;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.model.ActionResource;
import com.zenlafen.core.common.model.OnloadResource;
import com.zenlafen.core.common.model.PermissionResource;
import com.zenlafen.core.common.service.LOGGER;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZenlaFenApplication extends ZenlaFenDescriptorParser implements IApplication, Literals {

    private static final String CLASS_NAME = ZenlaFenApplication.class.getName();
    /**
     * Read once, when the class loads, so setting the system property later has no effect on
     * loaders built afterwards.
     */
    private static final String DEPLOY_ENCRYPTED = System.getProperty(PROPERTY_ZENLAFEN_DEPLOY_ENCRYPTED);
    /**
     * Keyed by path mapping, which is how getActionResource looks entries up; initialize replaces
     * the whole map rather than merging into it.
     */
    private Map<String, ActionResource> m_actionMap = new HashMap<String, ActionResource>();
    private Map<String, PermissionResource> m_permissionMap = new HashMap<String, PermissionResource>();
    private Map<String, OnloadResource> m_onloadMap = new HashMap<String, OnloadResource>();
    private IDatabase m_database = null;
    private Map<String, ICollection> m_collectionMap = new HashMap<String, ICollection>();
    private ApplicationDataSource m_dataSource = null;
    private List<String> m_externList = new ArrayList<String>();
    private String m_applicationType = APPLICATION_TYPE_ZENLAFEN;
    private String m_applicationContext = null;
    /**
     * Names of the .xml files in WEB-INF/classes. It stays null until initialize runs, or when
     * listing that directory fails.
     */
    private List<String> m_applicationObjectMapList = null;
    private String m_applicationPath = null;
    /**
     * Modification time of the application directory in milliseconds, captured by initialize; it
     * is null before then.
     */
    private Long m_lastModified = null;
    private String m_status = APPLICATION_STATUS_STOPPED;
    /**
     * String forms of the class loader URLs. getUrls clears and refills it whenever it builds a
     * loader, so entries never accumulate.
     */
    private List<String> m_urlList = new ArrayList<String>();
    private ApplicationClassLoader m_applicationClassLoader = null;
    private String m_loggingContext = null;
    private String m_developerKey = null;
    private String m_domain = null;
    private String m_forcedModuleVersion = null;
    /**
     * Raw text from the context descriptor; isDefault interprets it as a boolean.
     */
    private String m_default = null;
    private List<String> m_mapList = null;
    /**
     * Set by initialize to true only for the noserver type, and changeable later through
     * setQuiescable.
     */
    private boolean m_quiescable = false;
    /**
     * Mirrors whether the quiesced marker file exists. While it is true, getApplicationClassLoader
     * builds no loader.
     */
    private boolean m_quiesced = false;
    /**
     * Starts at construction time. unQuiesce resets it, and other callers update it through
     * setLastExecuted.
     */
    private long m_lastExecuted = System.currentTimeMillis();
    /**
     * Nothing in this class changes it, so doRegisterForLoggingServices returns true.
     */
    private boolean m_doRegisterForLoggingServices=true;

    public ZenlaFenApplication() {
    }

    @Override
    public Map<String, ActionResource> getActionMap() {
        return m_actionMap;
    }

    public Map<String, PermissionResource> getPermissionMap() {
        return m_permissionMap;
    }

    public Map<String, OnloadResource> getOnloadMap() {
        return m_onloadMap;
    }

    @Override
    public String getApplicationType() {
        return m_applicationType;
    }

    @Override
    public String getApplicationContext() {
        return m_applicationContext;
    }

    public List<String> getApplicationObjectMapList() {
        return m_applicationObjectMapList;
    }

    @Override
    public String getApplicationPath() {
        return m_applicationPath;
    }

    @Override
    public Long getLastModified() {
        return m_lastModified;
    }

    @Override
    public String getStatus() {
        return m_status;
    }

    public List<String> getUrls() {
        return m_urlList;
    }

    @Override
    public IDatabase getDatabase() {
        return m_database;
    }

    @Override
    public ICollection getCollection(String name) {
        // Returns null for any name that was never passed to setCollection.
        return m_collectionMap.get(name);
    }

    @Override
    public ApplicationDataSource getApplicationDataSource() {
        return m_dataSource;
    }

    @Override
    public String getLoggingContext() {
        return m_loggingContext;
    }

    @Override
    public String getDeveloperKey() {
        return m_developerKey;
    }

    @Override
    public String getDomain() {
        return m_domain;
    }

    @Override
    public List<String> getExterns() {
        return m_externList;
    }

    @Override
    public String getForcedModuleVersion() {
        return m_forcedModuleVersion;
    }

    @Override
    public String getDefault() {
        return m_default;
    }

    @Override
    public List<String> getMaps() {
        return m_mapList;
    }

    @Override
    public long getLastExecuted() {
        return m_lastExecuted;
    }

    @Override
    public boolean doRegisterForLoggingServices() { return m_doRegisterForLoggingServices; }

    public void setActionMap(Map<String, ActionResource> param) {
        m_actionMap = param;
    }

    public void setPermissionMap(Map<String, PermissionResource> param) {
        m_permissionMap = param;
    }

    public void setOnloadMap(Map<String, OnloadResource> param) {
        m_onloadMap = param;
    }

    public void setApplicationContext(String param) {
        m_applicationContext = param;
    }

    public void setApplicationObjectMapList(List<String> param) {
        m_applicationObjectMapList = param;
    }

    public void setApplicationPath(String param) {
        m_applicationPath = param;
    }

    public void setLastModified(Long param) {
        m_lastModified = param;
    }

    public void setStatus(String param) {
        m_status = param;
    }

    @Override
    public void setDatabase(IDatabase database) {
        m_database = database;
    }

    @Override
    public void setCollection(String name, ICollection collection) {
        // Calling again with a name already present replaces the earlier collection.
        m_collectionMap.put(name, collection);
    }

    public void setLoggingContext(String param) {
        m_loggingContext = param;
    }

    public void setDeveloperKey(String param) {
        m_developerKey = param;
    }

    public void setDomain(String param) {
        m_domain = param;
    }

    @Override
    public void setLastExecuted(long param) {
        m_lastExecuted = param;
    }

    @Override
    public void initialize(File applicationDirectory) {
        try {
            // The descriptor path is the application directory, then WEB-INF, then the descriptor
            // name. parse fills the inherited parser state that the parseXxx calls below read
            // from.
            parse(new File(applicationDirectory.getAbsolutePath() + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator + DEPLOYMENT_DESCRIPTOR_ZENLAFEN));
            // Order matters: zenlafen.xml is parsed first because the data source and
            // application type it yields are used further down. Any exception is logged and
            // swallowed, so a failure leaves m_status at "stopped", and fields assigned before the
            // failure keep their new values.
            m_actionMap = parseActionMap();
            m_permissionMap = parsePermissionMap();
            m_onloadMap = parseOnloadMap();
            m_externList = parseExternList();
            m_dataSource = parseDataSource();
            m_applicationType = parseDefaultApplicationType();
            // The developer key is a fixed literal here rather than a value read from either
            // descriptor; dump and toMetadata expose it.
            m_developerKey = "666-666-666-666";

            ContextDescriptorParser contextDescriptorParser = new ContextDescriptorParser();
            contextDescriptorParser.parse(new File(applicationDirectory.getAbsolutePath() + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator + DEPLOYMENT_DESCRIPTOR_CONTEXT));

            m_applicationContext = contextDescriptorParser.getContext();
            // toLowerCase throws if the context descriptor gave no domain, and the catch then
            // leaves the application stopped.
            m_domain = contextDescriptorParser.getDomain().toLowerCase();
            m_default = contextDescriptorParser.getDefault();
            m_mapList = contextDescriptorParser.getMaps();
            // For domain "acme" and context "shop" the logging context is "acme.shop"; the same
            // string becomes the database name further down.
            setLoggingContext(m_domain + "." + m_applicationContext);

            m_applicationPath = applicationDirectory.getAbsolutePath();
            // Only the noserver type starts out quiescable; quiesce and unQuiesce only log a
            // warning for any other type.
            m_quiescable = APPLICATION_TYPE_NOSERVER.equals(m_applicationType);
            // This must come after m_applicationPath is assigned, because getQuiescedFile builds
            // its path from that field. A marker left by an earlier quiesce keeps the application
            // quiesced across a restart.
            m_quiesced = getQuiescedFile().exists();
            // Runs after m_quiesced is known. If the application is quiesced, no loader is created
            // and m_applicationClassLoader stays null.
            getApplicationClassLoader(); // create the classloader instance

            m_lastModified = new Long(applicationDirectory.lastModified());
            m_applicationObjectMapList = getObjectMaps(applicationDirectory);
            // Reached only if every step above succeeded.
            m_status = APPLICATION_STATUS_STARTED;

            // The database name is the same "domain.context" pair used for the logging context,
            // for example "acme.shop".
            if (m_dataSource != null) {
                if (m_domain!=null)
                  m_dataSource.setDatabaseName(m_domain + "." + m_applicationContext);
            }
            // A noserver application's database account is a setting, "foo"/"bar" unless set.
            if (m_dataSource != null && APPLICATION_TYPE_NOSERVER.equalsIgnoreCase(m_applicationType)) {
                m_dataSource.setDatabaseUser(System.getProperty(PROPERTY_MODULE_NOSERVER_DATABASE_USER, "foo"));
                m_dataSource.setDatabasePassword(System.getProperty(PROPERTY_MODULE_NOSERVER_DATABASE_PASSWORD, "bar"));
            }
            LOGGER.info(CLASS_NAME, dump());
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
        }
    }

    @Override
    public boolean isDefault() {
        // Boolean.parseBoolean ignores case, so only the text "true" in any case yields true; null
        // or any other text yields false.
        if (m_default == null) {
            return false;
        } else {
            return Boolean.parseBoolean(m_default);
        }
    }

    private File getQuiescedFile() {
        // The marker's location depends only on m_applicationPath, so quiesce, unQuiesce and
        // initialize all agree on the file.
        return new File(m_applicationPath + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator + QUIESCED_FILE);
    }

    /**
     * Static, so all instances share it, and it is looked up on first use. It stays null if the
     * JVM has no such field or refuses access, and the per-call clearing below is then skipped.
     */
    public static Field inheritedAccessControlContextField = null;
    @Override
    public synchronized ApplicationClassLoader getApplicationClassLoader() {
        if (inheritedAccessControlContextField == null) {
            try {
                inheritedAccessControlContextField = Thread.class.getDeclaredField("inheritedAccessControlContext");
                if (inheritedAccessControlContextField != null) {
                    inheritedAccessControlContextField.setAccessible(true);
                }
            } catch (Throwable t) {
                try {
                    LOGGER.error(CLASS_NAME, "Failed to getDeclaredField Thread.inheritedAccessControlContext: " + t.toString());
                } catch (Throwable ignore) {
                }
            }
        }

        // An existing loader is reused. quiesce nulls the reference, so the first call after
        // unQuiesce builds a fresh loader over a freshly listed set of URLs.
        if (m_applicationClassLoader == null && !m_quiesced) {
            File applicationDirectory = new File(m_applicationPath);
            // If the deploy property is unset or not "true" (any case), the loader is built
            // unencrypted with ApplicationClassLoader's own loader as parent. Only "true" selects
            // ZenlaFenCL's loader as parent and passes true.
            if(DEPLOY_ENCRYPTED == null) {
                m_applicationClassLoader = new ApplicationClassLoader(getUrls(applicationDirectory), ApplicationClassLoader.class.getClassLoader(), false,this);
            }
            else if(Boolean.valueOf(DEPLOY_ENCRYPTED)) {
                m_applicationClassLoader = new ApplicationClassLoader(getUrls(applicationDirectory), ZenlaFenCL.class.getClassLoader(), true,this);
            }
            else {
                m_applicationClassLoader = new ApplicationClassLoader(getUrls(applicationDirectory), ApplicationClassLoader.class.getClassLoader(), false,this);
            }

        }

        // This runs on every call, whether the loader was just built, already existed or is null,
        // so each calling thread gets its context cleared.
        Thread thread = Thread.currentThread();
        try {
            // Any failure here is logged and swallowed, so the loader is still returned.
            if (inheritedAccessControlContextField != null) {
                Object accessControlContext = inheritedAccessControlContextField.get(thread);
                if (accessControlContext != null) {
                    LOGGER.trace(CLASS_NAME, "Clearing accessControlContext " + accessControlContext.toString() + " for thread " + thread.toString());
                    inheritedAccessControlContextField.set(thread, null);
                }
            }
        } catch (Throwable ignore) {
            try {
                LOGGER.error(CLASS_NAME, "Failed to clear accessControlContext for thread " + thread.toString() + " : " + ignore.toString());
            } catch (Throwable t) {
            }
        }

        return m_applicationClassLoader;
    }

    /**
     * Falls back from the full path to ever shorter prefixes. For "a/b/c" it tries "a/b/c", then
     * "a/b", then "a", returns the first match, and returns null if none match.
     */
    public ActionResource getActionResource(String pathMapping) {
        if (pathMapping == null) {
            return null;
        }

        if (m_actionMap == null) {
            return null;
        }

        if (m_actionMap.containsKey(pathMapping)) {
            return m_actionMap.get(pathMapping);
        } else {
            if (pathMapping.contains("/")) {
                // Cutting at the last slash also handles a trailing slash: "a/" becomes "a". A
                // leading slash gives "", which is tried as a key and then ends the walk.
                return getActionResource(pathMapping.substring(0, pathMapping.lastIndexOf("/")));
            } else {
                return null;
            }
        }
    }

    /**
     * Uses the same prefix walk as getActionResource, but over the permission map.
     */
    public PermissionResource getPermissionResource(String pathMapping) {
        if (m_permissionMap == null) {
            return null;
        }

        if (m_permissionMap.containsKey(pathMapping)) {
            return m_permissionMap.get(pathMapping);
        } else {
            if (pathMapping.contains("/")) {
                return getPermissionResource(pathMapping.substring(0, pathMapping.lastIndexOf("/")));
            } else return null;
        }
    }

    /**
     * Exact-name lookup only, with no prefix fallback.
     */
    public OnloadResource getOnloadResource(String name) {
        if (m_onloadMap == null) {
            return null;
        }

        return m_onloadMap.get(name);
    }

    @Override
    public String dump() {
        // A null or empty action, permission or onload map prints only its heading. The URL and
        // object-map sections print "none" when they are empty.
        StringBuffer sb = new StringBuffer();
        sb.append("----------------------------------------------------------\n");
        sb.append("- APPLICATION      : " + m_applicationContext + "\n");
        sb.append("- DOMAIN           : " + m_domain + "\n");
        sb.append("- KEY              : " + m_developerKey + "\n");
        sb.append("- LOGGING CONTEXT  : " + m_loggingContext + "\n");

        sb.append("- APPLICATION TYPE : " + m_applicationType + "\n");
        sb.append("- APPLICATION PATH : " + m_applicationPath + "\n");

        sb.append("- APPLICATION ACTIONS : \n");
        if (m_actionMap != null) {
            Iterator iterator = m_actionMap.entrySet().iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    String name = (String) pair.getKey();
                    ActionResource actionResource = (ActionResource) pair.getValue();
                    sb.append("-    action : [key=" + name + "][name=" + actionResource.getName() + "][mapping=" + actionResource.getMapping() + "][class=" + actionResource.getClassName() + "]\n");
                }
            } else {
                sb.append("-    none\n");
            }
        }

        sb.append("- APPLICATION PERMISSIONS : \n");
        if (m_permissionMap != null) {
            Iterator iterator = m_permissionMap.entrySet().iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();
                    String name = (String) pair.getKey();
                    PermissionResource permissionResource = (PermissionResource) pair.getValue();
                    sb.append("-    permission : [key=" + name + "][name=" + permissionResource.getName() + "][mapping=" + permissionResource.getMapping() + "][class=" + permissionResource.getClassName() + "]\n");
                }
            } else {
                sb.append("-    none\n");
            }
        }

        sb.append("- APPLICATION ONLOADS : \n");
        if (m_onloadMap != null) {
            Iterator iterator = m_onloadMap.entrySet().iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();

                    String name = (String) pair.getKey();
                    OnloadResource onloadResource = (OnloadResource) pair.getValue();
                    // An onload's parameters go on the same line as the onload, with no separator
                    // between them, and a single newline then ends the entry.
                    sb.append("-    onload : [key=" + name + "][name=" + onloadResource.getName() + "][class=" + onloadResource.getClassName() + "]");

                    Map<String, String> parameterMap = onloadResource.getParameters();
                    if (parameterMap != null && parameterMap.size() > 0) {
                        Iterator iter = parameterMap.entrySet().iterator();
                        if (iter != null) {
                            while (iter.hasNext()) {
                                Map.Entry p = (Map.Entry) iter.next();
                                sb.append("parameter : name[" + p.getKey() + "] value[" + p.getValue() + "]");
                            }
                        }
                    }
                    sb.append('\n');
                }

            } else {
                sb.append("-    none\n");
            }
        }

        sb.append("- APPLICATION CLASS LOADER ARTIFACTS : \n");
        if (m_urlList != null && m_urlList.size() > 0) {
            for (String url : m_urlList) {
                sb.append("-    artifact : " + url + "\n");
            }
        } else {
            sb.append("-    none\n");
        }

        sb.append("- APPLICATION OBJECT MAPS : \n");
        if (m_applicationObjectMapList != null) {
            for (String objectMap : m_applicationObjectMapList) {
                sb.append("-    object map : " + objectMap + "\n");
            }
        } else {
            sb.append("-    none\n");
        }
        sb.append("----------------------------------------------------------\n");

        return sb.toString();
    }

    /**
     * Jars directly in WEB-INF/lib come first, in the order File.list returns them, followed by
     * WEB-INF/classes. m_urlList, which dump and toMetadata report, is refilled with these URLs.
     * If an exception occurs, it is logged and the array may be null or partly filled.
     */
    private URL[] getUrls(File applicationDirectory) {
        URL[] urls = null;

        try {
            List<File> fileList = new ArrayList<File>();
            File libDirectory = new File(applicationDirectory.getAbsolutePath() + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator + DEPLOYMENT_DIRECTORY_LIB);
            if (libDirectory.exists()) {
                FilenameFilter filter = new FilenameFilter() {
                    public boolean accept(File directory, String name) {
                        return name.endsWith(FILE_SUFFIX_JAR);
                    }
                };
                // list returns bare names, so each one is joined back to the lib directory's
                // absolute path.
                String[] jars = libDirectory.list(filter);
                for (String jar : jars) {
                    fileList.add(new File(libDirectory.getAbsolutePath() + File.separator + jar));
                }
            }
            // The classes directory is added whether or not it exists, and always comes after the
            // jars.
            fileList.add(new File(applicationDirectory.getAbsolutePath() + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator + DEPLOYMENT_DIRECTORY_CLASSES));
            urls = new URL[fileList.size()];
            // Cleared only after the file list has been built, so an exception while listing jars
            // leaves the previous URLs in place.
            m_urlList.clear();
            int ix = 0;
            for (File file : fileList) {
                urls[ix] = file.toURI().toURL();
                m_urlList.add(urls[ix].toString());
                ix++;
            }
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
        }

        return urls;
    }

    private List<String> getObjectMaps(File applicationDirectory) {
        List<String> objectMapList = new ArrayList<String>();
        try {
            // Only the names of .xml files directly in WEB-INF/classes are kept; subdirectories
            // are not searched.
            File objectMapsDirectory = new File(applicationDirectory + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator + DEPLOYMENT_DIRECTORY_CLASSES);
            FilenameFilter filter = new FilenameFilter() {
                public boolean accept(File directory, String name) {
                    return name.endsWith(FILE_SUFFIX_XML);
                }
            };
            // list returns null when the directory is missing. The loop then throws, and the catch
            // logs the error and returns null, which dump prints as none.
            String[] objectMaps = objectMapsDirectory.list(filter);
            for (String objectMap : objectMaps) {
                objectMapList.add(objectMap);
            }
            return objectMapList;
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
        }
        return null;
    }

    @Override
    public ApplicationMetadata toMetadata() {
        // Carries a subset of the state: permissions, onloads, the data source and the quiesce
        // flags are not included.
        ApplicationMetadata metadata = new ApplicationMetadata();
        metadata.setActionMap(this.getActionMap());
        metadata.setApplicationContext(this.getApplicationContext());
        metadata.setApplicationType(this.getApplicationType());
        metadata.setStatus(this.getStatus());
        metadata.setApplicationPath(this.getApplicationPath());
        metadata.setApplicationObjectMapList(this.getApplicationObjectMapList());
        metadata.setUrls(this.getUrls());
        metadata.setLastModified(this.getLastModified());
        metadata.setDomain(this.getDomain());
        metadata.setDeveloperKey(this.getDeveloperKey());
        metadata.setLoggingContext(this.getLoggingContext());
        return metadata;
    }

    @Override
    public boolean isQuiescable() {
        return m_quiescable;
    }

    @Override
    public void setQuiescable(boolean b) {
        LOGGER.forceInfo(CLASS_NAME, "Setting quiescable to " + b);
        m_quiescable = b;
    }

    @Override
    public boolean isQuiesced() {
        return m_quiesced;
    }

    @Override
    public synchronized void quiesce() throws Exception {
        // Non-quiescable applications only get a warning; no file or field changes.
        if (!isQuiescable()) {
            LOGGER.warn(CLASS_NAME, "Quiesce not supported for application type [" + getApplicationType() + "]");
        } else {
            if (m_quiesced) {
                LOGGER.forceWarn(CLASS_NAME, "Quiescing already quiesced domain [" + getDomain() + "] context [" + getApplicationContext() + "]");
            } else {
                LOGGER.forceInfo(CLASS_NAME, "Quiescing domain [" + getDomain() + "] context [" + getApplicationContext() + "]");
                // The marker file is created before the flag is set, so if createNewFile throws,
                // the application stays unquiesced and keeps its loader.
                getQuiescedFile().createNewFile();
                m_quiesced = true;
                // Dropping the reference lets the loader and its classes be garbage collected once
                // nothing else refers to them.
                m_applicationClassLoader = null; // discard the classloader and its classes
            }
        }
    }

    @Override
    public synchronized ApplicationClassLoader unQuiesce() throws Exception {
        // When the application is not quiescable, the current loader is returned unchanged at the
        // end of the method.
        if (!isQuiescable()) {
            LOGGER.warn(CLASS_NAME, "quiesce not supported");
        } else {
            this.setLastExecuted(System.currentTimeMillis());
            LOGGER.forceInfo(CLASS_NAME, "Un-Quiescing domain [" + getDomain() + "] context [" + getApplicationContext() + "]");
            getQuiescedFile().delete();
            m_quiesced = false;
            // m_quiesced must already be false here, or getApplicationClassLoader would skip
            // building the loader and return null.
            return getApplicationClassLoader();
        }
        return m_applicationClassLoader;
    }

}
