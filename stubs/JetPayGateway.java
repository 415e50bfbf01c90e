// Stand-in for the JetPay payment gateway that IpPayClient (and so IpPayTest) posts to over HTTPS.
// It reads each posted <JetPay> request and answers a <JetPayResponse> with
// that request's TransactionID and the elements its response class needs. It is a billing
// stand-in: every transaction is declined (ActionCode 005), never approved. A request it cannot
// read gets HTTP 400.
//
// Start: java -Djavax.net.ssl.keyStore=ks.p12 -Djavax.net.ssl.keyStorePassword=changeit stubs/JetPayGateway.java [port]
// (port 8443 by default; any path is served, e.g. https://localhost:8443/jetpay).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JetPayGateway {
	public static void main(String[] args) throws Exception {
		if (System.getProperty("javax.net.ssl.keyStore") == null) {
			System.err.println("JetPayGateway: give the server's key with -Djavax.net.ssl.keyStore=... -Djavax.net.ssl.keyStorePassword=...");
			System.exit(1);
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/", JetPayGateway::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("JetPay gateway stand-in listening on https://localhost:" + port + "/jetpay");
	}

	private static void handle(HttpExchange exchange) {
		try {
			int status = 200;
			String reply;
			try {
				reply = answer(exchange.getRequestMethod(), exchange.getRequestBody().readAllBytes());
			} catch (Exception e) {
				status = 400;
				reply = "cannot read request: " + e.getMessage();
			}
			System.out.println("JetPay stand-in: " + status + " " + reply);
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml" : "text/plain");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	/** Reads the request and builds the declined reply; throws for anything it cannot read. */
	static String answer(String method, byte[] body) throws Exception {
		if (!"POST".equals(method))
			throw new IllegalArgumentException("method " + method + " is not POST");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(body));
		Element root = doc.getDocumentElement();
		if (!"JetPay".equals(root.getTagName()))
			throw new IllegalArgumentException("root element " + root.getTagName() + " is not JetPay");
		String type = required(root, "TransactionType");
		String id = required(root, "TransactionID");
		required(root, "TerminalID");
		boolean avs = text(root, "BillingAddress") != null;
		boolean cvv = text(root, "CVV2") != null;

		// The elements each response class reads, by transaction type.
		List<String> fields;
		switch (type) {
		case "AUTHONLY":
			fields = List.of("TransactionID", "CardNum", "Approval", "ActionCode");
			break;
		case "CAPT": case "FORCE": case "VOID": case "CREDIT": case "ENQ":
			fields = List.of("TransactionID", "ResponseText", "Approval", "ActionCode");
			break;
		case "SALE":
			fields = avs ? List.of("TransactionID", "ResponseText", "ActionCode", "AddressMatch", "ZipMatch", "AVS", "CVV2")
					: cvv ? List.of("TransactionID", "ResponseText", "Approval", "ActionCode", "CVV2")
					: List.of("TransactionID", "ResponseText", "ActionCode");
			break;
		case "CHECK":
			fields = avs ? List.of("TransactionID", "ResponseText", "ActionCode", "AddressMatch", "ZipMatch", "AVS")
					: List.of("TransactionID", "ResponseText", "ActionCode");
			break;
		case "REVERSAL": case "VOIDACH":
			fields = List.of("TransactionID", "ResponseText", "ActionCode");
			break;
		default:
			throw new IllegalArgumentException("unknown TransactionType " + type);
		}

		StringBuilder sb = new StringBuilder("<JetPayResponse>");
		for (String field : fields) {
			String value;
			switch (field) {
			case "TransactionID": value = id; break;
			case "CardNum": value = mask(required(root, "CardNum")); break;
			case "ResponseText": value = "DECLINED " + type; break;
			case "Approval": value = "DECLINED"; break;
			case "ActionCode": value = "005"; break;
			default: value = "N"; // AVS, address, zip and CVV2 results: nothing on file matches
			}
			sb.append('<').append(field).append('>').append(escape(value)).append("</").append(field).append('>');
		}
		return sb.append("</JetPayResponse>").toString();
	}

	private static String text(Element root, String name) {
		NodeList nodes = root.getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	private static String required(Element root, String name) {
		String value = text(root, name);
		if (value == null || value.isEmpty())
			throw new IllegalArgumentException("missing " + name);
		return value;
	}

	private static String mask(String cardNum) {
		int keep = Math.min(4, cardNum.length());
		return "X".repeat(cardNum.length() - keep) + cardNum.substring(cardNum.length() - keep);
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
