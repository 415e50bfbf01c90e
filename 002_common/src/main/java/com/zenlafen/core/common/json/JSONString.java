package com.zenlafen.core.common.json;

/**
 * The <code>JSONString</code> interface allows a <code>toJSONString()</code> method so it can specify the JSON text produced by toString or write.
 */
public interface JSONString {
    /**
     * The <code>toJSONString</code> method allows a class to produce its own JSON serialization.
     * 
     * @return A strictly syntactically correct JSON text.
     */
    public String toJSONString();
}
