/*
 * Buffers analytic records in a bounded in-memory queue and hands them on a daemon thread to a
 * file-backed queuer. The two-argument start builds the single engine, which instance() and
 * getWriter() then return. write checks each record's type and argument count against the loaded
 * record types before a blocking put, and run takes records, parses the type back to an int and
 * queues a FileQueueRecord. stop clears the run flag and DO_COLLECT and interrupts the thread so a
 * blocked take ends the loop. The static PRIVATE_HOST, FFVS_ID and ENGINE_ID fields hold
 * configuration values copied at start.
 */
package com.zenlafen.core.analytic.engine;

import com.zenlafen.core.analytic.common.EngineConfiguration;
import com.zenlafen.core.analytic.common.EngineException;
import com.zenlafen.core.analytic.common.EngineWriterException;
import com.zenlafen.core.analytic.common.RecordType;
import com.zenlafen.core.analytic.file.FileQueue;
import com.zenlafen.core.analytic.file.FileQueueRecord;
import com.zenlafen.core.analytic.interfaces.IAnalyticRecord;
import com.zenlafen.core.analytic.interfaces.IEngine;
import com.zenlafen.core.analytic.interfaces.IEngineWriter;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordQueuer;
import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class Engine
  implements IEngineWriter, IEngine, Literals, Runnable
{
  private static final String CLASS_NAME = Engine.class.getName();
  private static Engine m_engine = null;
  /**
   * Set true by both start overloads and false by stop.
   */
  public static boolean DO_COLLECT = false;
  /**
   * These three stay null until a start overload copies them from the configuration.
   */
  public static String PRIVATE_HOST = null;
  public static String FFVS_ID = null;
  public static String ENGINE_ID = null;
  private Thread m_engineThread = null;
  private IFileQueueRecordQueuer m_recordQueuer = null;
  private boolean m_doRun = true;
  /**
   * Bounded buffer between write callers and the engine thread; put blocks callers while it is
   * full.
   */
  private ArrayBlockingQueue<IAnalyticRecord> m_queue = null;
  private Map<String, RecordType> m_recordTypeMap = null;
  
  private Engine() {}
  
  private Engine(EngineConfiguration configuration)
    throws EngineException
  {
    try
    {
      // A queue size of zero or less makes this throw, and the catch rethrows it as
      // EngineException.
      this.m_queue = new ArrayBlockingQueue<IAnalyticRecord>(Integer.parseInt(configuration
        .getQueueSize()));
      // The directory is the deploy directory property joined with the configured name, e.g.
      // /opt/app and analytic give /opt/app/analytic.
      this.m_recordQueuer = FileQueue.getFileQueueRecordQueuer(new File(System
        .getProperty("com.zenlafen.system.deploy.directory") + 
        File.separator + configuration.getAnalyticDirectory()), Integer
        .parseInt(configuration.getMaxQueueSize()));
      
      // Types, queue and queuer are in place before the thread starts, so run and write find them
      // set; m_engine is assigned only after that, so instance() returns null until setup
      // succeeds.
      load(configuration.getRecordTypes());
      this.m_engineThread = new Thread(this);
      // As a daemon the thread does not keep the JVM alive.
      this.m_engineThread.setDaemon(true);
      this.m_engineThread.start();
      m_engine = this;
      DO_COLLECT = true;
      PRIVATE_HOST = configuration.getPrivateHost();
      FFVS_ID = configuration.getFfvs();
      ENGINE_ID = configuration.getEngineId();
      LOGGER.info(CLASS_NAME, "collecting analytics started");
    }
    catch (Exception e)
    {
      LOGGER.logStackTrace(e);
      throw new EngineException(e.getMessage());
    }
  }
  
  @Override
  public void write(IAnalyticRecord record)
    throws EngineWriterException
  {
    // Validation runs outside the try, so a non-numeric configured count escapes as
    // NumberFormatException rather than EngineWriterException.
    if (!valid(record)) {
      throw new EngineWriterException("Invalid record");
    }
    try
    {
      // An interrupt while waiting for space is rethrown as EngineWriterException.
      this.m_queue.put(record);
    }
    catch (Exception e)
    {
      LOGGER.logStackTrace(e);
      throw new EngineWriterException(e.getMessage());
    }
  }
  
  @Override
  public IEngineWriter getWriter()
  {
    // Returns the static engine, not necessarily the instance it is called on.
    return m_engine;
  }
  
  public static IEngine instance()
  {
    return m_engine;
  }
  
  public static void start(String analyticDirectory, EngineConfiguration configuration)
    throws EngineException
  {
    new Engine(configuration);
  }
  
  // Only sets the static collection settings; no engine thread is started.
  public static void start(EngineConfiguration configuration)
    throws EngineException
  {
    try
    {
      DO_COLLECT = true;
      PRIVATE_HOST = configuration.getPrivateHost();
      FFVS_ID = configuration.getFfvs();
      ENGINE_ID = configuration.getEngineId();
    }
    catch (Exception e) {}
  }
  
  @Override
  public void addRecordTypes(List<RecordType> recordTypeList)
  {
    // Unlike load, an already registered type keeps its entry and the new one is skipped.
    for (RecordType recordType : recordTypeList)
    {
      if (this.m_recordTypeMap.containsKey(recordType.getType()))
      {
        LOGGER.warn(CLASS_NAME, "record type[" + recordType.getType() + "] exists ... skipping");
      }
      else {
        this.m_recordTypeMap.put(recordType.getType(), recordType);
      }
    }
  }
  
  @Override
  public void stop()
  {
    try
    {
      LOGGER.info(CLASS_NAME, "shutting down");
      // Clearing m_doRun before interrupting lets run treat the InterruptedException from take as
      // shutdown and return instead of logging it.
      this.m_doRun = false;
      DO_COLLECT = false;
      this.m_engineThread.interrupt();
    }
    catch (Exception e) {}
  }
  
  @Override
  public void run()
  {
    for (;;)
    {
      if (!this.m_doRun) {
        break;
      }
      try
      {
        IAnalyticRecord record = this.m_queue.take();
        // A record taken after stop is dropped, and the loop then exits at the top check.
        if ((!this.m_doRun) || (record == null)) {
          continue;
        }
        // The type text goes back to an int, e.g. "12" becomes 12; a failure here is logged and
        // the loop goes on with the next record.
        this.m_recordQueuer.queue(FileQueueRecord.getRecord(Integer.parseInt(record
          .getType()), record.getArguments()));
      }
      catch (Exception e)
      {
        if (!this.m_doRun) {
          return;
        }
        LOGGER.logStackTrace(e);
      }
    }
  }
  
  private void load(List<RecordType> recordTypeList)
  {
    if (this.m_recordTypeMap == null) {
      // addRecordTypes may run while write() threads read the map in valid().
      this.m_recordTypeMap = Collections.synchronizedMap(new HashMap<String, RecordType>());
    }
    // Later duplicates in the list replace earlier ones, e.g. two entries for type "5" leave the
    // second.
    for (RecordType recordType : recordTypeList) {
      this.m_recordTypeMap.put(recordType.getType(), recordType);
    }
  }
  
  private boolean valid(IAnalyticRecord record)
  {
    // The type must be registered and the argument count must equal its configured count, e.g. a
    // type with count "2" rejects a three-argument record.
    if (!this.m_recordTypeMap.containsKey(record.getType()))
    {
      LOGGER.error(CLASS_NAME, "unknown record type[" + record.getType() + "]");
      return false;
    }
    RecordType recordType = this.m_recordTypeMap.get(record.getType());
    if (record.getArguments().length != Integer.parseInt(recordType.getCount()))
    {
      LOGGER.error(CLASS_NAME, "invalid argument type[" + record.getType() + "] count[" + record.getArguments().length + "]");
      return false;
    }
    return true;
  }
}
