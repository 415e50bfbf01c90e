/*
 * Checks the raw HTTP request that RequestBuilder writes. The header lines must come in a fixed
 * order, Content-Length must equal the body's byte count, and SOAPAction must join the namespace
 * and the action. The body must be a SOAP Envelope whose Body holds the action element, with one
 * child per convertToMap entry. XML special characters in ExactID must come back intact after
 * parsing.
 */
package com.zenlafen.core.pay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenlafen.core.pay.firstdata.builder.RequestBuilder;
import com.zenlafen.core.pay.firstdata.model.SendCommitRequest;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class RequestBuilderTest {
	@Test
	void buildsHttpRequestWithEscapedSoapEnvelope() throws Exception {
		SendCommitRequest request = new SendCommitRequest();
		request.setExactID("A<1>&\"'");
		// The arguments are the host, the request path, the action name, the HTTP method and the
		// namespace, as the assertions below show.
		String text = new RequestBuilder("gateway.test", "/ws/v1", "SendAndCommit", "POST", "http://gateway.test/tx").build(request);

		int split = text.indexOf("\r\n\r\n");
		// Content-Length counts bytes, so the body is measured after encoding, not in characters.
		byte[] body = text.substring(split + 4).getBytes();
		assertEquals(List.of("POST /ws/v1 HTTP/1.1", "Host: gateway.test", "Content-Type: text/xml", "Content-Length: " + body.length,
				"SOAPAction: \"http://gateway.test/tx/SendAndCommit\"", "Connection: close"), List.of(text.substring(0, split).split("\r\n")));

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		assertEquals("Envelope", doc.getDocumentElement().getLocalName());
		Element action = (Element) doc.getElementsByTagNameNS("http://gateway.test/tx", "SendAndCommit").item(0);
		assertEquals("Body", action.getParentNode().getLocalName());
		// One child per map entry holds only if the builder writes no whitespace text nodes
		// between the elements.
		assertEquals(request.convertToMap().size(), action.getChildNodes().getLength());
		assertEquals("A<1>&\"'", action.getElementsByTagNameNS("http://gateway.test/tx", "ExactID").item(0).getTextContent());
		// The test never sets Transaction_Type, so "00" is the value SendCommitRequest supplies
		// itself.
		assertEquals("00", action.getElementsByTagNameNS("http://gateway.test/tx", "Transaction_Type").item(0).getTextContent());
	}
}
