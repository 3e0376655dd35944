// Stand-in for the public GeoIP web service (ip-api.com), which can't be reached here:
// answers GET /json/<ip> from a CIDR table file (tab-separated CIDR, country, city) on 127.0.0.1.
package geoip;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public final class GeoIpStandIn {
    private GeoIpStandIn() {
    }

    /** args: the port, then the table file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("GeoIP stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/json/%s");
    }

    public static HttpServer start(int port, Path table) throws IOException {
        List<String[]> rows = Files.readAllLines(table, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\t"))
                .toList();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/json/", exchange -> {
            // The query string, here fields=status,country,city, is ignored and every reply has
            // the same fields, whereas ip-api.com returns only the fields listed.
            String ip = exchange.getRequestURI().getPath().substring("/json/".length());
            String body = "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":\"" + ip + "\"}";
            for (String[] row : rows) {
                if (inRange(ip, row[0])) {
                    body = "{\"status\":\"success\",\"country\":\"" + row[1] + "\",\"city\":\""
                            + (row.length > 2 ? row[2] : "") + "\"}";
                    break;
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static boolean inRange(String ip, String cidr) {
        String[] parts = cidr.split("/");
        int bits = Integer.parseInt(parts[1]);
        int mask = bits == 0 ? 0 : -1 << (32 - bits);
        Integer address = ipv4(ip);
        Integer network = ipv4(parts[0]);
        return address != null && network != null && (address & mask) == (network & mask);
    }

    private static Integer ipv4(String text) {
        if (!text.matches("[0-9.]+")) {
            return null;
        }
        try {
            InetAddress address = InetAddress.getByName(text);
            // IPv6 addresses never match, so they always get a fail reply; ip-api.com places IPv6
            // addresses too.
            if (!(address instanceof Inet4Address)) {
                return null;
            }
            byte[] b = address.getAddress();
            return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
        } catch (IOException e) {
            return null;
        }
    }
}
