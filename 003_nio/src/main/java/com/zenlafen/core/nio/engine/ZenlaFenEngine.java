/*
 * Boots the engine from a deploy directory named by a system property. loadProperties merges the
 * configuration files with the system properties into the context, and an analytics engine starts
 * when its configuration is named. The store and queue directories are then created, and
 * loadApplications finds the deployed applications. These go to a RequestDispatcher that is
 * subscribed to a NetService before the service is registered in the context and started, so every
 * server it starts delivers requests to the dispatcher.
 */
package com.zenlafen.core.nio.engine;

import com.zenlafen.core.analytic.common.EngineConfiguration;
import com.zenlafen.core.analytic.engine.Engine;
import com.zenlafen.core.common.application.RubyApplication;
import com.zenlafen.core.common.application.ZenlaFenApplication;
import com.zenlafen.core.common.interfaces.IApplication;
import com.zenlafen.core.common.interfaces.INetService;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.service.ZenlaFenContext;
import com.zenlafen.core.nio.common.MimeTypes;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * The engine's start: reads the deploy directory's configuration, starts the analytics engine,
 * initializes the deployed applications and serves their actions over HTTP and HTTPS.
 */
public class ZenlaFenEngine implements Literals {
	private static final String CLASS_NAME = ZenlaFenEngine.class.getName();

	public static void main(String[] args) throws Exception {
		start();
		// The main thread waits, so the engine runs until it is stopped.
		Thread.currentThread().join();
	}

	/**
	 * Starts the engine on the deploy directory that the system property names.
	 */
	public static void start() throws Exception {
		String deployDirectory = System.getProperty(PROPERTY_DEPLOY_DIRECTORY);
		if (deployDirectory == null)
			throw new IllegalStateException("Set the system property " + PROPERTY_DEPLOY_DIRECTORY);
		Properties properties = loadProperties(deployDirectory);
		ZenlaFenContext context = new ZenlaFenContext(properties);

		String analyticConfiguration = context.getProperty(PROPERTY_ANALYTIC_ENGINE_CONFIGURATION);
		if (analyticConfiguration != null) {
			// The analytics configuration is JSON read with Jackson; a relative path is taken from
			// the deploy directory, as is the analytics directory that the configuration names.
			EngineConfiguration configuration = new ObjectMapper().readValue(resolve(deployDirectory, analyticConfiguration), EngineConfiguration.class);
			File analyticDirectory = new File(deployDirectory, configuration.getAnalyticDirectory());
			analyticDirectory.mkdirs();
			Engine.start(analyticDirectory.getAbsolutePath(), configuration);
		}

		// The content types for bin and war files are passed to setBlobMimeType before any server
		// starts.
		MimeTypes.setBlobMimeType(MimeTypes.getContentType("bin"));
		MimeTypes.setBlobMimeType(MimeTypes.getContentType(com.zenlafen.core.nio.common.Literals.SUFFIX_WAR));
		new File(deployDirectory, DEPLOYMENT_DIRECTORY_STORE).mkdirs();
		new File(deployDirectory, DEPLOYMENT_DIRECTORY_QUEUE).mkdirs();

		NetService netService = new NetService();
		// The subscription has to come before start, which hands the subscriber list to each
		// server.
		netService.subscribe(new RequestDispatcher(context, loadApplications(deployDirectory)));
		context.serviceContext().registerService(INetService.class.getName(), netService);
		netService.start(context);
		LOGGER.forceInfo(CLASS_NAME, "engine started on " + deployDirectory);
	}

	/**
	 * conf/config.properties, then conf/config_include.properties; a system property of the same
	 * name wins. The result is published as system properties where none is set, for the code
	 * that reads those (the log level, the encrypted deploy flag).
	 */
	private static Properties loadProperties(String deployDirectory) throws Exception {
		Properties properties = new Properties();
		// The include file loads second, so its values replace those of the same name from the
		// first file; a missing file is skipped.
		for (String name : new String[] { CONFIG_PROPERTIES, CONFIG_INCLUDE_PROPERTIES }) {
			File file = new File(deployDirectory, name);
			if (file.exists()) {
				InputStream inputStream = new FileInputStream(file);
				try {
					properties.load(inputStream);
				} finally {
					inputStream.close();
				}
			}
		}
		// For example, with a=1 in the first file, a=2 in the include file and a=3 as a system
		// property, a ends as 3. Without the system property it ends as 2 and is also set as a
		// system property.
		for (String name : properties.stringPropertyNames()) {
			String value = System.getProperty(name);
			if (value != null)
				properties.setProperty(name, value);
			else
				System.setProperty(name, properties.getProperty(name));
		}
		// Set last, so this entry always equals the directory actually used, whatever the files
		// say.
		properties.setProperty(PROPERTY_DEPLOY_DIRECTORY, deployDirectory);
		return properties;
	}

	private static File resolve(String deployDirectory, String name) {
		File file = new File(name);
		return file.isAbsolute() ? file : new File(deployDirectory, name);
	}

	/**
	 * Every application under domain/<domain>/<context>.
	 */
	private static List<IApplication> loadApplications(String deployDirectory) {
		List<IApplication> applications = new ArrayList<IApplication>();
		FileFilter directories = new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		};
		File[] domains = new File(deployDirectory, DEPLOYMENT_DIRECTORY_DOMAIN).listFiles(directories);
		// A missing domain directory makes listFiles return null, which is treated as no domains.
		for (File domain : domains == null ? new File[0] : domains) {
			for (File directory : domain.listFiles(directories)) {
				IApplication application = null;
				File webInf = new File(directory, DEPLOYMENT_DIRECTORY_WEB_INF);
				// A descriptor directly in webInf makes a ZenlaFen application and is checked
				// first. One under webInf's config package directory makes a Ruby application, and
				// a directory with neither is skipped.
				if (new File(webInf, DEPLOYMENT_DESCRIPTOR_ZENLAFEN).exists())
					application = new ZenlaFenApplication();
				else if (new File(new File(webInf, PACKAGE_DIRECTORY_CONFIG), DEPLOYMENT_DESCRIPTOR_ZENLAFEN).exists())
					application = new RubyApplication();
				if (application != null) {
					application.initialize(directory);
					applications.add(application);
					LOGGER.info(CLASS_NAME, "application domain[" + application.getDomain() + "] context[" + application.getApplicationContext() + "]");
				}
			}
		}
		// The order follows listFiles, which fixes none; RequestDispatcher falls back to the last
		// default application of a domain in this order.
		return applications;
	}
}
