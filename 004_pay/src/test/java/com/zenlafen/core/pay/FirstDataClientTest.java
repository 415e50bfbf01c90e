/*
 * This test starts a local gateway process through StandIns on localhost port 443 and drives
 * FirstDataClient through init and processTransaction against it. It checks a 200 round trip, a
 * 400 refusal when ExactID is missing, and a null result for an argument that is not a request. It
 * also checks a null result when the host does not match the names in the gateway's certificate.
 * The test is skipped where port 443 cannot be bound, and the gateway process is destroyed in the
 * finally block.
 */
package com.zenlafen.core.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.pay.firstdata.client.FirstDataClient;
import com.zenlafen.core.pay.firstdata.model.SendCommitRequest;
import com.zenlafen.core.pay.firstdata.model.SendCommitResponse;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class FirstDataClientTest {
	@Test
	void sendCommitThroughGatewayOnPort443() throws Exception {
		// FirstDataClient always connects to port 443, so the stand-in must have it.
		try (ServerSocket probe = new ServerSocket(443, 1, InetAddress.getLoopbackAddress())) {
		} catch (Exception e) {
			// Aborting through Assumptions reports the test as skipped instead of failed.
			Assumptions.abort("port 443 of localhost cannot be bound here: " + e);
		}
		// The gateway runs as a separate process that listens on 443.
		Process gateway = StandIns.start("FirstDataGateway", 443);
		try {
			FirstDataClient client = new FirstDataClient();
			// Only the firstDataConfiguration section is given, so ipPayConfiguration and
			// payClients stay null.
			client.init(new ObjectMapper().readValue("{\"firstDataConfiguration\":{\"host\":\"localhost\",\"path\":\"/transaction/v1\","
					+ "\"action\":\"SendAndCommit\",\"method\":\"POST\",\"nameSpace\":\"http://localhost/transaction\"}}", PaymentConfiguration.class));
			SendCommitRequest request = new SendCommitRequest();
			request.setExactID("AD1234-01");
			request.setPassword("secret");
			request.setDollarAmount("1259");
			request.setCardNumber("4000300020001000");

			SendCommitResponse response = (SendCommitResponse) client.processTransaction(request);
			assertEquals("200", response.getStatusCode());
			assertNull(response.getErrorMessage());
			// The gateway's response echoes the DollarAmount and reports the transaction as not
			// approved.
			assertTrue(response.getResponse().contains("<DollarAmount>1259</DollarAmount>"), response.getResponse());
			assertTrue(response.getResponse().contains("<Transaction_Approved>false</Transaction_Approved>"), response.getResponse());

			request.setExactID(null);
			// With ExactID null, the gateway's 400 and its message come back through the response
			// rather than as an exception.
			SendCommitResponse refused = (SendCommitResponse) client.processTransaction(request);
			assertEquals("400", refused.getStatusCode());
			assertEquals("Missing required field: ExactID", refused.getErrorMessage());

			// An argument that is not a request gives null instead of a thrown error.
			assertNull(client.processTransaction("not a request"));

			// 0.0.0.0 reaches the stand-in here, but its certificate names only localhost and 127.0.0.1
			client.init(new ObjectMapper().readValue("{\"firstDataConfiguration\":{\"host\":\"0.0.0.0\",\"path\":\"/transaction/v1\","
					+ "\"action\":\"SendAndCommit\",\"method\":\"POST\",\"nameSpace\":\"http://localhost/transaction\"}}", PaymentConfiguration.class));
			// With this host the certificate check fails, and processTransaction returns null
			// instead of throwing.
			assertNull(client.processTransaction(request));
		} finally {
			gateway.destroy();
		}
	}
}
