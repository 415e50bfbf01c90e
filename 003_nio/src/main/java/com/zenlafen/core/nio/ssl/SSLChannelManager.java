package com.zenlafen.core.nio.ssl;

import com.zenlafen.core.common.service.LOGGER;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * TLS channels whose engine holds decrypted bytes that no socket event will announce. The selector
 * thread calls fireEvents before each select(), and only that thread touches this class.
 */
public class SSLChannelManager {

	//########## NAMED CONSTANTS ##########
	private static final String CLASS_NAME = SSLChannelManager.class.getName();

	//########## MEMBER VARIABLES ##########
	private Set<SSLChannel> m_pending = new LinkedHashSet<SSLChannel>();

	//########## PUBLIC METHODS ##########
	public void addPending(SSLChannel channel) {
		m_pending.add(channel);
	}

	/**
	 * Hands each pending channel's data to its listener. A listener that reads adds its channel
	 * again while data remains, so this goes on until none is left.
	 */
	public void fireEvents() {
		while (!m_pending.isEmpty()) {
			List<SSLChannel> channels = new ArrayList<SSLChannel>(m_pending);
			m_pending.clear();
			for (SSLChannel channel : channels) {
				try {
					channel.fireEvent();
				} catch (RuntimeException e) {
					// An escaping exception would end the selector thread.
					LOGGER.error(CLASS_NAME, "ssl event failed[" + e.getMessage() + "]");
					LOGGER.logStackTrace(e);
				}
			}
		}
	}
}
