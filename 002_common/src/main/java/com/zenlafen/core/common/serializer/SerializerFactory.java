package com.zenlafen.core.common.serializer;

import com.zenlafen.core.common.interfaces.ISerializer;

/**
 * Gives the serializer for a content type, or null when there is none. Parameters such as
 * "; charset=UTF-8" are ignored.
 */
public class SerializerFactory {

	private SerializerFactory() {
	}

	public static ISerializer get(String contentType) {
		if (contentType == null)
			return null;
		String mimeType = contentType.split(";")[0].trim();
		if (JSONSerializer.CONTENT_TYPE.equalsIgnoreCase(mimeType))
			return new JSONSerializer();
		return null;
	}
}
