package com.zenlafen.core.analytic.common;

/**
 * Checked exception for failures in the FileSegment writer and reader; it carries only a message.
 */
public class FileSegmentException
  extends Exception
{
  public FileSegmentException(String message)
  {
    super(message);
  }
}
