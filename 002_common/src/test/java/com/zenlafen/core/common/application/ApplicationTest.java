/*
 * Checks that ZenlaFenApplication.initialize reads the fixture's descriptors and compiled classes,
 * how quiescing behaves for each application type, that the descriptor parser keeps nothing from a
 * document it failed to read, and that RubyApplication reads its descriptors from WEB-INF/config.
 * Each test gets a fresh temporary directory through m_dir.
 */
package com.zenlafen.core.common.application;

import static org.junit.jupiter.api.Assertions.*;

import com.zenlafen.core.common.literals.Literals;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationTest {
	@TempDir
	File m_dir;

	@Test
	void initializeReadsDescriptorsAndClasses() throws Exception {
		// The domain is passed as Example.COM; every value derived from it below comes back
		// lowercased and, joined to the context name shop, gives example.com.shop.
		ZenlaFenApplication app = AppFixture.application(m_dir, "application.type.zenlafen", "Example.COM");
		assertEquals("started", app.getStatus());
		assertEquals(Set.of("/svc/exact", "/svc", "/dir/", "/"), app.getActionMap().keySet());
		assertEquals("app.Exact", app.getActionMap().get("/svc/exact").getClassName());
		// The guard is mapped at /svc, so a deeper path such as /svc/a/b still finds it.
		assertEquals("app.Guard", app.getPermissionResource("/svc/a/b").getClassName());
		// The padded name " k " is trimmed to k, and the parameter with an empty value is left
		// out.
		assertEquals(Map.of("k", "v"), app.getOnloadResource("boot").getParameters());
		assertEquals(List.of("ext.one", "ext.two"), app.getExterns());
		ApplicationDataSource dataSource = app.getApplicationDataSource();
		// The database name comes not from the descriptor but from domain and context name
		// together.
		assertEquals(List.of("u", "p", "example.com.shop", List.of("c1", "c2")), List.of(dataSource.getDatabaseUser(),
				dataSource.getDatabasePassword(), dataSource.getDatabaseName(), dataSource.getDatabaseCollections()));
		assertEquals("example.com", app.getDomain());
		assertEquals("example.com.shop", app.getLoggingContext());
		assertTrue(app.isDefault());
		assertEquals(List.of("a.com", "b.com"), app.getMaps());
		assertEquals(List.of("orders.xml"), app.getApplicationObjectMapList());
		ApplicationMetadata metadata = app.toMetadata();
		assertSame(app.getActionMap(), metadata.getActionMap());
		assertEquals(List.of("shop", "example.com", "example.com.shop", "started", "application.type.zenlafen"), List.of(metadata.getApplicationContext(),
				metadata.getDomain(), metadata.getLoggingContext(), metadata.getStatus(), metadata.getApplicationType()));
		assertEquals(List.of(new File(m_dir, "app/WEB-INF/classes").toURI().toURL().toString()), metadata.getUrls());
		assertEquals(List.of("orders.xml"), metadata.getApplicationObjectMapList());
		ClassLoader loader = app.getApplicationClassLoader();
		// The application loader itself defines app.Bean rather than handing it to a parent
		// loader.
		assertSame(loader, loader.loadClass("app.Bean").getClassLoader());
		// longest-prefix fallback
		assertEquals("/svc/exact", app.getActionResource("/svc/exact/a/b").getMapping());
		assertEquals("/svc", app.getActionResource("/svc/other").getMapping());
		// Although / is mapped, getActionResource does not fall back to it;
		// ActionContext.getAction does, as ActionContextTest shows with /elsewhere.
		assertNull(app.getActionResource("/nothing"));
		// only a noserver application quiesces
		assertFalse(app.isQuiescable());
		app.quiesce();
		assertFalse(app.isQuiesced());
		assertSame(loader, app.getApplicationClassLoader());
		// unless made quiescable, and then it comes back too
		app.setQuiescable(true);
		app.quiesce();
		assertNotNull(app.unQuiesce());
	}

	@Test
	void noserverApplicationQuiescesAndUnquiesces() throws Exception {
		// With the noserver type the descriptor's database user u is replaced by foo.
		ZenlaFenApplication app = AppFixture.application(m_dir, "application.type.noserver", "system");
		assertEquals("foo", app.getApplicationDataSource().getDatabaseUser());
		ClassLoader loader = app.getApplicationClassLoader();
		app.quiesce();
		// Quiescing writes a quiesced marker file under WEB-INF and drops the class loader.
		File quiesced = new File(m_dir, "app/WEB-INF/quiesced");
		assertTrue(quiesced.exists() && app.isQuiesced());
		assertNull(app.getApplicationClassLoader());

		// A second instance over the same directory sees the marker and starts quiesced; it also
		// takes its database user from the system property, cleared in finally so later tests see
		// the default.
		ZenlaFenApplication restarted = new ZenlaFenApplication();
		System.setProperty(Literals.PROPERTY_MODULE_NOSERVER_DATABASE_USER, "admin");
		try {
			restarted.initialize(new File(m_dir, "app"));
		} finally {
			System.clearProperty(Literals.PROPERTY_MODULE_NOSERVER_DATABASE_USER);
		}
		assertEquals("admin", restarted.getApplicationDataSource().getDatabaseUser());
		assertTrue(restarted.isQuiesced());
		assertNull(restarted.getApplicationClassLoader());

		// unQuiesce removes the marker and builds a new loader that can still load the compiled
		// classes.
		ClassLoader rebuilt = app.unQuiesce();
		assertFalse(quiesced.exists() || app.isQuiesced());
		assertNotSame(loader, rebuilt);
		assertSame(rebuilt, app.getApplicationClassLoader());
		assertEquals("app.Bean", rebuilt.loadClass("app.Bean").getName());
	}

	@Test
	void parseReportsAnUnreadableDescriptor() throws Exception {
		ZenlaFenDescriptorParser parser = new ZenlaFenDescriptorParser();
		File xml = new File(AppFixture.write(new File(m_dir, "zenlafen.xml"), "<zenlafen><default-application-type>t</default-application-type></zenlafen>"));
		parser.parse(xml);
		AppFixture.write(xml, "<zenlafen>");
		// The unclosed root element makes parse throw.
		assertThrows(DescriptorParserException.class, () -> parser.parse(xml));
		assertNull(parser.parseDefaultApplicationType()); // not the earlier document's
	}

	@Test
	void rubyApplicationInitializesFromConfig() throws Exception {
		AppFixture.write(new File(m_dir, "WEB-INF/config/zenlafen.xml"), "<zenlafen><default-application-type>application.type.ruby</default-application-type></zenlafen>");
		RubyApplication app = new RubyApplication();
		app.initialize(m_dir);
		assertEquals("stopped", app.getStatus()); // no context.xml
		AppFixture.write(new File(m_dir, "WEB-INF/config/context.xml"), "<context name=\"blog\" domain=\"Example.com\" map=\"x.com\"/>");
		app.initialize(m_dir);
		// Unlike ZenlaFenApplication, the domain keeps its case here, giving Example.com.blog, and
		// the application path is the directory passed to initialize.
		assertEquals(List.of("started", "blog", "Example.com", "Example.com.blog", "application.type.ruby", m_dir.getAbsolutePath()),
				List.of(app.getStatus(), app.getApplicationContext(), app.getDomain(), app.getLoggingContext(), app.getApplicationType(), app.getApplicationPath()));
		assertEquals(List.of("x.com"), app.getMaps());
		// context.xml has no default attribute, which leaves isDefault false.
		assertFalse(app.isDefault());
		assertEquals("blog", app.toMetadata().getApplicationContext());
	}
}
