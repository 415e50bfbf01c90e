/*
 * Holds the shared string constants for the rest of the program: punctuation and line endings,
 * MIME types and file suffixes, XML element and attribute names, HTTP header and method names,
 * configuration property keys, directory and file names, module names, request paths and log
 * levels. The interface declares no methods, so it only supplies names for fixed values. Every
 * field is a compile-time String constant, and Java copies such values into each class that refers
 * to them. Changing a value here therefore only takes effect in callers once they are recompiled.
 * Several constants are built by joining others with the punctuation values near the top.
 */
package com.zenlafen.core.common.literals;

/**
 * Fields of an interface are implicitly public, static and final, so the written modifiers change
 * nothing. Callers can write Literals.NAME, or implement the interface and use the bare names.
 */
public interface Literals {

    /**
     * Two error message strings, kept apart from the VALUE_ group; since both are constants, a
     * caller can match them exactly with equals.
     */
    public static final String ERROR_INVALID_CONTEXT_PROPERTIES = "Invalid context properties";
    public static final String ERROR_INVALID_ZENLAFEN_CONTEXT = "Invalid context";

    /**
     * Lower-case "true" and "false" are the strings Boolean.toString returns. Boolean.parseBoolean
     * ignores case, so it reads either value back correctly.
     */
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";
    public static final String VALUE_FAIL =  "fail";
    public static final String VALUE_SUCCESS = "success";
    /**
     * VALUE_PERIOD and VALUE_DOT hold the same one-character string, so swapping one for the other
     * never changes a result or an equals check.
     */
    public static final String VALUE_PERIOD = ".";
    /**
     * VALUE_NEWLINE is the two-character carriage-return line-feed pair that ends HTTP header
     * lines. VALUE_CR + VALUE_NL gives exactly this string, while VALUE_NL alone is a single
     * character.
     */
    public static final String VALUE_NEWLINE = "\r\n";
    public static final String VALUE_NL = "\n";
    public static final String VALUE_CR = "\r";
    public static final String VALUE_GREATER_THAN = ">";
    public static final String VALUE_FORWARD_BRACKET = "[";
    public static final String VALUE_BACKWARD_BRACKET = "]";
    public static final String VALUE_BLANK = " ";
    public static final String VALUE_COMMA = ",";
    /**
     * "rw" is the mode string java.io.RandomAccessFile accepts for opening a file to both read and
     * write.
     */
    public static final String VALUE_RW = "rw";
    public static final String VALUE_QUESTION_MARK = "?";
    public static final String VALUE_COLON = ":";
    public static final String VALUE_DOT = ".";
    /**
     * VALUE_DOT_DOT is the parent-directory path segment. Splitting "a/../b" on VALUE_SLASH yields
     * it as the middle element.
     */
    public static final String VALUE_DOT_DOT = "..";
    public static final String VALUE_SLASH = "/";
    public static final String VALUE_UNDERSCORE = "_";
    public static final String VALUE_DASH = "-";
    public static final String VALUE_CLOSE = "close";
    public static final String VALUE_NONE = "none";

    /**
     * These are full type/subtype strings as they appear in a Content-Type header value, unlike
     * the short CONTENT_TYPE_ tags near the end of the interface.
     */
    public static final String MIME_TYPE_JSON = "application/json";
    public static final String MIME_TYPE_FFOP = "application/ffop";
    public static final String MIME_TYPE_URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String MIME_TYPE_XML = "text/xml";
    public static final String MIME_TYPE_JS = "application/x-javascript";
    public static final String MIME_TYPE_CSS = "text/css";
    public static final String MIME_TYPE_PNG = "image/png";
    public static final String MIME_TYPE_GIF = "image/gif";
    public static final String MIME_TYPE_JPG = "image/jpeg";
    public static final String MIME_TYPE_HTML = "text/html";
    public static final String MIME_TYPE_SWF = "application/x-shockwave-flash";
    public static final String MIME_TYPE_TEXT_PLAIN = "text/plain";

