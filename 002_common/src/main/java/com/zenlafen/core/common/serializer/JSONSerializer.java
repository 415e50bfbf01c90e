/*
 * Turns objects into JSON and back with one shared Jackson 1.x ObjectMapper. Each method catches
 * its own failure, logs it and returns null, so callers must check for null rather than catch. The
 * content type and suffix start from Literals and can be replaced through the setters.
 */
package com.zenlafen.core.common.serializer;

import com.zenlafen.core.common.interfaces.ISerializer;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;

import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The JSON serializer (Jackson 1.x). Without a given type, the type is taken from the "class"
 * key, and a map is given when there is none.
 */
public class JSONSerializer implements ISerializer {
	private static final String CLASS_NAME = JSONSerializer.class.getName();
	public static final String CONTENT_TYPE = Literals.MIME_TYPE_JSON;
	private static final String CLASS_KEY = "class";
	/**
	 * Built once and shared by all instances; JSON properties with no matching field are skipped
	 * rather than failing the read.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private String m_contentType = CONTENT_TYPE;
	private String m_suffix = Literals.RESOURCE_SUFFIX_JSON;

	@Override
	public String getContentType() {
		return m_contentType;
	}

	@Override
	public String getSuffix() {
		return m_suffix;
	}

	@Override
	public void setContentType(String contentType) {
		m_contentType = contentType;
	}

	@Override
	public void setSuffix(String suffix) {
		m_suffix = suffix;
	}

	@Override
	public Object deserialize(String input, Class returnType, ClassLoader classLoader) {
		try {
			return MAPPER.readValue(input, returnType);
		} catch (Exception e) {
			LOGGER.logStackTrace(e);
			return null;
		}
	}

	@Override
	public Object deserialize(String input, ClassLoader classLoader) {
		try {
			JsonNode node = MAPPER.readTree(input);
			// For example, {"class":"a.B","x":1} is read as a.B loaded through the given loader,
			// while {"x":1}, or a class value that is not text, gives a Map.
			JsonNode className = node.get(CLASS_KEY);
			if (className == null || !className.isTextual())
				return MAPPER.readValue(node, Map.class);
			// Class.forName with initialize true runs the class's static initializers the first
			// time it is loaded.
			return MAPPER.readValue(node, Class.forName(className.getTextValue(), true, classLoader));
		} catch (Exception e) {
			LOGGER.logStackTrace(e);
			return null;
		}
	}

	@Override
	public Object deserialize(String input) {
		// Uses this class's own loader, so a "class" value resolves only to types that loader can
		// see.
		return deserialize(input, JSONSerializer.class.getClassLoader());
	}

	@Override
	public String serialize(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			// Only the exception message is logged here, not the stack trace as in the read
			// methods.
			LOGGER.error(CLASS_NAME, "Cannot serialize " + o.getClass().getName() + ": " + e.getMessage());
			return null;
		}
	}
}
