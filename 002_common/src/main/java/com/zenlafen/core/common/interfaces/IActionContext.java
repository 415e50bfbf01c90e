/*
 * Gives an action everything about the request it serves and the engine hosting it. Request
 * accessors cover method, URI, parameters, cookies, headers and the body; response builders add
 * objects, streams, headers and codes, and an encryptor can be set for the response. It also
 * offers error404, error500 and publish calls, the application class loader, and getters for
 * platform services, each of which may throw ServiceException. Deployment settings, bus access,
 * host and protocol complete the engine side.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.application.ApplicationClassLoader;
import com.zenlafen.core.common.service.ServiceException;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;

public interface IActionContext {
    IAction getAction();

    // response
    void addResponseObject(Object object);
    void addResponseObject(boolean isList, Object object);
    void addResponseStream(InputStream stream, long length);
    void addResponseHeader(Object header);
    /**
     * Takes an IActionResponseEncryptor, whose encryptResponse maps response bytes to new bytes.
     */
    void setResponseEncryptor(IActionResponseEncryptor encryptor);
    String getUniqueResponseHeader(String key);
    Object getResponseHeaders();
    void addResponseCode(Object code);
    Object getResponseCode();
    Object getResponseObject();
    Object getResponseStream();

    // request
    String getMethod();
    String getRequestUri();
    String getLoggerContext();
    Map<String, String> getRequestParameters();
    Map<String, String> getCookies();
    String getCookie(String name);
    String getRequestHeader(String key);
    Map<String, String> getRequestHeaders();
    /**
     * The body comes back untyped, so callers cast it to the shape they expect.
     */
    Object getObject(); // request body

    // contextual information
    URI getUri();
    String getPathMapping();
    String getLastPathPart();

    // exceptions
    void error404(String string);
    void error500(String string);
    /**
     * Takes the channels as an untyped array.
     */
    void publish(Object[] channels);

    //Application ClassLoader
    ApplicationClassLoader getApplicationClassLoader();

    // services
    IPaymentService getPaymentService() throws ServiceException;
    ILoggerService getLoggerService() throws ServiceException;
    IDataStoreService getDataStoreService() throws ServiceException;
    IDirectoryService getDirectoryService() throws ServiceException;
    IBatchService getBatchService() throws ServiceException;
    IPubSub getAppPubSubService() throws ServiceException;
    IPubSub getAppRealTimeService() throws ServiceException;
    IRemoteLoggingService getRemoteLoggingService() throws ServiceException;
    IModuleBusService getModuleBusService() throws ServiceException ;
    IMonitorService getMonitorService() throws ServiceException;

    // batch and app stub actions
    String getProperty(String key);
    String getContext();
    IApplication getApplication();
    byte[] getBytes();

    // deployer
    String getMachineType();
    String getPlainPort();
    String getSSLPort();

    // bus
    boolean doConnectToBus();
    IMainBus getBus();

    // engine
    String getMachineHost();

    String getHttpProtocol();
}