    /**
     * RESOURCE_SUFFIX_ values have no leading dot, unlike FILE_SUFFIX_ below. They match an
     * extension taken after the last dot, so "logo.png" gives "png". Pairs such as htm/html,
     * jpg/jpeg and txt/text spell one kind of file two ways.
     */
    public static final String RESOURCE_SUFFIX_HTM = "htm";
    public static final String RESOURCE_SUFFIX_XML = "xml";
    public static final String RESOURCE_SUFFIX_HTML = "html";
    public static final String RESOURCE_SUFFIX_JS = "js";
    public static final String RESOURCE_SUFFIX_CSS = "css";
    public static final String RESOURCE_SUFFIX_PNG = "png";
    public static final String RESOURCE_SUFFIX_GIF = "gif";
    public static final String RESOURCE_SUFFIX_JPG = "jpg";
    public static final String RESOURCE_SUFFIX_JPEG = "jpeg";
    public static final String RESOURCE_SUFFIX_SWF = "swf";
    public static final String RESOURCE_SUFFIX_JSON = "json";
    public static final String RESOURCE_SUFFIX_TXT = "txt";
    public static final String RESOURCE_SUFFIX_TEXT = "text";

    /**
     * Defined by reference, so it equals MIME_TYPE_JSON, "application/json", and follows any
     * change to that constant after recompiling.
     */
    public static final String DEFAULT_CONTENT_TYPE = MIME_TYPE_JSON;

    // XML literals
    public static final String XML_ELEMENT_CONTEXT = "context";
    /**
     * XML names are case-sensitive, so each attribute string must match the document exactly. For
     * example, "docBase" needs its capital B and "driverClassName" its capitals C and N.
     */
    public static final String XML_ATTRIBUTE_DOC_BASE = "docBase";
    public static final String XML_ATTRIBUTE_NAME = "name";
    public static final String XML_ATTRIBUTE_VALUE = "value";
    public static final String XML_ATTRIBUTE_USERNAME = "username";
    public static final String XML_ATTRIBUTE_PASSWORD = "password";
    public static final String XML_ATTRIBUTE_DRIVER_CLASSNAME = "driverClassName";
    public static final String XML_ATTRIBUTE_URL = "url";
    public static final String XML_ATTRIBUTE_KEY = "key";
    public static final String XML_ATTRIBUTE_DOMAIN = "domain";
    public static final String XML_ATTRIBUTE_DEFAULT = "default";
    public static final String XML_ATTRIBUTE_MAP = "map";
    public static final String XML_ATTRIBUTE_MAX_WAIT = "maxWait";
    public static final String XML_ATTRIBUTE_MAX_IDLE = "maxIdle";
    public static final String XML_ATTRIBUTE_MAX_ACTIVE = "maxActive";

    /**
     * XML_ATTRIBUTE_TYPE holds "type"; it sits on its own line with no group comment, as the last
     * of the attribute names.
     */
    public static final String XML_ATTRIBUTE_TYPE = "type";
    /**
     * The servlet, servlet-mapping, servlet-name, servlet-class and url-pattern names are the
     * element names of a standard Java web application web.xml descriptor, the file
     * DEPLOYMENT_DESCRIPTOR_WEB names.
     */
    public static final String XML_ELEMENT_SERVLET = "servlet";
    public static final String XML_ELEMENT_SERVLET_MAPPING = "servlet-mapping";
    public static final String XML_ELEMENT_SERVLET_NAME = "servlet-name";
    public static final String XML_ELEMENT_SERVLET_CLASS = "servlet-class";
    public static final String XML_ELEMENT_URL_PATTERN = "url-pattern";

    /**
     * The action, permission and onload groups each follow one naming pattern: a base word, then
     * the base word joined by VALUE_DASH to a suffix. For example, "action" + "-" + "class" gives
     * XML_ELEMENT_ACTION_CLASS.
     */
    public static final String XML_ELEMENT_ACTION = "action";
    public static final String XML_ELEMENT_ACTION_MAPPING = "action-mapping";
    public static final String XML_ELEMENT_ACTION_NAME = "action-name";
    public static final String XML_ELEMENT_ACTION_CLASS = "action-class";
    public static final String XML_ELEMENT_ACTION_TYPE = "action-type";

