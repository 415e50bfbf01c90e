/*
 * Pairs a record type with its expected argument count, both as strings; Engine parses the count
 * to check each record.
 */
package com.zenlafen.core.analytic.common;

public class RecordType
{
  private String m_type = null;
  private String m_count = null;
  
  public String getType()
  {
    return this.m_type;
  }
  
  public String getCount()
  {
    return this.m_count;
  }
  
  public void setType(String type)
  {
    this.m_type = type;
  }
  
  public void setCount(String count)
  {
    this.m_count = count;
  }
}
