/*
 * Converts objects to and from strings, tagged with a content type and a file suffix. The
 * deserialize overloads optionally take a target class and a class loader for resolving types.
 */
package com.zenlafen.core.common.interfaces;

/*
 * The interface to all implementations of serialize/deserialize
 */
public interface ISerializer {
    String getContentType();

    String getSuffix();

    void setContentType(String contentType);

    void setSuffix(String suffix);

    Object deserialize(String input, Class returnType, ClassLoader classLoader);

    Object deserialize(String input, ClassLoader classLoader);

    Object deserialize(String input);

    String serialize(Object o);
}
