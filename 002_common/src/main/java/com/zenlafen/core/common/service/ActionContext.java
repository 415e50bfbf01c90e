/*
 * Wraps one request's request and response contexts together with the application and the engine
 * context, so an action sees a single object for input, output and services. getAction resolves
 * the request's path mapping to an action resource, loads its class through the application's
 * class loader and hands this context to the new instance. getObject turns the cached request body
 * into an application class instance when the JSON names one, and otherwise falls back to the raw
 * bytes. Response calls are forwarded to the response context, and publish sends the response
 * after any headers are added. Engine services are looked up on first request and kept in fields
 * for later calls.
 */
package com.zenlafen.core.common.service;

import com.zenlafen.core.common.application.ApplicationClassLoader;
import com.zenlafen.core.common.interfaces.IAction;
import com.zenlafen.core.common.interfaces.IActionContext;
import com.zenlafen.core.common.interfaces.IActionResponseEncryptor;
import com.zenlafen.core.common.interfaces.IApplication;
import com.zenlafen.core.common.interfaces.IBatchService;
import com.zenlafen.core.common.interfaces.IDataStoreService;
import com.zenlafen.core.common.interfaces.IDirectoryService;
import com.zenlafen.core.common.interfaces.ILoggerService;
import com.zenlafen.core.common.interfaces.IMainBus;
import com.zenlafen.core.common.interfaces.IModuleBusService;
import com.zenlafen.core.common.interfaces.IMonitorService;
import com.zenlafen.core.common.interfaces.IPaymentService;
import com.zenlafen.core.common.interfaces.IPubSub;
import com.zenlafen.core.common.interfaces.IRemoteLoggingService;
import com.zenlafen.core.common.interfaces.IRequestContext;
import com.zenlafen.core.common.interfaces.IResponseContext;
import com.zenlafen.core.common.interfaces.ISerializer;
import org.json.JSONObject;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.model.ActionResource;
import com.zenlafen.core.common.serializer.SerializerFactory;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;

/**
 * The webservice context implementation. It gives actions access to the request, the response
 * and the main ZenlaFen service APIs.
 */
public class ActionContext implements IActionContext, Literals {
	/**
	 * Engine-wide context: the source of properties, machine info, the bus, the pub-sub channels
	 * and the service registry that the lazy getters query.
	 */
	private ZenlaFenContext m_context = null;
	/**
	 * This and the following service fields stay null until the matching getter first looks the
	 * service up; the handle it finds is then reused.
	 */
	private ILoggerService m_loggerService = null;
	private IDataStoreService m_dataStoreService = null;
	private IDirectoryService m_directoryService = null;
	private IPaymentService m_paymentService = null;
	private IBatchService m_batchService = null;
	private IMonitorService m_monitorService = null;
	/**
	 * Supplies the action map, class loader, domain, logging context and application context for
	 * this request.
	 */
	private IApplication m_application = null;
	
	// Use RequestContext and ResponseContext encapsulations
	private IRequestContext m_requestContext = null;
	private IResponseContext m_responseContext = null;
	private IModuleBusService m_moduleBusService = null;
	
	// Total size of payloads so far
	private long m_totalBytes = 0;

	/**
	 * Batch and module bus services arrive ready-made here, while the other service fields are
	 * left null for lazy lookup.
	 */
	public ActionContext(IRequestContext requestContext, IResponseContext responseContext, IApplication application, ZenlaFenContext context, IBatchService batchService, IModuleBusService moduleBusService) {
		this.m_application = application;
		this.m_context = context;
		this.m_requestContext = requestContext;
		this.m_responseContext = responseContext;
		this.m_batchService = batchService;
		this.m_moduleBusService = moduleBusService;
	}

