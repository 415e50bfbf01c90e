package com.zenlafen.core.common.service;

import com.zenlafen.core.common.interfaces.IMainBus;
import com.zenlafen.core.common.interfaces.IPubSub;
import com.zenlafen.core.common.interfaces.IRemoteLoggingService;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.util.EC2Util;

import java.net.InetAddress;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's context: its properties, the services it started (registered by interface name)
 * and this machine's information. This engine has no bus, pub/sub or remote logging.
 */
public class ZenlaFenContext implements Literals {
	private static final String CLASS_NAME = ZenlaFenContext.class.getName();

	private final Properties m_properties;
	private final ServiceContext m_serviceContext = new ServiceContext();
	private final MachineInfo m_machineInfo = new MachineInfo();

	public ZenlaFenContext(Properties properties) {
		m_properties = properties;
	}

	public String getProperty(String name) {
		return m_properties.getProperty(name);
	}

	public ServiceContext serviceContext() {
		return m_serviceContext;
	}

	public MachineInfo getMachineInfo() {
		return m_machineInfo;
	}

	public boolean doConnectToBus() {
		return false;
	}

	public IMainBus getBus() {
		return null;
	}

	public IPubSub getAppPubSub() {
		return null;
	}

	public IPubSub getAppRealTime() {
		return null;
	}

	public IRemoteLoggingService getRemoteLoggingService() {
		return null;
	}

	/**
	 * The services the engine started, each under its interface's name.
	 */
	public static class ServiceContext {
		private final Map<String, Object> m_services = new ConcurrentHashMap<String, Object>();

		public void registerService(String name, Object service) {
			LOGGER.info(CLASS_NAME, "Registering service " + name);
			m_services.put(name, service);
		}

		public Object getService(String name) {
			return m_services.get(name);
		}
	}

	/**
	 * The machine type comes from the environment variable FF_ENV (local when unset).
	 */
	public static class MachineInfo {
		public String getMachineType() {
			String machineType = System.getenv(FF_ENV);
			return machineType == null ? DEPLOYMENT_TYPE_LOCAL : machineType;
		}

		public String getPrivateHostName() {
			if (DEPLOYMENT_TYPE_EC2.equals(getMachineType()))
				return EC2Util.getPrivateHostName();
			try {
				return InetAddress.getLocalHost().getHostName();
			} catch (Exception e) {
				LOGGER.logStackTrace(e);
				return null;
			}
		}
	}
}
