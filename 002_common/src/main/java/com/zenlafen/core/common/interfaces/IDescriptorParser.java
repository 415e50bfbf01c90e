/*
 * Parses a descriptor File, reporting problems as DescriptorParserException.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.application.DescriptorParserException;

import java.io.File;

public interface IDescriptorParser {

    void parse(File f) throws DescriptorParserException;
}