    public static final String XML_ELEMENT_PERMISSION = "permission";
    public static final String XML_ELEMENT_PERMISSION_MAPPING = "permission-mapping";
    public static final String XML_ELEMENT_PERMISSION_NAME = "permission-name";
    public static final String XML_ELEMENT_PERMISSION_CLASS = "permission-class";

    public static final String XML_ELEMENT_ONLOAD = "onload";
    public static final String XML_ELEMENT_ONLOAD_NAME = "onload-name";
    public static final String XML_ELEMENT_ONLOAD_CLASS = "onload-class";
    public static final String XML_ELEMENT_ONLOAD_PARAMETER = "onload-parameter";

    /**
     * XML_ELEMENT_EXTERNS is the plural form of XML_ELEMENT_EXTERN. Since XML names are matched
     * exactly, "externs" and "extern" are two different element names.
     */
    public static final String XML_ELEMENT_EXTERNS = "externs";
    public static final String XML_ELEMENT_EXTERN = "extern";

    /**
     * Database element names also follow the base-word-plus-suffix pattern: "database" + "-" +
     * "collection" gives XML_ELEMENT_DATABASE_COLLECTION.
     */
    public static final String XML_ELEMENT_DATABASE = "database";
    public static final String XML_ELEMENT_DATABASE_NAME = "database-name";
    public static final String XML_ELEMENT_DATABASE_USER = "database-user";
    public static final String XML_ELEMENT_DATABASE_PASSWORD = "database-password";
    public static final String XML_ELEMENT_DATABASE_COLLECTION = "database-collection";

    public static final String XML_ELEMENT_DEFAULT_APPLICATION_TYPE = "default-application-type";

    /**
     * Unlike every other XML element name here, this one begins with a capital letter. XML
     * matching is case-sensitive, so "resource" would not match.
     */
    public static final String XML_ELEMENT_RESOURCE = "Resource";

    // HTTP Headers
    public static final String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";
    /**
     * HTTP treats header field names case-insensitively. These strings carry the usual
     * capitalization, so comparing them with equals against received names depends on the sender
     * using the same case.
     */
    public static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_HEADER_FF_OP_1 = "FF-OP-1";
    public static final String HTTP_HEADER_REFERER = "Referer";

    // HTTP Actions
    public static final String HTTP_ACTION_GET = "GET";
    public static final String HTTP_ACTION_POST = "POST";
    public static final String HTTP_ACTION_PUT = "PUT";
    public static final String HTTP_ACTION_DELETE = "DELETE";
    public static final String HTTP_ACTION_OPTIONS = "OPTIONS";
    public static final String HTTP_ACTION_HEAD = "HEAD";

    // HTTP Protocols
    public static final String HTTP_PROTOCOL = "http";
    public static final String HTTPS_PROTOCOL = "https";

    // HTTP header literals
    public static final String HTTP_HEADER_HOST = "Host";
    public static final String HTTP_HEADER_DATE = "Date";
    public static final String HTTP_HEADER_AUTHORIZATION = "Authorization";

    /**
     * Ends with a space so that appending a Base64 credential token directly gives an
     * Authorization header value. Its length is 6, so value.substring(HTTP_BASIC.length()) removes
     * the scheme and the space.
     */
    public static final String HTTP_BASIC = "Basic ";

