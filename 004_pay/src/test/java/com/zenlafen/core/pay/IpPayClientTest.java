package com.zenlafen.core.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenlafen.core.common.interfaces.IPayRequest;
import com.zenlafen.core.common.interfaces.IPayResponse;
import com.zenlafen.core.pay.ippay.client.IpPayClient;
import com.zenlafen.core.pay.ippay.model.*;
import com.zenlafen.core.pay.ippay.test.IpPayTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

class IpPayClientTest {
	private static Process s_gateway = null;
	private static IpPayClient s_client = null;

	@BeforeAll
	static void startGateway() throws Exception {
		int port = StandIns.freePort();
		// StandIns.start returns only once the port accepts connections, so the client can send as
		// soon as this returns; the first call also sets the trust store before any TLS connection
		// is made.
		s_gateway = StandIns.start("JetPayGateway", port);
		s_client = new IpPayClient();
		s_client.init(new ObjectMapper().readValue("{\"ipPayConfiguration\":{\"url\":\"https://localhost:" + port + "/jetpay\"}}", PaymentConfiguration.class));
		// read once, when IpPayTest loads
		System.setProperty("com.zenlafen.pay.ippay.url", "https://localhost:" + port + "/jetpay");
	}

	@AfterAll
	static void stopGateway() {
		s_gateway.destroy();
	}

	@Test
	void everyRequestTypeGetsItsDeclinedResponse() throws Exception {
		Object[][] table = {
				{ new AuthOnlyRequest(), AuthOnlyResponse.class }, { new CaptRequest(), CaptResponse.class },
				{ new SaleRequest(), SaleResponse.class }, { new SaleAVSRequest(), SaleAVSResponse.class },
				{ new SaleCVVRequest(), SaleCVVResponse.class }, { new ForceRequest(), ForceResponse.class },
				{ new VoidRequest(), VoidResponse.class }, { new CreditRequest(), CreditResponse.class },
				{ new EnqRequest(), EnqResponse.class }, { new CheckRequest(), CheckResponse.class },
				{ new CheckAVSRequest(), CheckAVSResponse.class }, { new ReversalRequest(), ReversalResponse.class },
				{ new AchVoidRequest(), AchVoidResponse.class } };
		for (int ix = 0; ix < table.length; ix++) {
			IPayRequest request = (IPayRequest) table[ix][0];
			request.setTransactionId("T" + ix);
			IPayResponse response = (IPayResponse) s_client.processTransaction(fill(request));
			// The transaction type is the failure message, so a mismatch names the request type
			// that failed.
			assertEquals(table[ix][1], response.getClass(), request.getTransactionType());
			assertEquals("T" + ix, response.getTransactionId());
			assertEquals("005", response.getClass().getMethod("getActionCode").invoke(response));
		}
	}

	@Test
	void ipPayTestRunsSaleAndCheck() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// IpPayTest reports its results only on standard output, so that stream is swapped for an
		// auto-flushing buffer and restored in finally, even when main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			IpPayTest.main(new String[] { "sale" });
			IpPayTest.main(new String[] { "check" });
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains("action code[005]\napproval[null]\nresponse text[DECLINED SALE]"), text);
		assertTrue(text.contains("action code[005]\nresponse text[DECLINED CHECK]"), text);
	}

	@Test
	void failuresGiveBadResponsesAndUnknownTypesNull() throws Exception {
		// freePort closes its socket before returning, so nothing listens on this port and every
		// connection is refused.
		IpPayClient unreachable = new IpPayClient("https://localhost:" + StandIns.freePort() + "/jetpay");
		AuthOnlyResponse auth = (AuthOnlyResponse) unreachable.processTransaction(fill(new AuthOnlyRequest()));
		assertInstanceOf(BadAuthOnlyResponse.class, auth);
		assertEquals("999", auth.getActionCode());
		// fill strips the two-character prefix from the field name, so m_cardNum becomes
		// "cardNum"; the bad response carries the card number from the request, next to the
		// failure code 999.
		assertEquals("cardNum", auth.getCardNum());
		SaleResponse sale = (SaleResponse) unreachable.processTransaction(fill(new SaleRequest()));
		assertInstanceOf(BadSaleResponse.class, sale);
		// The connection error's message becomes the bad response's text.
		assertEquals("Connection refused", sale.getResponseText());

		// a request missing required elements cannot be written
		assertInstanceOf(BadCaptResponse.class, s_client.processTransaction(new CaptRequest()));
		// a reversal reply has no Approval, which VoidResponse requires
		VoidRequest mismatched = fill(new VoidRequest());
		mismatched.setTransactionType("REVERSAL");
		VoidResponse unreadable = (VoidResponse) s_client.processTransaction(mismatched);
		assertInstanceOf(BadVoidResponse.class, unreadable);
		// Even when the reply cannot be read, the bad response keeps the request's transaction ID,
		// which fill set to "transactionId".
		assertEquals("transactionId", unreadable.getTransactionId());

		// A value that is not a request object gives null rather than an exception.
		assertNull(s_client.processTransaction("SALE"));
	}

	@Test
	void saleAVSRequestPrintsNoCardNumberOrCVV2() {
		SaleAVSRequest request = new SaleAVSRequest();
		request.setCardNum("4000300020001000");
		request.setCVV2("123");
		String text = request.toString();
		// toString keeps only the last four digits of the card number and omits CVV2 entirely; the
		// check rejects "123" anywhere in the text.
		assertTrue(text.contains("m_cardNum='****1000'") && !text.contains("4000300020001000") && !text.contains("123"), text);
	}

	/** Sets every mapped field left null: text to the field's name, nested elements filled alike. */
	private static <T> T fill(T object) throws Exception {
		// getDeclaredFields covers only the class's own fields, not inherited ones; nested element
		// types need a no-argument constructor.
		for (Field field : object.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			// Primitive fields read back as boxed non-null values, so only String and object
			// fields are ever filled.
			if (field.get(object) == null && (field.isAnnotationPresent(Element.class) || field.isAnnotationPresent(Attribute.class)))
				field.set(object, field.getType() == String.class ? field.getName().substring(2) : fill(field.getType().getDeclaredConstructor().newInstance()));
		}
		return object;
	}
}
