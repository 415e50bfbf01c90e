package com.zenlafen.core.analytic.common;

/**
 * Checked exception for failures in the FileQueue queuer and processor; it carries only a message.
 */
public class FileQueueException
  extends Exception
{
  public FileQueueException(String message)
  {
    super(message);
  }
}
