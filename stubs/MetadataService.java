// Stand-in for the cloud instance metadata service (the one EC2Util reads at 169.254.169.254).
// Answers GET /latest/meta-data/<name> for local-hostname, local-ipv4, mac, public-hostname and
// public-ipv4 from this machine's real host name, addresses and network interface, with a
// Content-Length; any other name gives 404. Listens on 127.0.0.1.
// Run: java stubs/MetadataService.java <port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

public class MetadataService
{
    private static final String PREFIX = "/latest/meta-data/";

    public static void main(String[] args) throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", MetadataService::handle);
        server.start();
        System.out.println("metadata stand-in on 127.0.0.1:" + args[0]);
    }

    private static void handle(HttpExchange exchange)
    {
        try (exchange)
        {
            String path = exchange.getRequestURI().getPath();
            String value = path.startsWith(PREFIX) ? lookup(path.substring(PREFIX.length())) : null;
            if (value == null)
            {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = value.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody())
            {
                os.write(body);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private static String lookup(String name) throws Exception
    {
        switch (name)
        {
            case "local-hostname":
                return InetAddress.getLocalHost().getHostName();
            case "local-ipv4":
                return address(true).getHostAddress();
            case "public-ipv4":
                return address(false).getHostAddress();
            case "public-hostname":
                // Without a reverse name for the public address, the host name
                String host = address(false).getCanonicalHostName();
                return host.equals(address(false).getHostAddress()) ? InetAddress.getLocalHost().getHostName() : host;
            case "mac":
                byte[] mac = NetworkInterface.getByInetAddress(address(true)).getHardwareAddress();
                if (mac == null)
                    return null;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac)
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                return sb.toString();
            default:
                return null;
        }
    }

    // The IPv4 address of an up, non-loopback interface: a private (site-local) one is preferred for
    // the local address and a non-private one for the public address; either falls back to the other.
    private static InetAddress address(boolean local) throws Exception
    {
        InetAddress fallback = null;
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
        {
            if (!ni.isUp() || ni.isLoopback())
                continue;
            for (InetAddress a : Collections.list(ni.getInetAddresses()))
            {
                if (!(a instanceof Inet4Address) || a.isLinkLocalAddress())
                    continue;
                if (a.isSiteLocalAddress() == local)
                    return a;
                if (fallback == null)
                    fallback = a;
            }
        }
        return fallback != null ? fallback : InetAddress.getLocalHost();
    }
}
