/*
 * Pairs a comparable key with a data payload, ordering by key alone.
 */
package com.zenlafen.core.common.datastructure.skiplist;

/**
 * Implements a default Skip list key
 */
class SkipKey implements Comparable {
    private Comparable m_key = null;
    private Object m_data = null;

    public SkipKey(Comparable key, Object data) {
        m_key = key;
        m_data = data;
    }

    @Override
    public int compareTo(Object key) {
        // Any argument that is not a SkipKey throws ClassCastException.
        return m_key.compareTo(((SkipKey) key).m_key);
    }

    public Object getData() {
        return m_data;
    }

}