	@Override
	public IAction getAction() {
		IAction action = null;
		try {
			// Get the path mapping
			String pathMapping = m_requestContext.getPathMapping();
			if (pathMapping == null)
				return null;
			// Now look it up in the application's action map (keyed by mapping), the exact match first
			ActionResource actionResource = m_application.getActionMap().get(pathMapping);
			// One pass collects three fallbacks: the root mapping "/" as default, the longest
			// prefix that ends at a path boundary, and a match on the path with a slash appended.
			// Precedence is an exact or slash-appended match, then the longest prefix, then "/".
			ActionResource defaultActionResource = null;
			ActionResource partialActionResource = null;
			for(ActionResource resource : m_application.getActionMap().values()) {
				// Stops at once when the direct map lookup already found an exact match, so the
				// scan only does work when that lookup failed.
				if (actionResource != null)
					break;
				String mapping = resource.getMapping();
				// The root mapping is kept only as a last resort and is never tested as a prefix,
				// where it would match every path.
				if (mapping.equals("/")) {
					defaultActionResource = resource;
					continue;
				}
				// First priority is to find the exact match
				if (pathMapping.equals(mapping)) {
					actionResource = resource;
					break;
				}
				// Next priority is to find the longest partial match that ends at a path boundary
				// E.g. pathMapping=/services/stuff/thing test mapping=/services, but not /servicesx
				if (pathMapping.startsWith(mapping) && (mapping.endsWith("/") || pathMapping.charAt(mapping.length()) == '/')) {
					// Keeps the longest prefix: for /a/b/c with mappings /a and /a/b, /a/b wins.
					// charAt is reached only when the path is longer than the mapping, because
					// equal strings already matched above.
					if (partialActionResource == null || mapping.length() > partialActionResource.getMapping().length())
						partialActionResource = resource;
					continue;
				}
				
				// Finally try with a trailing slash appended
				// e.g. pathMapping=/foo test mapping=/foo/
				if (!(pathMapping.endsWith("/"))) {
					// Example: path /foo and mapping /foo/ give s=/foo/, which equals the mapping;
					// this match ends the loop and outranks any prefix found so far.
					if (pathMapping.length() < mapping.length()) {
						String s = pathMapping + "/";
						if (s.equals(mapping) || s.startsWith(mapping)) {
							actionResource = resource;
							break;
						}
					}
				}
			}
			if (actionResource == null)
				actionResource = partialActionResource;
			if (actionResource == null) {
				if (defaultActionResource != null) {
					actionResource = defaultActionResource;
				}
			}
			if (actionResource == null)
				return null;
			// Now try to create the action instance
			String className = actionResource.getClassName();
			if (className == null)
				return null;
			// The class is resolved by the application's own class loader, not by the loader of
			// this class.
			Class actionClass = m_application.getApplicationClassLoader().loadClass(className);
			if (actionClass == null)
				return null;
			// Class.newInstance needs an accessible no-argument constructor; the action receives
			// this context before it is returned.
			action = (IAction) actionClass.newInstance();
			action.setContext(this);
			return action;
		} catch (Exception e) {
			// Any lookup or instantiation failure, including a class that is not an IAction, is
			// logged and reported as no action.
			LOGGER.logStackTrace(e);
			return null;
		}
	}
	
	@Override
	public IApplication getApplication() {
		return this.m_application;
	}

	@Override
	public IBatchService getBatchService() {
		return this.m_batchService;
	}

	@Override
	public IModuleBusService getModuleBusService() {
		return this.m_moduleBusService;
	}

	@Override
	public byte[] getBytes() {
		return m_requestContext.getBytes();
	}
	
	@Override
	public String getPathMapping() {
		return m_requestContext.getPathMapping();
	}

	@Override
	public String getLastPathPart() {
		return m_requestContext.getLastPathPart();
	}

	@Override
	public void addResponseObject(Object object) {
		this.m_responseContext.addResponseObject(object);
	}
	
	@Override
	public void setResponseEncryptor(IActionResponseEncryptor encryptor) {
		this.m_responseContext.setResponseEncryptor(encryptor);
	}

	@Override
	public void addResponseObject(boolean doSerialize, Object object) {
		// The serialize flag is set on the response context before the object is added, so it is
		// in place when the object arrives.
		this.m_responseContext.setDoSerialize(doSerialize);
		this.m_responseContext.addResponseObject(object);
	}

