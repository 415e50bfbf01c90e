package com.zenlafen.core.analytic.common;

/**
 * Checked exception for failures in Engine.write (an invalid record or an interrupted enqueue).
 */
public class EngineWriterException
  extends Exception
{
  public EngineWriterException(String message)
  {
    super(message);
  }
}
