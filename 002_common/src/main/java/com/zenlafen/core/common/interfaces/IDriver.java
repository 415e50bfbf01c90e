package com.zenlafen.core.common.interfaces;

/*
 * Single top level driver for a database connector
 */
public interface IDriver {

}