    // Property literals
    public static final String PROPERTY_ACTION = "property.action";
    public static final String PROPERTY_APPLICATION = "property.application";
    public static final String PROPERTY_OBJECT = "property.object";
    public static final String PROPERTY_PROTOCOL_CONTAINER = "property.protocol.container";
    /**
     * Each com.zenlafen key names its component in dotted segments, such as engine.security or
     * system.deploy, ahead of the setting name.
     */
    public static final String PROPERTY_DATASTORE_PROXY = "com.zenlafen.datastore.proxy";
    public static final String PROPERTY_INSTALL_SECURITY_MANAGER = "com.zenlafen.engine.security.installSecurityManager";
    public static final String PROPERTY_ENGINE_SECURITY_SAFE_APPS = "com.zenlafen.engine.security.safeApps";
    public static final String PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY = "com.zenlafen.system.deploy.directory";
    public static final String PROPERTY_ZENLAFEN_DEPLOY_ENCRYPTED = "com.zenlafen.system.deploy.encrypted";
    public static final String PROPERTY_ZENLAFEN_START_MODE = "com.zenlafen.system.start.mode";
    /**
     * The engine keys containing "include" cover plain and SSL ports and hosts, the reactor server
     * type, security, the log level and the scanner interval. Ports and hosts come in plain/SSL
     * pairs that differ only in that segment.
     */
    public static final String PROPERTY_ENGINE_NET_INCLUDE_PLAIN_PORT = "com.zenlafen.engine.net.include.plain.port";
    public static final String PROPERTY_ENGINE_NET_INCLUDE_SSL_PORT = "com.zenlafen.engine.net.include.ssl.port";
    public static final String PROPERTY_ENGINE_NET_INCLUDE_PLAIN_HOST = "com.zenlafen.engine.net.include.plain.host";
    public static final String PROPERTY_ENGINE_NET_INCLUDE_SSL_HOST = "com.zenlafen.engine.net.include.ssl.host";
    public static final String PROPERTY_ENGINE_REACTOR_INCLUDE_SERVER_TYPE = "com.zenlafen.engine.reactor.include.server.type";
    public static final String PROPERTY_ENGINE_ENGINE_INCLUDE_SECURITY = "com.zenlafen.engine.include.security";
    public static final String PROPERTY_ENGINE_ENGINE_INCLUDE_LOG_LEVEL = "com.zenlafen.engine.include.log.level";
    public static final String PROPERTY_ENGINE_SCANNER_INCLUDE_INTERVAL = "com.zenlafen.engine.scanner.include.interval";
    public static final String PROPERTY_ENCRYPT = "com.zenlafen.main.encypt";
    /**
     * Every key in this run ends with ".configuration" and differs only in the component segments
     * before it. For example, "com.zenlafen." + "engine.net" + ".configuration" gives
     * PROPERTY_ENGINE_NET_CONFIGURATION.
     */
    public static final String PROPERTY_ENGINE_MAIN_CONFIGURATION = "com.zenlafen.engine.main.configuration";
    public static final String PROPERTY_AGENT_MAIN_CONFIGURATION = "com.zenlafen.agent.main.configuration";
    public static final String PROPERTY_ANALYTIC_ENGINE_CONFIGURATION = "com.zenlafen.analytic.engine.configuration";
    public static final String PROPERTY_CIB_ANALYTICS_CLIENT_CONFIGURATION = "com.zenlafen.cib.analytics.client.configuration";
    public static final String PROPERTY_ENGINE_LOADER_CONFIGURATION = "com.zenlafen.engine.loader.configuration";
    public static final String PROPERTY_ENGINE_SCANNER_CONFIGURATION = "com.zenlafen.engine.scanner.configuration";
    public static final String PROPERTY_ENGINE_NET_CONFIGURATION = "com.zenlafen.engine.net.configuration";
    public static final String PROPERTY_SERVICE_DATASTORE_CONFIGURATION = "com.zenlafen.service.datastore.configuration";
    public static final String PROPERTY_SERVICE_DIRECTOR_CONFIGURATION = "com.zenlafen.service.director.configuration";
    public static final String PROPERTY_SERVICE_DIRECTORY_CONFIGURATION = "com.zenlafen.service.directory.configuration";
    public static final String PROPERTY_SERVICE_DEPLOYER_CONFIGURATION = "com.zenlafen.service.deployer.configuration";
    public static final String PROPERTY_SERVICE_REPO_CONFIGURATION = "com.zenlafen.service.repo.configuration";
    public static final String PROPERTY_SERVICE_PAYMENT_CONFIGURATION = "com.zenlafen.service.payment.configuration";
    public static final String PROPERTY_ANALYTIC_PROXY_CONFIGURATION = "com.zenlafen.analytic.proxy.configuration";
    public static final String PROPERTY_SERVICE_LOGGER_CONFIGURATION = "com.zenlafen.service.logger.configuration";
    public static final String PROPERTY_SERVICE_MONITOR_CONFIGURATION = "com.zenlafen.service.monitor.configuration";
    public static final String PROPERTY_MODULE_CONFIGURATION = "com.zenlafen.module.configuration";
    public static final String PROPERTY_MODULE_MANAGER_CONFIGURATION = "com.zenlafen.module.manager.configuration";
    public static final String PROPERTY_MODULE_DELEGATOR_CONFIGURATION = "com.zenlafen.module.delegator.configuration";
    public static final String PROPERTY_DIRECTOR_PROXY_CONFIGURATION = "com.zenlafen.director.proxy.configuration";
    public static final String PROPERTY_DIRECTOR_MAIN_CONFIGURATION = "com.zenlafen.director.main.configuration";
    /**
     * Same key string as PROPERTY_ZENLAFEN_DEPLOY_DIRECTORY, so both names read and write one
     * property.
     */
    public static final String PROPERTY_DEPLOY_DIRECTORY = "com.zenlafen.system.deploy.directory";
    public static final String PROPERTY_SERVLET_MODULE_CONFIGURATION = "com.zenlafen.module.servlet.configuration";
    public static final String PROPERTY_MODULE_NOSERVER_CONFIGURATION = "com.zenlafen.module.noserver.configuration";
    /**
     * These five keys extend the PROPERTY_MODULE_NOSERVER_CONFIGURATION string by one dotted
     * segment. For example, that key + ".passPhrase" equals PROPERTY_MODULE_NOSERVER_PASS_PHRASE.
     */
    public static final String PROPERTY_MODULE_NOSERVER_PASS_PHRASE = "com.zenlafen.module.noserver.configuration.passPhrase";
    public static final String PROPERTY_MODULE_NOSERVER_USE_LEGACY_ACLS = "com.zenlafen.module.noserver.configuration.useLegacyACLs";
    public static final String PROPERTY_MODULE_NOSERVER_CACHING_DISABLED = "com.zenlafen.module.noserver.configuration.cachingDisabled";
    public static final String PROPERTY_MODULE_NOSERVER_VERBOSE_CACHING = "com.zenlafen.module.noserver.configuration.verboseCaching";
    public static final String PROPERTY_MODULE_NOSERVER_DISTRIBUTED_CACHING_ENABLED = "com.zenlafen.module.noserver.configuration.distributedCachingEnabled";