	@Override
	public void addResponseStream(InputStream stream, long totalBytes) {
		this.m_responseContext.addResponseStream(stream, totalBytes);
	}

	@Override
	public void addResponseHeader(Object responseHeader) {
		this.m_responseContext.addResponseHeader(responseHeader);
	}
	
	@Override
	public String getUniqueResponseHeader(String headerName) {
		return this.m_responseContext.getUniqueResponseHeader(headerName);
	}

	@Override
	public Object getResponseHeaders() {
		return this.m_responseContext.getResponseHeaders();
	}

	@Override
	public void addResponseCode(Object responseCode) {
		this.m_responseContext.addResponseCode(responseCode);
	}

	@Override
	public Object getResponseCode() {
		return this.m_responseContext.getResponseCode();
	}

	@Override
	public Object getResponseObject() {
		return this.m_responseContext.getResponseObject();
	}

	@Override
	public Object getResponseStream() {
		return this.m_responseContext.getResponseStream();
	}

	@Override
	public String getMethod() {
		return this.m_requestContext.getRequestMethod();
	}

	@Override
	public String getRequestUri() {
		// Returns the request context's path, whereas getRealRequestUri below returns its request
		// URI through a separate accessor.
		return this.m_requestContext.getPath();
	}

	public String getRealRequestUri() {
		return this.m_requestContext.getRequestUri();
	}

	@Override
	public String getLoggerContext() {
		return this.m_application.getLoggingContext();
	}

	@Override
	public Map<String,String> getRequestParameters() {
		return m_requestContext.getParameters();
	}

	@Override
	public Map<String,String> getCookies() {
		return m_requestContext.getCookies();
	}

	@Override
	public String getContext() {
		return this.m_application.getApplicationContext();
	}

	@Override
	public String getCookie(String name) {
		return m_requestContext.getCookies().get(name);
	}

	@Override
	public String getRequestHeader(String headerName) {
		return m_requestContext.getHeader(headerName);
	}

	@Override
	public Map<String, String> getRequestHeaders() {
		return this.m_requestContext.getHeaders();
	}

	@Override
	public Object getObject() {
		Object o = null;
		try {
			// Check the buffer size - if we didn't cache anything return null
			if (this.m_requestContext.getBytes() == null)
				return null;
			if (this.m_requestContext.getBytes().length <= 0)
				return null;
			// We cached something, at least attempt to turn it into a POJO
			String data = new String(this.m_requestContext.getBytes());
			// Try to do it via serializer API
			ISerializer serializer = null;
			String xRequest = this.m_requestContext.getHeader("X-Request");
			// An X-Request header of JSON forces the JSON serializer, otherwise the content type decides
			if ("JSON".equals(xRequest)) {
				serializer = SerializerFactory.get(MIME_TYPE_JSON);
			} else {
				serializer = SerializerFactory.get(this.m_requestContext.getContentType());
			}
			if (serializer == null) {
				// With no serializer for the header or content type, the body goes back as raw
				// bytes.
				return this.m_requestContext.getBytes();
			}
			// Extract the classname from the JSON
			JSONObject jsonObject = new JSONObject(data);
			String className = null;
			try {
				// getString throws when the key is missing, and the catch below turns that into
				// the raw-bytes result.
				className = jsonObject.getString("className");
			} catch (Exception ignore) {
				// If it didn't have a className key, just return the bytes
				return this.m_requestContext.getBytes();
			}
			if (className == null) {
				// If it didn't have a className key, just return the bytes
				return this.m_requestContext.getBytes();
			}
			// Only a class the application itself holds (WEB-INF/classes or WEB-INF/lib) is deserialized into
			if (this.m_application.getApplicationClassLoader().findResource(className.replace('.', '/') + FILE_SUFFIX_CLASS) == null)
				return this.m_requestContext.getBytes();
			// If we got this far, replace the className key with class
			data = data.replaceAll("\"className\"(\\s*):", "\"class\"$1:");
			// Deserialize into POJO
			Class classInstance = this.m_application.getApplicationClassLoader().loadClass(className);
			if (classInstance != null) {
				o = serializer.deserialize(data, classInstance, m_application.getApplicationClassLoader());
			} else {
				o = serializer.deserialize(data);
			}
			if (o != null) {
				return o;
			}
			// A null deserialization result also falls back to the raw bytes.
			return this.m_requestContext.getBytes();
		} catch (Exception e) {
			// Failures here, unlike the fallbacks above, give null rather than the bytes.
			LOGGER.logStackTrace(e);
			return null;
		}
	}

