package com.zenlafen.core.nio.reactor;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.interfaces.AcceptSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.CallbackErrorHandler;
import com.zenlafen.core.nio.common.interfaces.ConnectorSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.ReadSelectorHandler;
import com.zenlafen.core.nio.common.interfaces.SelectorHandler;
import com.zenlafen.core.nio.common.interfaces.SelectorThread;
import com.zenlafen.core.nio.common.interfaces.WriteSelectorHandler;
import com.zenlafen.core.nio.ssl.SSLChannelManager;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * ONE SELECTOR AND THE THREAD THAT OWNS IT. THE ...Now METHODS MUST RUN ON THAT THREAD. OTHER
 * THREADS GO THROUGH invokeLater, invokeAndWait OR THE ...Later METHODS.
 */
public class ReactorSelectorThread implements Runnable, SelectorThread
{

	private static final String CLASS_NAME=ReactorSelectorThread.class.getName();
	
	private Selector m_selector=null;
	private Thread m_selectorThread=null;
	private volatile boolean m_closeRequested=false;
	private List m_pending=new ArrayList(32);
	private SSLChannelManager m_sslChannelManager=new SSLChannelManager();
	
	public ReactorSelectorThread() throws IOException
	{
		m_selector=Selector.open();
		// THE THREAD STARTS AS SOON AS THE OBJECT IS BUILT, SO THE SELECTOR MUST ALREADY BE OPEN
		// HERE.
		m_selectorThread=new Thread(this);
		m_selectorThread.start();
	}
	
	/**
	 * THIS ONLY SETS THE FLAG AND WAKES select(). AFTER ITS NEXT RUN OF PENDING TASKS THE LOOP
	 * CLOSES EVERY REGISTERED CHANNEL AND THE SELECTOR, AND RETURNS.
	 */
	public void requestClose()
	{
		m_closeRequested=true;
		m_selector.wakeup();
	}
	
	/**
	 * SAME EFFECT AS requestClose.
	 */
	public void close()
	{
		m_closeRequested=true;
		m_selector.wakeup();
	}
	
    public void addChannelInterestNow(SelectableChannel channel,final int interest) throws IOException
    {
    	// FAIL IF THIS THREAD IS NOT THE CURRENT SELECTOR THREAD
        if (Thread.currentThread()!=
        	m_selectorThread)
		{
			throw new IOException("Method can only be called from selector thread");
		}
		// ADD INTEREST
		SelectionKey selectionKey=channel.keyFor(m_selector);
		// THE CHANNEL MUST STILL BE REGISTERED WITH THIS SELECTOR, OR THE KEY IS NULL OR CANCELLED.
		// THE OR KEEPS THE INTEREST BITS ALREADY SET.
		if (selectionKey==null || !selectionKey.isValid())
		{
			throw new IOException("Failed to change channel interest.");
		}
		changeKeyInterest(selectionKey,selectionKey.interestOps()|interest);
    }
    
    public void addChannelInterestLater(final SelectableChannel channel,final int interest,final CallbackErrorHandler errorHandler)
    {
    	// THE ERROR HANDLER RUNS ON THE SELECTOR THREAD, AND ONLY FOR AN IOException.
    	invokeLater(new Runnable()
        {
    		@Override
    		public void run()
    		{
    			try
    			{
    				addChannelInterestNow(channel,interest);
    			}
    			catch(IOException ioe)
    			{
    				errorHandler.handleError(ioe);
    			}
    		}
        }
    	);
    }
    
    public void removeChannelInterestNow(SelectableChannel channel,int interest)
        throws IOException
    {
    	// FAIL IF THIS THREAD IS NOT THE CURRENT SELECTOR THREAD
        if (Thread.currentThread()!=m_selectorThread)
		{
			throw new IOException("Method can only be called from selector thread");
		}
		// REMOVE INTEREST
		SelectionKey selectionKey=channel.keyFor(m_selector);
		if (selectionKey==null || !selectionKey.isValid())
		{
			throw new IOException("Failed to change channel interest.");
		}
		// THIS CLEARS ONLY THE GIVEN BITS. E.G. READ|WRITE WITH interest=WRITE LEAVES READ.
		changeKeyInterest(selectionKey,selectionKey.interestOps()&~interest);
    }
    
