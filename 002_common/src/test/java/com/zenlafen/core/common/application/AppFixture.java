/*
 * Builds a throwaway application under a root directory and returns it initialized. It writes a
 * zenlafen.xml with one action and mapping per ACTIONS row plus permission, onload, externs and
 * database sections, a context.xml carrying the given domain, and an orders.xml map. It then
 * compiles generated action sources and a Bean class into WEB-INF/classes. initialize runs last,
 * only after compilation succeeded, so descriptors and classes are all in place when the
 * application reads them.
 */
package com.zenlafen.core.common.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenlafen.core.common.interfaces.IAction;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Lays out an application directory (WEB-INF/zenlafen.xml, context.xml, classes compiled into
 * WEB-INF/classes) and initializes it.
 */
public final class AppFixture {
	/** Action class (package app) and its url-pattern. */
	public static final String[][] ACTIONS = { { "Exact", "/svc/exact" }, { "Prefix", "/svc" }, { "Slash", "/dir/" }, { "Root", "/" } };

	public static ZenlaFenApplication application(File root, String type, String domain) throws Exception {
		File app = new File(root, "app"), webInf = new File(app, "WEB-INF"), classes = new File(webInf, "classes");
		classes.mkdirs();
		StringBuilder xml = new StringBuilder("<zenlafen><default-application-type>" + type + "</default-application-type>");
		// The compile classpath is the directory or jar IAction was loaded from, so the generated
		// actions can extend it.
		List<String> compile = new ArrayList<String>(List.of("-d", classes.getPath(), "-cp",
				new File(IAction.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()));
		for (String[] action : ACTIONS) {
			xml.append("<action><action-name>" + action[0] + "</action-name><action-class>app." + action[0] + "</action-class></action>"
					+ "<action-mapping><action-name>" + action[0] + "</action-name><url-pattern>" + action[1] + "</url-pattern></action-mapping>");
			// Each generated action's execute adds its own name as the response object, which lets
			// tests see which class a path reached.
			compile.add(write(new File(root, "src/" + action[0] + ".java"), "package app; public class " + action[0] + " extends "
					+ IAction.class.getName() + " { public void execute() { getContext().addResponseObject(\"" + action[0] + "\"); } }"));
		}
		compile.add(write(new File(root, "src/Bean.java"), "package app; public class Bean { public String name; public int count; }"));
		// ApplicationTest expects the padded parameter name " k " to come back as k and the
		// empty-valued parameter to be absent.
		xml.append("<permission><permission-name>guard</permission-name><permission-class>app.Guard</permission-class></permission>"
				+ "<permission-mapping><permission-name>guard</permission-name><url-pattern>/svc</url-pattern></permission-mapping>"
				+ "<onload><onload-name>boot</onload-name><onload-class>app.Boot</onload-class>"
				+ "<onload-parameter name=\" k \" value=\"v\"/><onload-parameter name=\"empty\" value=\"\"/></onload>"
				+ "<externs><extern>ext.one</extern><extern>ext.two</extern></externs>"
				+ "<database><database-user>u</database-user><database-password>p</database-password>"
				+ "<database-collection>c1</database-collection><database-collection>c2</database-collection></database></zenlafen>");
		write(new File(webInf, "zenlafen.xml"), xml.toString());
		write(new File(webInf, "context.xml"), "<context name=\"shop\" domain=\"" + domain + "\" default=\"true\" map=\"a.com, b.com\"/>");
		write(new File(classes, "orders.xml"), "<map/>");
		// A nonzero compiler status fails the test here rather than later inside initialize.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, compile.toArray(new String[0])));
		ZenlaFenApplication application = new ZenlaFenApplication();
		application.initialize(app);
		return application;
	}

	public static String write(File file, String text) throws Exception {
		// Missing parent folders are created first, so callers can name files in directories that
		// do not exist yet.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}
}
