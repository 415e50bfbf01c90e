/*
 * Checks how ActionContext picks and builds an action, turns a request body into an object and
 * finds the directory service, plus one ByteResponse edge case. One ZenlaFenApplication is laid
 * out by AppFixture for the whole class. Each test builds ActionContext instances from a test
 * Request, a response proxy that records added response objects in m_responses, and a
 * ZenlaFenContext with empty properties.
 */
package com.zenlafen.core.common.service;

import static org.junit.jupiter.api.Assertions.*;

import com.zenlafen.core.common.application.AppFixture;
import com.zenlafen.core.common.application.ZenlaFenApplication;
import com.zenlafen.core.common.interfaces.IAction;
import com.zenlafen.core.common.interfaces.IDirectoryService;
import com.zenlafen.core.common.interfaces.IRequestContext;
import com.zenlafen.core.common.interfaces.IResponseContext;
import com.zenlafen.core.common.model.ByteResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionContextTest {
	@TempDir
	static File s_dir;
	static ZenlaFenApplication s_app;
	final ZenlaFenContext m_context = new ZenlaFenContext(new Properties());
	final List<Object> m_responses = new ArrayList<Object>();
	/**
	 * Every IResponseContext method other than addResponseObject returns null.
	 */
	final IResponseContext m_response = (IResponseContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IResponseContext.class },
			(proxy, method, args) -> method.getName().equals("addResponseObject") ? m_responses.add(args[0]) : null);

	@BeforeAll
	static void layOut() throws Exception {
		s_app = AppFixture.application(s_dir, "application.type.zenlafen", "system");
	}

	ActionContext context(String path, String contentType, String body, String xRequest) {
		// A null body gives a request with no bytes rather than an empty array.
		return new ActionContext(new Request(path, contentType, body == null ? null : body.getBytes(), xRequest), m_response, s_app, m_context, null, null);
	}

	@Test
	void getActionPicksMappingAndBuildsThroughApplicationLoader() {
		// Each row pairs a request path with the action class it should reach: /svc/more/x falls
		// back to the /svc prefix, /dir matches the mapping /dir/ without its slash, and /svcx is
		// not under /svc, so it reaches the root mapping.
		for (String[] pick : new String[][] { { "/svc/exact", "Exact" }, { "/svc/more/x", "Prefix" }, { "/dir", "Slash" }, { "/elsewhere", "Root" },
				{ "/svc/exact/a", "Exact" }, { "/svcx", "Root" } }) {
			IAction action = context(pick[0], null, null, null).getAction();
			assertEquals("app." + pick[1], action.getClass().getName(), pick[0]);
			// Actions are instantiated through the application's class loader, not the test's.
			assertSame(s_app.getApplicationClassLoader(), action.getClass().getClassLoader());
			action.execute();
		}
		// Each execute added its class name, so the list repeats the expected classes in path
		// order.
		assertEquals(List.of("Exact", "Prefix", "Slash", "Root", "Exact", "Root"), m_responses);
	}

	@Test
	void getObjectTurnsJsonWithClassNameIntoThatClass() throws Exception {
		// The className field names the class to build, and the unknown field other is ignored.
		String json = "{\"className\":\"app.Bean\",\"name\":\"n\",\"count\":2,\"other\":1}";
		// The body counts as JSON either by its content type or, for text/plain, by an X-Request
		// header of JSON.
		for (Object o : new Object[] { context("/svc", "application/json; charset=UTF-8", json, null).getObject(), context("/svc", "text/plain", json, "JSON").getObject() }) {
			assertSame(s_app.getApplicationClassLoader().loadClass("app.Bean"), o.getClass());
			assertEquals("n", o.getClass().getField("name").get(o));
			assertEquals(2, o.getClass().getField("count").get(o));
		}
		// Without className, or when the body is not marked as JSON, getObject returns the raw
		// bytes.
		assertArrayEquals("{\"name\":\"n\"}".getBytes(), (byte[]) context("/svc", "application/json", "{\"name\":\"n\"}", null).getObject());
		assertArrayEquals(json.getBytes(), (byte[]) context("/svc", "text/plain", json, null).getObject());
		assertNull(context("/svc", "application/json", "", null).getObject());
		// only the application's own classes are made from a body
		String map = "{\"className\":\"java.util.HashMap\",\"name\":\"n\"}";
		assertArrayEquals(map.getBytes(), (byte[]) context("/svc", "application/json", map, null).getObject());
	}

	@Test
	void streamResponseEndingEarlyHasNoMore() {
		// The stream holds 5 bytes against a declared length of 100; the head is prepended, and
		// the shortfall ends the response.
		ByteResponse response = new ByteResponse(new ByteArrayInputStream("short".getBytes()), 100, "head ".getBytes());
		assertArrayEquals("head short".getBytes(), response.getBytes());
		assertFalse(response.hasMore());
	}

	@Test
	void getDirectoryServiceAnswersOnlyInSystemDomain() throws Exception {
		IDirectoryService directory = (IDirectoryService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IDirectoryService.class }, (p, m, a) -> null);
		// Registered in this test's ZenlaFenContext, whose service context the ActionContext
		// reads.
		m_context.serviceContext().registerService(IDirectoryService.class.getName(), directory);
		assertSame(directory, context("/svc", null, null, null).getDirectoryService());
		// s_app is shared, so the domain is put back in finally for the other tests.
		s_app.setDomain("example.com");
		try {
			assertNull(context("/svc", null, null, null).getDirectoryService());
		} finally {
			s_app.setDomain("system");
		}
	}

	/** A request of the test's making: path mapping, content type, body and the X-Request header. */
	static class Request extends IRequestContext {
		final String m_path, m_contentType, m_xRequest;
		final byte[] m_bytes;

		Request(String path, String contentType, byte[] bytes, String xRequest) {
			m_path = path;
			m_contentType = contentType;
			m_bytes = bytes;
			m_xRequest = xRequest;
		}

		public String getPathMapping() { return m_path; }
		public String getContentType() { return m_contentType; }
		public byte[] getBytes() { return m_bytes; }
		/**
		 * Only the X-Request header is answered; every other name gives null.
		 */
		public String getHeader(String name) { return "X-Request".equals(name) ? m_xRequest : null; }
		public String getRequestMethod() { return "POST"; }
		public String getRequestUri() { return null; }
		public String getPath() { return null; }
		public String getContext() { return null; }
		public String getQueryString() { return null; }
		public String getFragment() { return null; }
		public String getMajorVersion() { return null; }
		public String getMinorVersion() { return null; }
		public String getHttpProtocol() { return null; }
		public String getContentLength() { return null; }
		public Map<String, String> getParameters() { return null; }
		public Map<String, String> getCookies() { return null; }
		public String getCookie(String name) { return null; }
		/**
		 * An empty map rather than null, unlike the other getters.
		 */
		public Map<String, String> getHeaders() { return new HashMap<String, String>(); }
		public boolean getKeepAlive() { return false; }
		public String getLastPathPart() { return null; }
		public URI getUri() { return null; }
		public String getDomain() { return null; }
		public IResponseContext getResponseContext() { return null; }
		public void setRequestUri(String v) {}
		public void setContext(String v) {}
		public void setPathMapping(String v) {}
		public void setFragment(String v) {}
		public void setMajorVersion(String v) {}
		public void setMinorVersion(String v) {}
		public void setHttpProtocol(String v) {}
		public void setContentLength(String v) {}
		public void setContentType(String v) {}
		public void setParameters(Map<String, String> v) {}
		public void setCookies(Map<String, String> v) {}
		public void setBytes(byte[] v) {}
		public void setCookie(String n, String v) {}
		public void setKeepAlive(boolean v) {}
		public void setLastPathPart(String v) {}
		public void setUri(URI v) {}
		public void setDomain(String v) {}
		public void setPath(String v) {}
		/**
		 * The test request always reports itself valid.
		 */
		public boolean isValid() { return true; }
		public void isValid(boolean v) {}
		public void setErrorPacket(byte[] b) {}
		public byte[] getErrorPacket() { return null; }
	}
}
