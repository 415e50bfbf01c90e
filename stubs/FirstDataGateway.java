// Stand-in for the First Data gateway that FirstDataClient reaches over TLS on port 443 of the
// configured host. For each connection it reads the HTTP request and its SOAP body, answers
// a "Status:" line and a body built from the request, then closes. It is a billing stand-in: a
// well-formed transaction gets Status 200 with Transaction_Approved false (declined), never an
// approval; a request missing a required field (ExactID, Password, Transaction_Type, DollarAmount)
// gets Status 400, and an unreadable one 400 (405 for a method other than POST), with the reason as
// the body's last line.
//
// Start (as root, port 443 by default, bound to localhost):
// java -Djavax.net.ssl.keyStore=ks.p12 -Djavax.net.ssl.keyStorePassword=changeit stubs/FirstDataGateway.java [port]

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLServerSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class FirstDataGateway {
	private static final String[] REQUIRED = { "ExactID", "Password", "Transaction_Type", "DollarAmount" };
	private static final Set<String> SECRET = Set.of("Password", "Card_Number", "Track1", "Track2", "PAN", "VerificationStr2", "CAVV");

	public static void main(String[] args) throws Exception {
		if (System.getProperty("javax.net.ssl.keyStore") == null) {
			System.err.println("FirstDataGateway: give the server's key with -Djavax.net.ssl.keyStore=... -Djavax.net.ssl.keyStorePassword=...");
			System.exit(1);
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
		ServerSocket server = SSLServerSocketFactory.getDefault().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("First Data gateway stand-in listening on localhost:" + port);
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		try (socket) {
			socket.setSoTimeout(10000);
			InputStream in = socket.getInputStream();
			String status;
			String type;
			String body;
			try {
				String[] head = readHead(in).split("\r\n");
				String[] requestLine = head[0].split(" ");
				int length = 0;
				for (int ix = 1; ix < head.length; ix++) {
					if (head[ix].toLowerCase().startsWith("content-length:"))
						length = Integer.parseInt(head[ix].substring(15).trim());
				}
				byte[] content = in.readNBytes(length);
				if (!"POST".equals(requestLine[0]))
					throw new Refusal("405", "Method " + requestLine[0] + " not allowed");
				body = answer(content);
				status = "200";
				type = "text/xml";
			} catch (Refusal e) {
				status = e.status;
				body = e.getMessage();
				type = "text/plain";
			} catch (Exception e) {
				status = "400";
				body = "Malformed request: " + e;
				type = "text/plain";
			}
			System.out.println("First Data stand-in: Status " + status + " " + body);
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			OutputStream out = socket.getOutputStream();
			out.write(("HTTP/1.1 " + status + (status.equals("200") ? " OK" : " Refused") + "\r\n"
					+ "Status: " + status + "\r\n"
					+ "Content-Type: " + type + "\r\n"
					+ "Content-Length: " + bytes.length + "\r\n"
					+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(bytes);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The request line and headers, up to the blank line. */
	private static String readHead(InputStream in) throws Exception {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			head.write(b);
			String text = head.toString(StandardCharsets.ISO_8859_1);
			if (text.endsWith("\r\n\r\n"))
				return text.trim();
		}
		throw new IllegalArgumentException("connection closed before the end of the headers");
	}

	/** Reads the SOAP envelope's action element and builds the declined reply from its fields. */
	static String answer(byte[] content) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content)).getDocumentElement();
		Element soapBody = firstChild(envelope);
		if (!"Envelope".equals(envelope.getLocalName()) || soapBody == null || !"Body".equals(soapBody.getLocalName()) || firstChild(soapBody) == null)
			throw new IllegalArgumentException("not a SOAP envelope with a body");
		Element action = firstChild(soapBody);
		Map<String, String> fields = new LinkedHashMap<>();
		for (Node node = action.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element)
				fields.put(node.getLocalName(), node.getTextContent().trim());
		}
		for (String name : REQUIRED) {
			if (fields.getOrDefault(name, "").isEmpty())
				throw new Refusal("400", "Missing required field: " + name);
		}

		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append('<').append(action.getLocalName()).append("Response xmlns=\"").append(escape(String.valueOf(action.getNamespaceURI()))).append("\">");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (!SECRET.contains(field.getKey()) && !field.getValue().isEmpty())
				element(sb, field.getKey(), field.getValue());
		}
		String card = fields.getOrDefault("Card_Number", "");
		element(sb, "Card_Number", "X".repeat(Math.max(0, card.length() - 4)) + card.substring(Math.max(0, card.length() - 4)));
		element(sb, "Transaction_Approved", "false");
		element(sb, "Bank_Message", "DECLINED");
		return sb.append("</").append(action.getLocalName()).append("Response></soap:Body></soap:Envelope>").toString();
	}

	private static Element firstChild(Element parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element)
				return (Element) node;
		}
		return null;
	}

	private static void element(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static class Refusal extends Exception {
		final String status;

		Refusal(String status, String message) {
			super(message);
			this.status = status;
		}
	}
}
