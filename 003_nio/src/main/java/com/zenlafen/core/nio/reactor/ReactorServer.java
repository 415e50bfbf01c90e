package com.zenlafen.core.nio.reactor;

import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.interfaces.IReactorServer;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;
import com.zenlafen.core.nio.handlers.Acceptor;
import com.zenlafen.core.nio.handlers.AcceptorListener;
import com.zenlafen.core.nio.handlers.ChannelFactory;
import com.zenlafen.core.nio.handlers.PacketChannel;
import com.zenlafen.core.nio.handlers.PacketChannelListener;
import com.zenlafen.core.nio.handlers.PlainChannelFactory;
import com.zenlafen.core.nio.ssl.SSLChannelFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.List;

/*
 * THE SERVER SIDE IMPLEMENTATION - NOT THREAD SAFE
 */
public class ReactorServer implements IReactorServer, AcceptorListener, PacketChannelListener, Literals
{

	private static final String CLASS_NAME=ReactorServer.class.getName();
  
    // CHANNEL FACTORY VARIABLES
 	private static final String DEFAULT_KEYSTORE="keystore.ks"; // FOR SSL
	private static final String DEFAULT_KEYSTORE_PASSWORD="password"; // FOR SSL
	
	/**
	 * 8 * 1024 = 8192 BYTES, USED FOR BOTH THE SOCKET RECEIVE AND SEND BUFFERS.
	 */
	private static final int DEFAULT_BUFFER_SIZE=8*1024;
	
	// SELECTOR RELATED VARIABLES
    private ReactorSelectorThread m_reactorThread=null;
     
    private ChannelFactory m_channelFactory=null;
    private int m_connections=0; 
    private ReactorSelector m_reactorSelector = null;
    private List<INetSubscriber> m_subscriberList = null;
    
    public ReactorServer()
	{
	}
       
    @Override
	public void initialize(List<INetSubscriber> subscriberList,ReactorSelector reactorSelector) throws ReactorException
	{
    	try
    	{
            m_subscriberList = subscriberList;
            // THE SELECTOR THREAD STARTS HERE, BEFORE THE SETTINGS BELOW ARE READ.
            m_reactorThread=new ReactorSelectorThread();
            
            // LOAD THE CHANNEL FACTORY - SSL OR JUST A PLAIN CHANNEL FACTORY
            if (reactorSelector.getEncrypt().equals(ENCRYPTION_SSL))
            {
                // REACHED ONLY WHEN THE ENCRYPT SETTING IS EXACTLY "ssl". A NULL SETTING THROWS
                // ABOVE AND ENDS AS A ReactorException.
                m_channelFactory=new SSLChannelFactory(false);
            }
            else
            {
                m_channelFactory=new PlainChannelFactory();
            }

            // THE PORT TEXT MUST PARSE AS AN INT. OTHERWISE THE NumberFormatException ENDS AS A
            // ReactorException.
            m_reactorSelector = reactorSelector;
            
            // OPEN THE SERVER SOCKET
            Acceptor acceptor=new Acceptor(reactorSelector.getHost(),Integer.valueOf(reactorSelector.getPort()),m_reactorThread,this);
            acceptor.openServerSocket();
    	}
    	catch(Exception e)
    	{
    		LOGGER.logStackTrace(e);
    		// THE SELECTOR THREAD ALREADY STARTED IS CLOSED WITH ITS SELECTOR.
    		if (m_reactorThread!=null)
    		{
    			m_reactorThread.close();
    		}
    		// ONLY THE MESSAGE IS PASSED ON. THE FULL STACK TRACE IS LOGGED ABOVE.
    		throw new ReactorException(e.getMessage());
    	}
	}
    
    // CALLED WHEN A NEW SOCKET IS CONNECTED
    // THIS IS RUN BY THE SELECTOR THREAD - IT SHOULD SPAWN TASK FOR LONG RUNNING PROCESSES
	public void socketConnected(Acceptor acceptor,SocketChannel socketChannel)
    {
		try
		{
			LOGGER.info(CLASS_NAME,"Socket connected["+socketChannel.socket().getInetAddress()+"]");
	
	        // SET THE SIZE OF THE RECEIVE AND SEND BUFFERS ON SOCKET
			socketChannel.socket().setReceiveBufferSize(DEFAULT_BUFFER_SIZE);
	        socketChannel.socket().setSendBufferSize(DEFAULT_BUFFER_SIZE);
	        
	        // CREATE A PACKET CHANNEL
	        ProtocolDecoder decoder = m_reactorSelector.getProtocolDecoderInstance();
            // EACH CONNECTION GETS ITS OWN DECODER. IF NONE COULD BE BUILT THIS CALL THROWS, AND
            // THE CATCH BELOW CLOSES THE SOCKET.
            decoder.setSubscriberList(m_subscriberList);
	        if (m_channelFactory instanceof SSLChannelFactory)
	        {
	            decoder.setProtocol(HTTPS_PROTOCOL);
	        }
	        else
	        {
	            decoder.setProtocol(HTTP_PROTOCOL);
	        }        
	        PacketChannel packetChannel=
	             new PacketChannel(socketChannel,m_channelFactory,m_reactorThread,decoder,this);
	
	        // START READING
	        packetChannel.resumeReading();
	        // A CONNECTION IS COUNTED ONLY AFTER READING HAS STARTED, SO A FAILED SETUP IS NOT
	        // COUNTED.
	        m_connections++;
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			try { socketChannel.close(); } catch(IOException ioe) { LOGGER.logStackTrace(ioe); }
		}
    }
    
    // CALLED WHEN THERE IS AN ERROR WITH THE SERVERSOCKETCHANNEL
    // THIS IS RUN BY THE SELECTOR THREAD - IT SHOULD SPAWN TASK FOR LONG RUNNING PROCESSES
    public void socketError(Acceptor acceptor,Exception e)
    {
        LOGGER.error(CLASS_NAME,e.getMessage());
    }
	
	// THIS IS RUN BY THE SELECTOR THREAD - IT SHOULD SPAWN TASK FOR LONG RUNNING PROCESSES
	public void packetArrived(PacketChannel packetChannel,ByteBuffer byteBuffer)
    {
        // THIS SENDS THE BUFFER BACK ON THE SAME CHANNEL. ReactorWriter FEEDS EACH WHOLE RESPONSE
        // THROUGH HERE.
        packetChannel.sendPacket(byteBuffer);
    }

	// THIS IS RUN BY THE SELECTOR THREAD - IT SHOULD SPAWN TASK FOR LONG RUNNING PROCESSES
    public void socketException(PacketChannel packetChannel,Exception e)
    {
        // socketException AND socketDisconnected EACH DECREMENT ONCE. A FAILED CLOSE IN packetSent
        // ALSO ENDS UP HERE.
        --m_connections;        
        LOGGER.logStackTrace(e);
        LOGGER.error(CLASS_NAME,"Active connections["+m_connections+"]");
    }
   
    // THIS IS RUN BY THE SELECTOR THREAD - IT SHOULD SPAWN TASK FOR LONG RUNNING PROCESSES
    public void socketDisconnected(PacketChannel packetChannel)
    {
       --m_connections;
        LOGGER.info(CLASS_NAME,"Active connections[" + m_connections+"]");
    }

    public void packetSent(PacketChannel packetChannel, ByteBuffer byteBuffer)
    {
        // THE CONNECTION IS CLOSED AS SOON AS A PACKET HAS BEEN SENT.
        try
        {
            // CLOSE THE CHANNEL
            packetChannel.close();
            packetChannel=null;
        }
        catch(Exception e)
        {
            socketException(packetChannel,e);
        }
    }
   
}
