/*
 * Points EC2Util at a local MetadataService process through the metadata-host property and checks
 * the answers against this machine. It then stops the process and expects every getter to return
 * null.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import com.zenlafen.core.common.Stubs;

import java.net.InetAddress;
import java.net.NetworkInterface;

import org.junit.jupiter.api.Test;

class EC2UtilTest {
	@Test
	void readsThisMachineFromTheMetadataServiceAndNullWithoutIt() throws Exception {
		int port = Stubs.freePort();
		System.setProperty(EC2Util.PROPERTY_EC2_METADATA_HOST, "127.0.0.1:" + port);
		Process service = Stubs.start("MetadataService", port);
		try {
			assertEquals(InetAddress.getLocalHost().getHostName(), EC2Util.getPrivateHostName());
			assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(EC2Util.getPrivateIpAddress())));
			assertNotNull(NetworkInterface.getByInetAddress(InetAddress.getByName(EC2Util.getPublicIpAddress())));
			assertNotNull(EC2Util.getPublicHostName());
			assertTrue(EC2Util.getMacAddress().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		} finally {
			service.destroy();
			// Waiting for exit makes sure the port is closed before the null checks below, which
			// also show the values are fetched again rather than kept from the first calls.
			service.waitFor();
		}
		assertNull(EC2Util.getPrivateHostName());
		assertNull(EC2Util.getPrivateIpAddress());
		assertNull(EC2Util.getPublicIpAddress());
		assertNull(EC2Util.getPublicHostName());
		assertNull(EC2Util.getMacAddress());
	}
}