	@Override
	public URI getUri() {
		return this.m_requestContext.getUri();
	}

	@Override
	public void error404(String errorMessage) {
		this.m_responseContext.error404(errorMessage);
	}

	@Override
	public void error500(String errorMessage) {
		this.m_responseContext.error500(errorMessage);
	}


	@Override
	public void publish(Object[] objects) {
		// Update the response headers
		if (objects != null) {
			// Each object becomes a response header before publish, so the headers are in place
			// when the response goes out; a null array publishes with no added headers.
			for(Object object : objects) {
				// Add this to the response headers
				this.addResponseHeader(object);
			}
		}
		// Publish
		this.m_responseContext.publish();
	}

	@Override
	public ApplicationClassLoader getApplicationClassLoader() {
		return this.m_application.getApplicationClassLoader();
	}

	@Override
	public IPaymentService getPaymentService() throws ServiceException {
		// Looked up by interface name in the engine's service registry; a null result is not kept,
		// so the next call repeats the lookup.
		if (m_paymentService == null) 
			m_paymentService = (IPaymentService) m_context.serviceContext().getService(IPaymentService.class.getName());
		return m_paymentService;	}

	@Override
	public IMonitorService getMonitorService() throws ServiceException {
		if (m_monitorService == null) 
			m_monitorService = (IMonitorService) m_context.serviceContext().getService(IMonitorService.class.getName());
		return m_monitorService;	}

	@Override
	public ILoggerService getLoggerService() throws ServiceException {
		if (m_loggerService == null) 
			m_loggerService = (ILoggerService) m_context.serviceContext().getService(ILoggerService.class.getName());
		return m_loggerService;		
	}

	@Override
	public IDataStoreService getDataStoreService() throws ServiceException {
		if (m_dataStoreService == null) 
			m_dataStoreService = (IDataStoreService) m_context.serviceContext().getService(IDataStoreService.class.getName());
		return m_dataStoreService;
	}

	@Override
	public IDirectoryService getDirectoryService() throws ServiceException {
		// Only available to the system domain
		if (!(this.m_application.getDomain().equals(DOMAIN_SYSTEM)))
			return null;
		if (m_directoryService == null) 
			m_directoryService = (IDirectoryService) m_context.serviceContext().getService(IDirectoryService.class.getName());
		return m_directoryService;
	}

	@Override
	public String getProperty(String name) {
		return m_context.getProperty(name);
	}

	@Override
	public String getMachineType() {
		return m_context.getMachineInfo().getMachineType();
	}

	@Override
	public String getPlainPort() {
		// The port is returned as the raw property string, not parsed.
		return m_context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_PLAIN_PORT);
	}

	@Override
	public String getSSLPort() {
		return m_context.getProperty(PROPERTY_ENGINE_NET_INCLUDE_SSL_PORT);
	}

	@Override
	public String getMachineHost() {
		return m_context.getMachineInfo().getPrivateHostName();
	}

	@Override
	public boolean doConnectToBus() {
		return m_context.doConnectToBus();
	}

	@Override
	public IMainBus getBus() {
		return this.m_context.getBus();
	}

	@Override
	public IPubSub getAppPubSubService() {
		return this.m_context.getAppPubSub();
	}

	@Override
	public IPubSub getAppRealTimeService() {
		return this.m_context.getAppRealTime();
	}

	@Override
	public IRemoteLoggingService getRemoteLoggingService() {
		return this.m_context.getRemoteLoggingService();
	}

	@Override
	public String getHttpProtocol() {
		return this.m_requestContext.getHttpProtocol();
	}

	/**
	 * Blocks construction without the request, response and application this class relies on.
	 */
	private ActionContext() {
	}
}
