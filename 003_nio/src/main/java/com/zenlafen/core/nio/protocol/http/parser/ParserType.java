package com.zenlafen.core.nio.protocol.http.parser;

/**
 * What an HTTPParser reads. Only requests are read.
 */
public enum ParserType
{
	HTTP_REQUEST
}
