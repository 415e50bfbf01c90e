package com.zenlafen.core.common.application;

import com.zenlafen.core.common.interfaces.IApplication;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads an application's classes from its WEB-INF/lib jars and WEB-INF/classes. An encrypted
 * application's classes come through ZenlaFenCL. The application is named for the caller's sake;
 * the loader needs only its URLs.
 */
public class ApplicationClassLoader extends URLClassLoader {
	private final ZenlaFenCL m_encryptedClassLoader;

	public ApplicationClassLoader(URL[] urls, ClassLoader parent, boolean encrypted, IApplication application) {
		super(urls, parent);
		m_encryptedClassLoader = encrypted ? new ZenlaFenCL(urls, parent) : null;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (m_encryptedClassLoader != null)
			return m_encryptedClassLoader.loadClass(name, resolve);
		return super.loadClass(name, resolve);
	}
}
