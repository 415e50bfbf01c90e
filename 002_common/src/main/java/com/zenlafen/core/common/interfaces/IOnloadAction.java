package com.zenlafen.core.common.interfaces;

import java.util.Map;

/**
 * Classes that extend this class can automatically be loaded at startup. 
 * In addition, classes must also be registered in an "onload" file.  
 * An on-load action can be associated with any application or with all applications. 
 * The name of each file in the "onload" folder indicates 
 * the name of the application with which the "onload" action
 * should be associated.  If the name of the file is "default.&lt;fully_qualified_class_name&gt;.nop" 
 * then the on-load action is associated with &lt;ALL&gt; applications in that domain. Otherwise the "onload" 
 * file name must be "&lt;application_name&gt;.&lt;fully_qualified_class_name&gt;.nop".
 * An "onload" file can contain parameters is the form key=value
 * separated by newlines, which will be passed to the execute method
 * of the class as a Map<String, String>.
 */

public abstract class IOnloadAction {
	/**
	 * Stays null until setContext runs, so execute and unload see a context only after it has been
	 * injected.
	 */
	private IActionContext m_context = null;
	/**
	 * Receives the key=value pairs from the onload file as strings. Any exception thrown here
	 * propagates to the caller that runs the action.
	 */
	public abstract void execute(Map<String,String> parameters) throws Exception;  // called at startup time
	
	/** 
	 * Method called on the Onload action when the application is unloaded. It must implement the stopping of all child threads.
	 * 
	 * @throws Exception
	 */
	public abstract void unload() throws Exception;
	
	public IActionContext getContext() {
		return m_context;
	}
	
	public void setContext(IActionContext context) {
		m_context = context;
	}
}
