/*
 * Shared constants for the nio module: deployment directory and file names, property keys,
 * request-type tags, HTTP header names, methods and protocol names, separator strings, MIME types
 * and host and domain names. Every field of an interface is implicitly public, static and final,
 * so the modifiers here only restate that, and any class implementing Literals can use the names
 * unqualified. All values are compile-time constants, so the compiler copies them into each class
 * that uses them, and changing one means recompiling those classes as well.
 */
package com.zenlafen.core.nio.common;

public interface Literals {
    final static String ERROR_FILE_NOT_FOUND = "File not found - ";
    final static String DEPLOYMENT_DIRECTORY_APPLICATION = "apps";
    final static String DEPLOYMENT_DIRECTORY_WEB_INF = "WEB-INF";
    final static String DEPLOYMENT_DIRECTORY_QUEUE = "queue";
    final static String DEPLOYMENT_DIRECTORY_LOGS = "logs";
    final static String DEPLOYMENT_DIRECTORY_ARCHIVE = "archive";
    final static String DEPLOYMENT_DIRECTORY_DATABASE = "database";
    final static String DEPLOYMENT_DIRECTORY_LIB = "lib";
    final static String DEPLOYMENT_DIRECTORY_CLASSES = "classes";
    final static String DEPLOYMENT_DIRECTORY_CLONE = "clone";
    final static String DEPLOYMENT_DIRECTORY_STORE = "store";
    final static String DEPLOYMENT_DIRECTORY_CONF = "conf";
    final static String DEPLOYMENT_DIRECTORY_DOMAIN = "domain";
    final static String DEPLOYMENT_KEY_STORE = "keystore.jks";
    
    final static String PROPERTY_COMMAND = "property.command";
    final static String PROPERTY_ACTION = "property.action";
    final static String PROPERTY_ASSET = "property.asset";                       
    final static String PROPERTY_SIZE = "property.size";                       
    
    final static String PROPERTY_APPLICATION = "property.application";
    final static String PROPERTY_OBJECT = "property.object";
    
    final static String PROPERTY_DOCUMENT_ROOT = "com.zenlafen.engine.net.document.root";
    final static String PROPERTY_DEPLOY_DIRECTORY = "com.zenlafen.system.deploy.directory";
    
    final static String PROPERTY_PROTOCOL_CONTAINER = "property.protocol.container";
    
    final static String PROPERTY_REQUEST_TYPE = "property.request.type";
    final static String PROPERTY_CONTENT_TYPE = "property.content.type";
    final static String REQUEST_TYPE_STATIC = "request.type.static";
    final static String REQUEST_TYPE_DYNAMIC = "request.type.dynamic";
    final static String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";
    final static String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    final static String HTTP_ACTION_GET = "GET";
    final static String HTTP_ACTION_POST = "POST";
    final static String HTTP_ACTION_PUT = "PUT";
    final static String HTTP_ACTION_DELETE = "DELETE";
    final static String HTTP_ACTION_OPTIONS = "OPTIONS";
    final static String HTTP_ACTION_HEAD = "HEAD";
    final static String HTTP = "HTTP";
    final static String HTTP_HEADER_DATE = "Date";
    final static String HTTP_HEADER_HOST = "Host";
    final static String HTTP_PROTOCOL = "http";
    final static String HTTPS_PROTOCOL = "https";
    final static String HTTP_HEADER_LOCATION = "Location";
    final static String HTTP_HEADER_REFERER = "Referer";
    final static String HTTP_HEADER_COOKIE = "Cookie";
    final static String HTTP_HEADER_CONNECTION = "Connection";
    final static String HTTP_HEADER_TRANSFER_ENCODING = "Transfer-Encoding";

    /**
     * Colon plus one space, the separator between a header name and its value in an HTTP header
     * line, e.g. "Content-Length: 42".
     */
    final static String VALUE_COLON = ": ";
    /**
     * Carriage return plus line feed, the line terminator HTTP uses after the status line and
     * after each header line.
     */
    final static String VALUE_NEWLINE = "\r\n";
    final static String VALUE_UTF8 = "UTF-8";
    final static String VALUE_SLASH = "/";
    /**
     * "rw" is the read-write mode string that java.io.RandomAccessFile accepts.
     */
    final static String VALUE_RW = "rw";
    final static String VALUE_QUESTION_MARK = "?";
    final static String VALUE_DOT = ".";
    /**
     * Two dots, the path segment that refers to the parent directory.
     */
    final static String VALUE_DOT_DOT = "..";
    final static String VALUE_SPACE = " ";    
    final static String VALUE_UNDERSCORE = "_";
    final static String VALUE_CLOSE = "close";
    final static String VALUE_CHUNKED = "chunked";
    
    /**
     * Holds 23, one more than the 22 characters of FLASH_SECURITY_REQUEST.
     */
    final static int FLASH_SECURITY_REQUEST_LENGTH = 23;
    final static String FLASH_SECURITY_REQUEST = "<policy-file-request/>";
    final static String FLASH_POLICY_FILE = "flash_policy.xml";
    
    final static String ENCRYPTION_SSL = "ssl";
    
    final static String SUFFIX_WAR = "war";
    /**
     * Evaluates to ".war"; both parts are constants, so the concatenation happens at compile time.
     */
    final static String FILE_SUFFIX_WAR = VALUE_DOT + SUFFIX_WAR;
    
    final static String MIME_TYPE_APPLICATION_OCTET = "application/octet-stream";
    final static String MIME_TYPE_APPLICATION_JSON = "application/json";
    final static String PATH_MAPPING_SYSTEM_DEPLOY = "/system/deploy";
    
    final static String HOST_LOCALHOST = "localhost";
    final static String DOMAIN_SYSTEM = "system";
    final static String CONTEXT_DEPLOYMENT = "deployment";
 }
