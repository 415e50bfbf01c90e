package com.zenlafen.core.common.interfaces;

/**
 * Classes that extend this class can automatically be loaded by the cortex upon initialization. 
 * 
 * When a matching request is performed then the `check` method will be invoked. The return of 
 * the `check` method instructs the cortex as to whether or not to perform the requested operation. 
 */

public abstract class IPermissionAction {
	/**
	 * Stays null until setContext runs.
	 */
	private IActionContext m_context = null;
	/**
	 * The target is untyped; what it holds depends on the request being checked.
	 */
	public abstract boolean check(Object target);
	public IActionContext getContext() {
		return m_context;
	}
	
	public void setContext(IActionContext context) {
		m_context = context;
	}
}
