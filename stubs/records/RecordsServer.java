/*
 * Stand-in for the records server at UrlWrapper.SERVER_URL, for runs and tests on this machine.
 * It serves /records-webapp/app/checkDevice alone: code "0" when the request's ticket is one it
 * was started with, code "401" (ticket no longer valid) otherwise, and prints each request it
 * serves with its version header.
 * Start: java stubs/records/RecordsServer.java PORT TICKET...
 */
package records;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class RecordsServer {

    static final String CHECK_DEVICE = "/records-webapp/app/checkDevice";

    public static HttpServer start(int port, String... tickets) throws IOException {
        Set<String> known = new HashSet<>(Arrays.asList(tickets));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            System.out.println("served " + exchange.getRequestURI()
                    + " version " + exchange.getRequestHeaders().getFirst("version"));
            if (!CHECK_DEVICE.equals(exchange.getRequestURI().getPath())) {
                answer(exchange, 404, "{\"code\":\"404\",\"msg\":\"not found\"}");
            } else if (known.contains(parameter(exchange.getRequestURI().getRawQuery(), "ticket"))) {
                answer(exchange, 200, "{\"code\":\"0\",\"msg\":\"ok\"}");
            } else {
                answer(exchange, 200, "{\"code\":\"401\",\"msg\":\"ticket invalid\"}");
            }
        });
        server.start();
        return server;
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[0].equals(name)) {
                    return URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("records server stand-in on http://127.0.0.1:" + server.getAddress().getPort()
                + "/records-webapp");
    }
}
