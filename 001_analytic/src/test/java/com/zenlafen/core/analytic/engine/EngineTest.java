/*
 * Tests the analytics Engine end to end against a temporary deploy directory. It starts the
 * engine, writes records through its writer, and checks that a record of an undeclared type or
 * with the wrong argument count is refused. A record type added at run time is then accepted. The
 * test reads the resulting queue file back through FileQueue's processor and finally stops the
 * engine.
 */
package com.zenlafen.core.analytic.engine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.analytic.common.AnalyticRecord;
import com.zenlafen.core.analytic.common.EngineConfiguration;
import com.zenlafen.core.analytic.common.EngineWriterException;
import com.zenlafen.core.analytic.common.RecordType;
import com.zenlafen.core.analytic.file.FileQueue;
import com.zenlafen.core.analytic.interfaces.IEngineWriter;
import com.zenlafen.core.analytic.interfaces.IFileQueueRecordProcessor;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EngineTest
{
  @TempDir
  File m_deploy;

  private static RecordType type(String type, String count)
  {
    RecordType recordType = new RecordType();
    recordType.setType(type);
    recordType.setCount(count);
    return recordType;
  }

  @Test
  void startValidatesQueuesAndStops()
    throws Exception
  {
    // The deploy path goes both into this system property and into Engine.start. The analytic
    // directory is made before start, and mkdir returning true shows the temporary directory held
    // nothing of that name.
    System.setProperty("com.zenlafen.system.deploy.directory", m_deploy.getPath());
    File analytic = new File(m_deploy, "analytic");
    assertTrue(analytic.mkdir());
    EngineConfiguration configuration = new EngineConfiguration();
    configuration.setQueueSize("10");
    configuration.setAnalyticDirectory("analytic");
    configuration.setMaxQueueSize("10000");
    // Type 2 is declared with a count of 3, so the first write, of three packed arguments, is
    // accepted.
    configuration.setRecordTypes(List.of(type("2", "3")));
    configuration.setEngineId("engine1");
    Engine.start(m_deploy.getPath(), configuration);
    assertTrue(Engine.DO_COLLECT);
    assertEquals("engine1", Engine.ENGINE_ID);

    IEngineWriter writer = Engine.instance().getWriter();
    writer.write(AnalyticRecord.getRecord((short) 2, AnalyticRecord.pack("10", "id", "host")));
    // an unknown type, then a wrong argument count
    assertThrows(EngineWriterException.class,
      () -> writer.write(AnalyticRecord.getRecord((short) 5, AnalyticRecord.pack("1", "2", "3"))));
    assertThrows(EngineWriterException.class,
      () -> writer.write(AnalyticRecord.getRecord((short) 2, AnalyticRecord.pack("1"))));
    // Once type 5 is declared with a count of 1, a one-argument type-5 record is accepted. The
    // queue then holds two records: the first type-2 record and this one.
    Engine.instance().addRecordTypes(List.of(type("5", "1"), type("2", "1")));
    writer.write(AnalyticRecord.getRecord((short) 5, AnalyticRecord.pack("x")));

    File[] queues = analytic.listFiles();
    assertEquals(1, queues.length);
    assertTrue(queues[0].getName().endsWith(".queue"));
    IFileQueueRecordProcessor processor = FileQueue.getFileQueueRecordProcessor(queues[0]);
    // Records reach the queue file through the engine rather than at once, so the loop polls the
    // count every 20 ms for up to 250 tries, about five seconds, before asserting.
    for (int i = 0; (i < 250) && (processor.getRecordCount() < 2); i++) {
      Thread.sleep(20);
    }
    assertEquals(2, processor.getRecordCount());
    assertArrayEquals(new String[] {"10", "id", "host"}, processor.getRecord().getArguments());
    // getRecord(n) counts from 1, so getRecord(2) is the second record, the type-5 one.
    assertEquals(5, processor.getRecord(2).getRecordType());
    processor.close();

    // Stopping clears DO_COLLECT, which start had set.
    Engine.instance().stop();
    assertFalse(Engine.DO_COLLECT);
  }
}
