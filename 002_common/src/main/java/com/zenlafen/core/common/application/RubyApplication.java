/*
 * Holds the runtime state of one deployed application directory and exposes it through
 * IApplication. initialize does the loading. It parses WEB-INF/config/zenlafen.xml with the
 * inherited parser, then context.xml with a separate ContextDescriptorParser, and copies the
 * results into the fields the getters return. Status starts as stopped and becomes started only
 * when both parses succeed. Quiescing is not supported, so the quiesce methods only log or report
 * false.
 */
package com.zenlafen.core.common.application;

import com.zenlafen.core.common.interfaces.IApplication;
import com.zenlafen.core.common.interfaces.ICollection;
import com.zenlafen.core.common.interfaces.IDatabase;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.model.ActionResource;
import com.zenlafen.core.common.service.LOGGER;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the parser so initialize can call parse and parseDefaultApplicationType on this
 * instance; the parsed zenlafen.xml document is held here.
 */
public class RubyApplication extends ZenlaFenDescriptorParser implements IApplication, Literals {

    private static final String CLASS_NAME = RubyApplication.class.getName();
    /**
     * Starts as the Ruby type. initialize replaces it with the parsed default application type,
     * which is null when zenlafen.xml has no such element.
     */
    private String m_applicationType = APPLICATION_TYPE_RUBY;
    private String m_applicationContext = null;
    private String m_applicationPath = null;
    private Long m_lastModified = null;
    /**
     * Becomes started only at the end of a successful initialize; setStatus can change it at any
     * time.
     */
    private String m_status = APPLICATION_STATUS_STOPPED;
    private IDatabase m_database = null;
    /**
     * Keyed by collection name. setCollection with an existing name replaces the earlier entry,
     * and getCollection returns null for an unknown name.
     */
    private Map<String, ICollection> m_collectionMap = new HashMap<String, ICollection>();
    private ApplicationDataSource m_dataSource = null;
    private String m_loggingContext = null;
    private String m_developerKey = null;
    private String m_domain = null;
    private List<String> m_externList = null;
    private ApplicationClassLoader m_applicationClassLoader = null;
    private Map<String, ActionResource> m_actionMap = null;
    private String m_version = null;
    private String m_default = null;
    private List<String> m_mapList = null;

    @Override
    public String getApplicationType() {
        return m_applicationType;
    }

