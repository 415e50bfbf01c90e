/*
 * Carries the engine's settings as plain strings plus a record type list, filled through setters
 * and read by Engine when it starts. Numeric values stay as text; Engine parses the queue sizes
 * with Integer.parseInt, so non-numeric text makes startup fail with EngineException.
 */
package com.zenlafen.core.analytic.common;

import java.util.List;

public class EngineConfiguration
{
  /**
   * Capacity of the in-memory record buffer; it must parse to a positive int, since
   * ArrayBlockingQueue rejects zero or less.
   */
  private String m_queueSize = null;
  /**
   * Resolved under the directory named by the system property
   * com.zenlafen.system.deploy.directory.
   */
  private String m_analyticDirectory = null;
  /**
   * Passed as the limit to the file queue recorder built at startup.
   */
  private String m_maxQueueSize = null;
  private List<RecordType> m_recordTypeList = null;
  private String m_privateHost = null;
  private String m_ffvs = null;
  private String m_engineId = null;
  
  public String getQueueSize()
  {
    return this.m_queueSize;
  }
  
  public String getAnalyticDirectory()
  {
    return this.m_analyticDirectory;
  }
  
  public String getMaxQueueSize()
  {
    return this.m_maxQueueSize;
  }
  
  public List<RecordType> getRecordTypes()
  {
    return this.m_recordTypeList;
  }
  
  public String getFfvs()
  {
    return this.m_ffvs;
  }
  
  public String getPrivateHost()
  {
    return this.m_privateHost;
  }
  
  public String getEngineId()
  {
    return this.m_engineId;
  }
  
  public void setQueueSize(String queueSize)
  {
    this.m_queueSize = queueSize;
  }
  
  public void setAnalyticDirectory(String analyticDirectory)
  {
    this.m_analyticDirectory = analyticDirectory;
  }
  
  public void setMaxQueueSize(String maxQueueSize)
  {
    this.m_maxQueueSize = maxQueueSize;
  }
  
  public void setRecordTypes(List<RecordType> recordTypes)
  {
    this.m_recordTypeList = recordTypes;
  }
  
  public void setFfvs(String ffvs)
  {
    this.m_ffvs = ffvs;
  }
  
  public void setPrivateHost(String privateHost)
  {
    this.m_privateHost = privateHost;
  }
  
  public void setEngineId(String engineId)
  {
    this.m_engineId = engineId;
  }
}
