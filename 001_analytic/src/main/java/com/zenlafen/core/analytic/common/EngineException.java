package com.zenlafen.core.analytic.common;

/**
 * Checked exception for failures starting the analytics Engine; it carries only a message.
 */
public class EngineException
  extends Exception
{
  public EngineException(String message)
  {
    super(message);
  }
}