    // The database account of a noserver application
    public static final String PROPERTY_MODULE_NOSERVER_DATABASE_USER = "com.zenlafen.module.noserver.database.user";
    public static final String PROPERTY_MODULE_NOSERVER_DATABASE_PASSWORD = "com.zenlafen.module.noserver.database.password";

    // Context literals
    public static final String CONTEXT_ZENLAFEN = "zenlafen";
    public static final String CONTEXT_SYSTEM = "system";

    // File literals
    public static final String LOCK_FILE = "locked";
    public static final String QUIESCED_FILE = "quiesced";
    /**
     * Relative paths with a forward slash. Given directly to java.io.File, they resolve against
     * the working directory, and the forward slash also works on Windows.
     */
    public static final String CONFIG_PROPERTIES = "conf/config.properties";
    public static final String CONFIG_INCLUDE_PROPERTIES = "conf/config_include.properties";
    public static final String KEY_STORE = "conf/keystore.jks";

    // Domain literals
    public static final String APPLICATION_TYPE_RUBY = "application.type.ruby";
    public static final String APPLICATION_TYPE_SERVLET = "application.type.servlet";
    public static final String APPLICATION_TYPE_ZENLAFEN = "application.type.zenlafen";
    public static final String APPLICATION_TYPE_NOSERVER = "application.type.noserver";

    public static final String APPLICATION_STATUS_STARTED = "started";
    public static final String APPLICATION_STATUS_STOPPED = "stopped";

    public static final String ACTION_TYPE_RUBY = "action.type.ruby";

    // Start mode literals
    public static final String START_MODE_CL = "cl";

