/*
 * Implements the ProtocolDecoder contract as a holder for a protocol name, a subscriber list and a
 * publisher. Each is stored by its setter and returned unchanged by the matching getter. decode
 * and newInstance return null on every call, wipe has no body, and none of the three reads or
 * changes the other fields. The class also declares two framing bytes and a fixed byte array with
 * a position counter.
 */
package com.zenlafen.core.nio.handlers;

import com.zenlafen.core.common.interfaces.INetPublisher;
import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SimpleProtocolDecoder implements ProtocolDecoder
{
	/**
	 * The ASCII start-of-text control byte.
	 */
	public static final byte STX 				= 0x02;
	/**
	 * The ASCII end-of-text control byte.
	 */
	public static final byte ETX 				= 0x03;
	/**
	 * 100 * 1024 = 102400 bytes, the size m_buffer is given when each decoder instance is
	 * constructed.
	 */
	private static final int BUFFER_SIZE		= 100*1024;
	
	private byte[] 					m_buffer			= new byte[BUFFER_SIZE];
	/**
	 * Starts at 0; nothing in this class moves it.
	 */
	private int 					m_pos				= 0;
	/**
	 * setSubscriberList keeps the caller's list reference itself, so later changes to that list
	 * show through getSubscriberList; it stays null until set.
	 */
	private List<INetSubscriber>	m_subscriberList	= null;					
	private INetPublisher			m_publisher			= null;
	private String					m_protocol			= null;  
	
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#getProtocol()
	 ******************************************
	 */
	@Override
	public String getProtocol()
	{
		return m_protocol;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#setProtocol(java.lang.String)
	 ******************************************
	 */
	@Override
	public void setProtocol(String protocol)
	{
		this.m_protocol = protocol;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#getSubscriberList()
	 ******************************************
	 */
	@Override
	public List<INetSubscriber> getSubscriberList()
	{
		return m_subscriberList;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#setSubscriberList(java.util.List)
	 ******************************************
	 */
	@Override
	public void setSubscriberList(List<INetSubscriber> subscriberList)
	{
		this.m_subscriberList = subscriberList;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#getPublisher()
	 ******************************************
	 */
	@Override
	public INetPublisher getPublisher()
	{
		return this.m_publisher;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#setPublisher(com.zenlafen.core.common.interfaces.INetPublisher)
	 ******************************************
	 */
	@Override
	public void setPublisher(INetPublisher publisher)
	{
		this.m_publisher = publisher;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#decode(java.nio.ByteBuffer, boolean)
	 ******************************************
	 */
	@Override
	public ByteBuffer decode(ByteBuffer byteBuffer, boolean didRead) throws IOException
	{
		// Returns null for any byteBuffer and didRead value, and leaves the buffer's position and
		// limit as they were.
		return null;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#newInstance()
	 ******************************************
	 */
	@Override
	public ProtocolDecoder newInstance()
	{
		return null;
	}
	/**
	 ******************************************
	 * @see com.zenlafen.core.nio.common.interfaces.ProtocolDecoder#wipe()
	 ******************************************
	 */
	@Override
	public void wipe()
	{
	}
}