    public void removeChannelInterestLater(final SelectableChannel channel,final int interest,final CallbackErrorHandler errorHandler)
    {
    	invokeLater(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			try
    			{
    				removeChannelInterestNow(channel,interest);
    			}
    			catch(IOException ioe)
    			{
    				errorHandler.handleError(ioe);
    			}
    		}
    	}
    	);
    }
    
    /**
     * A CANCELLED KEY BECOMES AN IOException, SO THE ...Later CALLERS REPORT IT THROUGH THEIR
     * ERROR HANDLER. THE ...Now METHODS DO THE SAME FOR A CHANNEL NO LONGER REGISTERED.
     */
    private void changeKeyInterest(SelectionKey selectionKey,int newInterest)
        throws IOException
    {
        try
        {
            selectionKey.interestOps(newInterest);
            return;
        }
        catch(CancelledKeyException cke)   // INVALID SELECTION KEY
        {
            IOException ioe=
                new IOException("Failed to change channel interest.");
            ioe.initCause(cke);
            throw ioe;
        }
    }
    
    public void registerChannelLater(final SelectableChannel channel,final int selectionKeys,final SelectorHandler handlerInfo,final CallbackErrorHandler errorHandler)
    {
    	invokeLater(new Runnable()
    	{
    		@Override
    		public void run()
    		{
    			try
    			{
    				registerChannelNow(channel,selectionKeys,handlerInfo);
    			}
    			catch(IOException ioe)
    			{
    				errorHandler.handleError(ioe);
    			}
    		}
    	}
    	);
    }
    
    public void registerChannelNow(SelectableChannel channel,int selectionKeys,SelectorHandler handlerInfo)
    	throws IOException
    {
    	// FAIL IF THIS THREAD IS NOT THE CURRENT SELECTOR THREAD
        if (Thread.currentThread()!=m_selectorThread)
		{
			throw new IOException("Method can only be called from selector thread");
		}
        if (!channel.isOpen())
		{
          throw new IOException("Channel is not open.");
		}
        try
        {
			// A CHANNEL ALREADY REGISTERED HERE KEEPS ITS KEY. ITS INTEREST SET AND HANDLER ARE
			// REPLACED.
			if (channel.isRegistered())
			{
				SelectionKey selectionKey=channel.keyFor(m_selector);
				assert(selectionKey!=null):"Channel is already registered with other selector";
				selectionKey.interestOps(selectionKeys);
                Object previousAttach=selectionKey.attach(handlerInfo);
				assert(previousAttach!=null);			
			}
			else
			{
				// A SELECTABLE CHANNEL MUST BE NON-BLOCKING BEFORE IT CAN BE REGISTERED.
				channel.configureBlocking(false);
				channel.register(m_selector,selectionKeys,handlerInfo);
			}
		}
        catch(Exception e)
        {
            IOException ioe=new IOException("Error registering channel.");
            ioe.initCause(e);
            throw ioe;
        }
    }
	
	/**
	 * THIS CAN BE CALLED FROM ANY THREAD. wakeup() MAKES A BLOCKED select() RETURN, SO THE TASK
	 * RUNS ON THE NEXT LOOP PASS INSTEAD OF WAITING FOR I/O.
	 */
	public void invokeLater(Runnable run)
    {
        LOGGER.info(CLASS_NAME,"queuing write");
        synchronized(m_pending)
		{
			m_pending.add(run);
		}
     
		// NUDGE THE SELECTOR
        LOGGER.info(CLASS_NAME,"nudging selector");
		m_selector.wakeup();
    }

    public void invokeAndWait(final Runnable task)
    	throws InterruptedException
    {
    	// ON THE SELECTOR THREAD THE TASK RUNS DIRECTLY. WAITING THERE WOULD NEVER RETURN, BECAUSE
    	// ONLY THIS THREAD RUNS QUEUED TASKS.
    	if (Thread.currentThread()==m_selectorThread)
		{
			task.run();
		}
    	else
    	{
    		final Object latch=new Object();
    		final boolean[] done=new boolean[1];
    		// THE LATCH IS HELD UNTIL wait() RELEASES IT. SO THE TASK'S notify() CANNOT COME
    		// BEFORE THE CALLER IS WAITING. THE FLAG TELLS THE notify() FROM A SPURIOUS WAKEUP.
    		synchronized(latch)
			{
				invokeLater(new Runnable()
				{
    				public void run()
    				{
    					try
    					{
    						task.run();
    					}
    					finally
    					{
    						// THE WAITING CALLER RELEASES THE LOCK INSIDE wait()
    						synchronized(latch)
    						{
    							done[0]=true;
    							latch.notify();
    						}
    					}
    				}
    			}
				);
    			while(!done[0])
    			{
    				latch.wait();
    			}
			}
    	}
    }
		
	private void doPending()
    {
        synchronized(m_pending)
		{
			// THE SIZE IS READ ON EACH PASS. TASKS QUEUED BY A RUNNING TASK ON THIS THREAD RUN IN
			// THE SAME PASS, BEFORE THE CLEAR. A TASK MUST NOT THROW: NOTHING HERE CATCHES IT, AND
			// IT ENDS run().
			for(int i=0;i<m_pending.size();++i)
			{
				Runnable task=(Runnable)m_pending.get(i);
				task.run();
			}
			m_pending.clear();
		}
    }
     
	public void run()
    {
        while(true)
        {
			// DO PENDING WORK
			doPending();
 
        	// CHECK FOR CLOSE REQUEST
            if (m_closeRequested)
			{
				closeSelectorAndChannels();
				return;
			}
			
			// RUN PENDING SSL EVENTS FROM SSL HANDSHAKES
            m_sslChannelManager.fireEvents();
			
            // SELECT OVER THE CHANNELS
            int selectedKeys=0;
            try
            {
            	selectedKeys=m_selector.select();
                LOGGER.info(CLASS_NAME,"selected keys["+selectedKeys+"]");
            }
            catch(IOException ioe)
            {
                LOGGER.logStackTrace(ioe);
                // A FAILED select() IS LOGGED AND RETRIED. THE LOOP DOES NOT EXIT.
                continue;
            }
            // ZERO MEANS select() WAS WOKEN BY wakeup(). LOOP BACK TO RUN THE NEW TASKS AND CHECK
            // THE CLOSE FLAG.
            if (selectedKeys==0)
			{
                continue; // EXIT SELECTOR BY WAKEUP()
			}
            
            // PROCESS KEYS FROM SELECT
            Iterator iter=m_selector.selectedKeys().iterator();
            while(iter.hasNext())
            {
				// FETCH THE SELECTIONKEY
				SelectionKey selectionKey=(SelectionKey)iter.next();
                // THE SELECTOR NEVER CLEARS ITS SELECTED SET. A KEY LEFT THERE WOULD BE HANDLED
                // AGAIN AFTER THE NEXT select().
                iter.remove();
                // ACCEPT AND CONNECT EXCLUDE READ AND WRITE. ONE KEY CAN STILL GET BOTH READ AND
                // WRITE CALLBACKS IN ONE PASS. isValid() IS CHECKED AGAIN BECAUSE A CALLBACK MAY
                // CLOSE THE CHANNEL. ANY THROWABLE CLOSES EVERY CHANNEL AND THE SELECTOR AND ENDS
                // THIS THREAD.
                try
                {
                    // REMOVE INTEREST IN CHANNEL EVENTS UNTIL APPLICATION CALLBACK RESUMES CHANNEL INTEREST
                	// e.g. in m_selector.selectedKeys() the application has not been notified of a
                	// ready operation, but subsequent calls to select() return from select() immediately
                	// because the channel is in a ready state (e.g. for reading)
                    int readyOps=selectionKey.readyOps();
                    selectionKey.interestOps(selectionKey.interestOps()&~readyOps);
   
                    // FETCH THE SELECTOR HANDLER INFORMATION
                    SelectorHandler handler=(SelectorHandler)selectionKey.attachment();
                    
                    // DETECT ACCEPT
                    if (selectionKey.isValid() && selectionKey.isAcceptable())
					{
						((AcceptSelectorHandler)handler).handleAccept();
					}
                    // DETECT CONNECT
                    else
                    if (selectionKey.isValid() && selectionKey.isConnectable())
                    {
                        ((ConnectorSelectorHandler)handler).handleConnect();
                    }
                    else
                    {
						// DETECT READ AND PROVIDE CALLBACK
						if (selectionKey.isValid() && selectionKey.isReadable())
						{
							((ReadSelectorHandler)handler).handleRead();
						}

						// DETECT WRITE AND PROVIDE CALLBACK
						if (selectionKey.isValid() && selectionKey.isWritable())
						{
							((WriteSelectorHandler)handler).handleWrite();
						}
                    }
				}
                catch(Throwable t)  // SERIOUS ERROR - SELECTOR IS ABENDED
                {
                    closeSelectorAndChannels();
                    System.out.println("Selector caught an exception:");
                    LOGGER.logStackTrace(t);
                    return; // EXIT THE SELECTOR
                }
             }
		}
    }

	/**
	 * CLOSE ERRORS ARE IGNORED, SO ONE FAILING CHANNEL DOES NOT KEEP THE OTHERS OR THE SELECTOR
	 * OPEN.
	 */
	private void closeSelectorAndChannels()
    {
    	// GET ALL REGISTERED KEYS 
    	Set keys=m_selector.keys();
    	Iterator iter=keys.iterator();
    	while(iter.hasNext())
    	{
    		// CLOSE THE CHANNEL FROM SELECT KEY
			SelectionKey selectionKey=(SelectionKey)iter.next();
    		try { selectionKey.channel().close(); } catch(IOException e) {}
    	}
    	// CLOSE THE SELECTOR ITSELF
    	try {m_selector.close();} catch(IOException e) {}
    }
	
	public SSLChannelManager getSSLChannelManager()
	{
		return m_sslChannelManager;
	}
}