    // Platform literals
    public static final String DEPLOYMENT_DIRECTORY_WEB_INF = "WEB-INF";
    public static final String DEPLOYMENT_DIRECTORY_QUEUE = "queue";
    public static final String DEPLOYMENT_DIRECTORY_LOGS = "logs";
    public static final String DEPLOYMENT_DIRECTORY_ARCHIVE = "archive";
    public static final String DEPLOYMENT_DIRECTORY_DATABASE = "database";
    public static final String DEPLOYMENT_DIRECTORY_LIB = "lib";
    public static final String DEPLOYMENT_DIRECTORY_CLASSES = "classes";
    public static final String DEPLOYMENT_DIRECTORY_CLONE = "clone";
    public static final String DEPLOYMENT_DIRECTORY_EXTERN = "extern";
    public static final String DEPLOYMENT_DIRECTORY_DOMAIN = "domain";
    public static final String DEPLOYMENT_DIRECTORY_MODULE = "module";
    public static final String DEPLOYMENT_DIRECTORY_STORE = "store";
    public static final String DEPLOYMENT_DIRECTORY_ANALYTIC = "analytic";
    public static final String DEPLOYMENT_DIRECTORY_CONF = "conf";
    public static final String DEPLOYMENT_DIRECTORY_HSQLDB = "hsqldb";

    /**
     * These are path segments joined with VALUE_SLASH: "com" + "/" + "zenlafen" + "/" + "module"
     * gives "com/zenlafen/module".
     */
    public static final String PACKAGE_DIRECTORY_COM = "com";
    public static final String PACKAGE_DIRECTORY_ZENLAFEN = "zenlafen";
    public static final String PACKAGE_DIRECTORY_MODULE = "module";
    public static final String PACKAGE_DIRECTORY_TARGET = "target";
    /**
     * MANIFEST.MF is the standard jar manifest file name. PACKAGE_DIRECTORY_LIB is upper-case
     * "LIB", unlike DEPLOYMENT_DIRECTORY_LIB, so on a case-sensitive file system the two name
     * different directories.
     */
    public static final String PACKAGE_DIRECTORY_MANIFEST_MF = "MANIFEST.MF";
    public static final String PACKAGE_DIRECTORY_LIB = "LIB";
    public static final String PACKAGE_DIRECTORY_REPO = "repo";
    public static final String PACKAGE_DIRECTORY_ARTIFACT = "artifact";
    public static final String PACKAGE_DIRECTORY_CONFIG = "config";

    /**
     * Ends with a dash. Each MODULE_ name below begins with it: "zenlafen-" + "module-servlet"
     * gives MODULE_SERVLET.
     */
    public static final String PACKAGE_PREFIX_ZENLAFEN = "zenlafen-";

    /**
     * File names of the descriptors looked for in a deployment, each with its own extension or
     * none, as with "Gemfile".
     */
    public static final String DEPLOYMENT_DESCRIPTOR_ZENLAFEN = "zenlafen.xml";
    public static final String DEPLOYMENT_DESCRIPTOR_DATABASE_YML = "database.yml";
    public static final String DEPLOYMENT_DESCRIPTOR_WEB = "web.xml";
    public static final String DEPLOYMENT_DESCRIPTOR_GEMFILE = "Gemfile";
    public static final String DEPLOYMENT_DESCRIPTOR_CONTEXT = "context.xml";

    public static final String NOSERVER_APPLICATION_FFDL = "application.ffdl";
    public static final String NOSERVER_AUTH_JS = "Auth.js";

    /**
     * FILE_SUFFIX_ values keep the leading dot, so name.endsWith(FILE_SUFFIX_WAR) tests the
     * extension. Cutting its 4 characters off "app.war" leaves "app".
     */
    public static final String FILE_SUFFIX_JAR = ".jar";
    public static final String FILE_SUFFIX_WAR = ".war";
    public static final String FILE_SUFFIX_XML = ".xml";
    public static final String FILE_SUFFIX_CLASS = ".class";
    public static final String FILE_SUFFIX_TMP = ".tmp";
    public static final String FILE_SUFFIX_LOG = ".log";
    public static final String FILE_SUFFIX_BKUP = ".bkup";
    public static final String FILE_SUFFIX_BIN = ".bin";
    /**
     * The leading dot keeps these two apart: "x.deactivate".endsWith(".activate") is false because
     * the last nine characters are "eactivate". Without the dot, "activate" would match both
     * names.
     */
    public static final String FILE_SUFFIX_DEACTIVATE = ".deactivate";
    public static final String FILE_SUFFIX_ACTIVATE = ".activate";

