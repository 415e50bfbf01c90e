/*
 * Holds one analytic record: its type as the decimal string of a short, such as 12 becoming "12",
 * and its argument array. Both constructors are private, so records come from getRecord, and
 * setters can replace either field afterwards.
 */
package com.zenlafen.core.analytic.common;

import com.zenlafen.core.analytic.interfaces.IAnalyticRecord;

public class AnalyticRecord
  implements IAnalyticRecord
{
  private String m_type = null;
  private String[] m_arguments = null;
  
  private AnalyticRecord() {}
  
  private AnalyticRecord(short type, String[] arguments)
  {
    this.m_type = Short.toString(type);
    this.m_arguments = arguments;
  }
  
  @Override
  public String getType()
  {
    return this.m_type;
  }
  
  @Override
  public String[] getArguments()
  {
    return this.m_arguments;
  }
  
  public void setType(String type)
  {
    this.m_type = type;
  }
  
  public void setArguments(String[] arguments)
  {
    this.m_arguments = arguments;
  }
  
  /**
   * Copies the varargs into a new array of the same length; the record then keeps whatever array
   * it is given by reference.
   */
  public static String[] pack(String... arguments)
  {
    String[] args = new String[arguments.length];
    for (int ix = 0; ix < arguments.length; ix++) {
      args[ix] = arguments[ix];
    }
    return args;
  }
  
  public static synchronized IAnalyticRecord getRecord(short type, String[] arguments)
  {
    return new AnalyticRecord(type, arguments);
  }
}
