package com.zenlafen.core.common.interfaces;

/*
 * This interface is to allow different implementations of a
 * simple Writer.
 */
public interface IWriter {

    /**
     * The implementation chooses where the text goes; close ends the writer.
     */
    public void write(String text);

    public void close();
}