    /**
     * Lower-case scheme names without a colon, the form java.net.URL.getProtocol returns, e.g.
     * "file" for a file: URL.
     */
    public static final String PROTOCOL_FILE = "file";
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_FTP = "ftp";

    // Database
    public static final String DATABASE_PAYMENT = "ff_payment";

    // Collection
    public static final String COLLECTION_PAYMENT_REQUESTS = "requests";
    public static final String COLLECTION_PAYMENT_RESPONSES = "responses";

    // User Role Literals
    public static final String SYSTEM_ADMIN = "admin";

    public static final String SYSTEM_PASSWORD = "YOUR_SYSTEM_PASSWORD";

    // Module
    public static final String MODULE_NOSERVER = "zenlafen-module-noserver";
    public static final String MODULE_MVC = "zenlafen-module-mvc";
    public static final String MODULE_SERVLET = "zenlafen-module-servlet";
    public static final String MODULE_RUBY = "zenlafen-module-ruby";

    public static final String DEFAULT_PATH_MAPPING = "default.path.mapping";

    // Module Path
    public static final String M2_REPO = "M2_REPO";

    // System Property
    public static final String USER_HOME = "user.home";

    // Repository directory
    public static final String DIRECTORY_M2 = ".m2";
    public static final String DIRECTORY_REPOSITORY = "repository";
    public static final String DIRECTORY_MODULE_STAGE = "stage";

    public static final String ASSEMBLED = "assembled";

    // Content Type
    public static final String CONTENT_TYPE_JAR = "jar";
    public static final String CONTENT_TYPE_JSON = "json";
    public static final String CONTENT_TYPE_BIN = "exe";
    public static final String CONTENT_TYPE_TEXT = "text";

    // Context for deployment
    public static final String DOMAIN_SYSTEM = "system";
    public static final String CONTEXT_DEPLOYMENT = "deployment";

    public static final String ENGINE_ID = "engine.id";

    // Deployment types
    public static final String DEPLOYMENT_TYPE_LOCAL = "local";
    public static final String DEPLOYMENT_TYPE_EC2 = "ec2";
    public static final String DEPLOYMENT_TYPE_SIMULATE_EC2 = "simulate-ec2";

    // Network literal
    public static final String NETWORK_HOST_LOCALHOST = "localhost";

    // Request URIs
    public static final String REQUEST_URI_SYSTEM_DEPLOYMENT = "/system/deployment";
    public static final String REQUEST_URI_SYSTEM_HEARTBEAT = "/system/heartbeat";
    public static final String REQUEST_URI_NOSERVER_HEARTBEAT = "/ff/heartbeat";
    public static final String REQUEST_URI_NOSERVER_APP_LOG = "/ff/AppLog";
    public static final String REQUEST_URI_NOSERVER_MNG_NOTIF = "/ff/MngNotif";
    public static final String REQUEST_URI_NOSERVER_GET_AUTH_LIST = "/ff/AuthList";

    // Connector type
    public static final String CONNECTOR_TYPE_MYSQL = "connector.type.mysql";

    // Default startup artifact
    public static final String DEFAULT_ARTIFACT = "index.html";

    // Command-line argument
    public static final String ARGUMENT_WEBROOT = "webroot";
    public static final String ARGUMENT_LOG_FILE = "logfile";
    public static final String ARGUMENT_DEBUG = "debug";
    public static final String FF_ENV = "FF_ENV";

    // Reactor server type
    public static final String REACTOR_SERVER_TYPE_SYNCHRONOUS = "synchronous";
    public static final String REACTOR_SERVER_TYPE_ASYNCHRONOUS = "asynchronous";

    // Log level
    public static final String LOG_LEVEL_TRACE = "TRACE";
    public static final String LOG_LEVEL_WARN = "WARN";
    public static final String LOG_LEVEL_ERROR = "ERROR";
    public static final String LOG_LEVEL_INFO = "INFO";
}
