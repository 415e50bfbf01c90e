// Stand-in for the remote BLOB repository that BlobSaver talks to over HTTP.
// POST stores the request body under the request path, GET returns it with a Content-Length,
// DELETE removes it; a path with nothing stored gives 404. Blobs are held in memory.
// Started with credentials ("user:password"), POST and DELETE need a matching
// "Authorization: Basic" header (401 otherwise); GET is open, as BlobSaver downloads without one.
// Listens on 127.0.0.1.
// Run: java stubs/BlobRepository.java <port> [user:password]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BlobRepository
{
    private static final Map<String, byte[]> BLOBS = new ConcurrentHashMap<>();
    private static String authorization;

    public static void main(String[] args) throws Exception
    {
        if (args.length > 1)
            authorization = "Basic " + Base64.getEncoder().encodeToString(args[1].getBytes());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", BlobRepository::handle);
        server.start();
        System.out.println("blob repository stand-in on 127.0.0.1:" + args[0] + (authorization != null ? " with credentials" : ""));
    }

    private static void handle(HttpExchange exchange)
    {
        try (exchange)
        {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (authorization != null && !method.equals("GET")
                && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization")))
            {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"blobs\"");
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            switch (method)
            {
                case "POST":
                    BLOBS.put(path, body);
                    exchange.sendResponseHeaders(200, -1);
                    break;
                case "DELETE":
                    exchange.sendResponseHeaders(BLOBS.remove(path) != null ? 200 : 404, -1);
                    break;
                case "GET":
                    byte[] blob = BLOBS.get(path);
                    if (blob == null)
                    {
                        exchange.sendResponseHeaders(404, -1);
                        break;
                    }
                    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, blob.length == 0 ? -1 : blob.length);
                    try (OutputStream os = exchange.getResponseBody())
                    {
                        os.write(blob);
                    }
                    break;
                default:
                    exchange.sendResponseHeaders(405, -1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
