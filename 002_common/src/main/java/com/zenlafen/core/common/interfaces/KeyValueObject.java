package com.zenlafen.core.common.interfaces;

/**
 * A key/value object as a cursor hands it out of storage.
 */
public class KeyValueObject implements IKeyValueObject {
	private final String m_key;
	private final Object m_value;
	private final String m_type;

	public KeyValueObject(String key, Object value, String type) {
		m_key = key;
		m_value = value;
		m_type = type;
	}

	@Override
	public String getKey() {
		return m_key;
	}

	@Override
	public Object getValue() {
		return m_value;
	}

	@Override
	public String getType() {
		return m_type;
	}
}
