/*
 * Six HTTP request methods, in declaration order starting with POST, which also fixes their
 * ordinals.
 */
package com.zenlafen.core.common.model;

public enum HttpMethod
{
	POST, GET, PUT, DELETE, OPTIONS, HEAD
}