    @Override
    public String getApplicationContext() {
        return m_applicationContext;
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

    @Override
    public IDatabase getDatabase() {
        return m_database;
    }

    @Override
    public ICollection getCollection(String name) {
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
    public ApplicationClassLoader getApplicationClassLoader() {
        return m_applicationClassLoader;
    }

    @Override
    public Map<String, ActionResource> getActionMap() {
        return m_actionMap;
    }

    @Override
    public String getForcedModuleVersion() {
        return m_version;
    }

    @Override
    public String getDefault() {
        return m_default;
    }

    @Override
    public List<String> getMaps() {
        return m_mapList;
    }

    /**
     * No code shown here assigns this field, so doRegisterForLoggingServices answers true.
     */
    private boolean m_doRegisterForLoggingServices = true;

    @Override
    public boolean doRegisterForLoggingServices() {
        return m_doRegisterForLoggingServices;
    }

    @Override
    public boolean isDefault() {
        // Without a default value from context.xml, the application is not the default.
        if (m_default == null) {
            return false;
        }
        // parseBoolean accepts only "true" in any letter case: "TRUE" gives true, while "yes" or
        // "1" give false.
        return Boolean.parseBoolean(m_default);
    }

    public void setApplicationContext(String param) {
        m_applicationContext = param;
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

    /**
     * Initialize the application attributes.
     *
     * @param applicationDirectory
     */
    @Override
    public void initialize(File applicationDirectory) {
        // Failures are logged and swallowed, and fields assigned before the failure keep their new
        // values. A missing or unreadable zenlafen.xml stops initialize, as a missing context.xml does.
        try {
            // parse the zenlafen.xml file.
            this.parse(new File(applicationDirectory.getAbsolutePath()
                    + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator
                    + "config" + File.separator + DEPLOYMENT_DESCRIPTOR_ZENLAFEN));

            // parse the context.xml file.
            ContextDescriptorParser contextDescriptorParser = new ContextDescriptorParser();
            // Reached only after zenlafen.xml parsed. If context.xml then fails, m_document keeps
            // the zenlafen.xml tree, every field below keeps its prior value, and status stays
            // stopped.
            contextDescriptorParser.parse(new File(applicationDirectory.getAbsolutePath()
                    + File.separator + DEPLOYMENT_DIRECTORY_WEB_INF + File.separator
                    + "config" + File.separator + DEPLOYMENT_DESCRIPTOR_CONTEXT));

            m_applicationContext = contextDescriptorParser.getContext();
            m_domain = contextDescriptorParser.getDomain();
            m_default = contextDescriptorParser.getDefault();
            m_mapList = contextDescriptorParser.getMaps();

            // The path and time come from the directory itself, not from either descriptor.
            m_applicationPath = applicationDirectory.getAbsolutePath();
            m_applicationType = parseDefaultApplicationType();
            // Milliseconds since the epoch, as File.lastModified reports it for the directory
            // entry.
            m_lastModified = new Long(applicationDirectory.lastModified());
            // Assigned after every other step so that started means all of them finished.
            m_status = APPLICATION_STATUS_STARTED;

            // Java string concatenation prints a null as "null", so a context.xml without domain
            // and context gives "null.null". Domain "d1" with context "shop" gives "d1.shop".
            setLoggingContext(m_domain + "." + m_applicationContext);

            // The dump is logged only on success; a failure logs just the stack trace.
            LOGGER.info(CLASS_NAME, dump());

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
        }
    }

    @Override
    public String dump() {
        StringBuffer sb = new StringBuffer();

        sb.append("----------------------------------------------------------\n");
        // Unset fields appear as "null" in the dump.
        sb.append("- CONTEXT          :   " + m_applicationContext + "\n");
        sb.append("- DOMAIN           :   " + m_domain + "\n");
        sb.append("- APPLICATION TYPE :   " + m_applicationType + "\n");
        sb.append("- APPLICATION PATH :   " + m_applicationPath + "\n");
        sb.append("- APPLICATION STATUS : " + m_status + "\n");
        sb.append("----------------------------------------------------------\n");

        return sb.toString();
    }

    /**
     * Return a ApplicationMetadata instance of this type of application.
     *
     * @return <class>ApplicationMetadata</class>
     */
    @Override
    public ApplicationMetadata toMetadata() {
        // Copies five values at call time. Domain, default flag and maps are not included, and
        // later changes to this application are not reflected in the metadata.
        ApplicationMetadata metadata = new ApplicationMetadata();
        metadata.setApplicationContext(getApplicationContext());
        metadata.setApplicationType(getApplicationType());
        metadata.setStatus(getStatus());
        metadata.setApplicationPath(getApplicationPath());
        metadata.setLastModified(getLastModified());
        return metadata;
    }

    /**
     * Return <code>true</code> if this application supports Quiescibility.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean isQuiescable() {
        return false;
    }

    /**
     * Not supported for this type of application; logs an error.
     *
     * @param quiescable
     */
    @Override
    public void setQuiescable(boolean quiescable) {
        LOGGER.error(CLASS_NAME, "setQuiescable is not currently supported for this type of IApplication");
    }

    /**
     * Not supported for this type of application; logs a warning.
     */
    @Override
    public void quiesce() {
        LOGGER.warn(CLASS_NAME, "quiesce not supported");
    }

    /**
     * Not supported for this type of application; logs a warning.
     *
     * @return <class>ApplicationClassLoader</class>
     */
    @Override
    public ApplicationClassLoader unQuiesce() {
        LOGGER.warn(CLASS_NAME, "unQuiesce not supported");
        // Returns the current class loader field unchanged; nothing is reloaded.
        return m_applicationClassLoader;
    }

    /**
     * Return true if the application is quiesced.
     *
     * @return <code>false</code>
     */
    @Override
    public boolean isQuiesced() {
        return false;
    }

    /**
     * Set when the instance is created, in milliseconds since the epoch, so an application never
     * run reports its creation time.
     */
    private long m_lastExecuted = System.currentTimeMillis();

    /**
     * Set the last executed time of this application.
     *
     * @param time
     */
    @Override
    public void setLastExecuted(long time) {
        this.m_lastExecuted = time;
    }

    /**
     * Get the last executed time of this application.
     *
     * @return (long) The time.
     */
    @Override
    public long getLastExecuted() {
        return m_lastExecuted;
    }
}
