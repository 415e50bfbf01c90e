/*
 * COLLECTS A RESPONSE AND SENDS IT OVER A PACKET CHANNEL ON THE SELECTOR THREAD. publish STORES
 * THE RESPONSE AND QUEUES THIS OBJECT WITH invokeLater. THE SELECTOR THREAD LATER CALLS run, WHICH
 * DRAINS THE RESPONSE INTO ONE BUFFER AND HANDS IT TO THE LISTENER'S packetArrived. WHEN ANALYTIC
 * COLLECTION IS ON, run ALSO WRITES TWO RESPONSE RECORDS. THE SETTERS FEED THOSE RECORDS, SO THEY
 * MUST BE CALLED BEFORE publish.
 */
package com.zenlafen.core.nio.reactor;

import com.zenlafen.core.analytic.common.AnalyticRecord;
import com.zenlafen.core.analytic.engine.Engine;
import com.zenlafen.core.analytic.literals.RecordTypes;
import com.zenlafen.core.common.interfaces.INetPublisher;
import com.zenlafen.core.common.interfaces.IResponse;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;
import com.zenlafen.core.nio.handlers.PacketChannel;
import com.zenlafen.core.nio.handlers.PacketChannelListener;

import java.io.ByteArrayOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

public class ReactorWriter implements INetPublisher, Runnable
{
    PacketChannel m_packetChannel=null;
    PacketChannelListener m_packetChannelListener=null;
    SelectorThread m_selectorThread=null;
    IResponse m_response=null;
    String m_analyticId = null;
    /**
     * SENT AS THE RESPONSE CODE IN BOTH ANALYTIC RECORDS UNLESS setResponseCode REPLACES IT.
     */
    String m_code = "666";
    String m_domain = "unknown";
    String m_context = "unknown";
    /**
     * TAKEN AWAY FROM THE CURRENT TIME AT EACH RECORD WRITE. A START OF 1000 AND A WRITE AT 1250
     * GIVE AN ELAPSED FIELD OF "250".
     */
    long m_startTime = -1;
	
    public void setAnalyticId(String analyticId)
    {
		m_analyticId = analyticId;
	}
    
    public void setResponseCode(String code)
    {
		m_code = code;
	}	
    
    public void setDomain(String domain)
    {
		m_domain = domain;
	}
    public void setContext(String context)
    {
		m_context = context;
	}    
    public void setStartTime(long startTime)
    {
    	m_startTime = startTime;
	}    
	/**
	 * PRIVATE, SO A WRITER IS ONLY BUILT WITH A CHANNEL, A LISTENER AND A SELECTOR THREAD.
	 */
	private ReactorWriter()
	{
		super();
	}
	
	/**
	 * THIS CLASS PROVIDES THE CALLBACK MECHANISM FOR ASYNCHRONOUSLY WRITING
	 * A RESPONSE ON THE SELECTOR THREAD
	 */
	public ReactorWriter(PacketChannel packetChannel,PacketChannelListener packetChannelListener,SelectorThread selectorThread)
	{
		m_packetChannel=packetChannel;
		m_packetChannelListener=packetChannelListener;
 		m_selectorThread=selectorThread;
 	}
 	
 	/**
 	 * SCHEDULE THE SELECTOR THREAD TO WRITE THE RESPONSE
 	 */
 	public void publish(IResponse response)
 	{
 		// THE CALLER RETURNS AT ONCE. run READS THIS FIELD LATER ON THE SELECTOR THREAD.
 		m_response=response;
 		m_selectorThread.invokeLater(this); // SCHEDULE AN ASYNCHRONOUS WRITE ON THE SELECTOR
 	}
 	
 	/**
 	 * WRITE OUT THE BODY AS IT CHANGES. THE CHUNKS GO OUT AS ONE PACKET, BECAUSE THE CHANNEL IS
 	 * CLOSED ONCE A PACKET HAS BEEN SENT.
 	 */
 	public void run()
 	{
 		try
 		{
 		    // TOTAL BYTES OVER ALL CHUNKS. CHUNKS OF 100 AND 28 BYTES GIVE 128, WHICH BECOMES THE
 		    // FIRST FIELD OF BOTH RECORDS.
 		    int count = 0;
 		    ByteArrayOutputStream packet = new ByteArrayOutputStream();
 			while(m_response.hasMore())
            {
                byte[] bytes = m_response.getBytes();
                packet.write(bytes, 0, bytes.length);
                count += bytes.length;
            }
            // packetArrived RUNS HERE ON THE SELECTOR THREAD, SO THE HAND-OFF HAPPENS ON THE
            // THREAD THAT SERVES THE CHANNEL'S EVENTS. THIS STEP COMES BEFORE THE RECORDS ARE
            // WRITTEN.
            m_packetChannelListener.packetArrived(m_packetChannel,ByteBuffer.wrap(packet.toByteArray()));
 			if (Engine.DO_COLLECT)
            {
                Engine.instance().getWriter().write( 
                     AnalyticRecord.getRecord(
                        RecordTypes.NETWORK_ENGINE_RESPONSE,
                        AnalyticRecord.pack(
                        new String[] {Integer.toString(count),
                            m_analyticId, // ANALYTIC ID
                            Long.toString(System.currentTimeMillis() - m_startTime),                        
                            Engine.PRIVATE_HOST,
                            Engine.FFVS_ID,
                            Engine.ENGINE_ID,
                            m_code                            
                            })));
                
                // THE APP RECORD ADDS DOMAIN AND CONTEXT BEFORE THE CODE. BOTH ARE "unknown" WHEN
                // NOT SET. ITS ELAPSED TIME IS TAKEN AGAIN, SO IT MAY EXCEED THE ENGINE RECORD'S.
                Engine.instance().getWriter().write( 
                        AnalyticRecord.getRecord(
                           RecordTypes.NETWORK_APP_RESPONSE,
                           AnalyticRecord.pack(
                           new String[] {Integer.toString(count),
                               m_analyticId, // ANALYTIC ID
                               Long.toString(System.currentTimeMillis() - m_startTime),                        
                               Engine.PRIVATE_HOST,
                               Engine.FFVS_ID,
                               Engine.ENGINE_ID,
                               m_domain, 
                               m_context,
                               m_code                                   
                               })));
                
            }
 		}
 		catch(Exception e)
 		{
 			// LOGGED, NOT RETHROWN. run IS CALLED FROM THE SELECTOR'S PENDING-TASK LOOP, WHICH IN
 			// ReactorSelectorThread HAS NO CATCH, SO AN ESCAPING EXCEPTION WOULD END THAT THREAD'S
 			// LOOP.
 			LOGGER.logStackTrace(e);
 		}
 	}
 	
 	/**
 	 * CLOSE THE SOCKETCHANNEL
 	 */
 	public void close()
 	{
 		try
 		{
 			// ANY FAILURE WHILE CLOSING IS ONLY LOGGED, SO close NEVER THROWS TO ITS CALLER.
 			m_packetChannel.close(); // CLOSE THE SOCKETCHANNEL
 		}
 		catch(Exception e)
 		{
 			LOGGER.logStackTrace(e);
 		}
 	}
 	
 	/**
 	 * RETURNS THE SOCKET
 	 */
 	public Socket getSocket()
 	{
 		// REACHES THE SOCKET THROUGH THE PACKET CHANNEL'S UNDERLYING SOCKET CHANNEL.
 		return m_packetChannel.getSocketChannel().socket();
 	}

}
