package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The HTTP part of the stand-in: routes each request by its path (relative paths as the app sends
 * them behind the project name, absolute ones by their path alone) to an endpoint that answers in
 * the JSON shapes the app's beans read (web pages as HTML).
 */
public class HttpStandIn {

    /** One request: its path, query and form parameters, headers and the user of its token. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        /** the request body as sent */
        public byte[] body = new byte[0];
        public Store.User user;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Endpoint {
        /** The answer: an object written as JSON, a String written as it is (one starting "<html>" as a web page), or the bytes of a file. */
        Object answer(Request request) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Store store;
    private final HttpServer server;
    private final Gson gson = new Gson();

    HttpStandIn(int port, Store store) {
        this.store = store;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    void start() {
        server.start();
    }

    /** A path ending in "/" also answers every path under it. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Whether an endpoint answers the path. */
    public boolean has(String path) {
        return endpoints.containsKey(path);
    }

    /** The answer that the beans read as success: state 1, success, a message and the data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", 1);
        body.put("success", true);
        body.put("message", "请求成功");
        body.put("data", data);
        return body;
    }

    /** A refusal with the server's message. */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", 0);
        body.put("success", false);
        body.put("message", message);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("msg", message);
        body.put("error", error);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            URI uri = exchange.getRequestURI();
            request.method = exchange.getRequestMethod();
            request.path = uri.getPath();
            parse(uri.getRawQuery(), request.params);
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            String type = request.headers.getOrDefault("content-type", "");
            request.body = read(exchange.getRequestBody());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            String userId = store.sessions.get(request.param("token"));
            request.user = userId == null ? null : store.user(userId);
            Endpoint endpoint = endpoints.get(request.path);
            for (Map.Entry<String, Endpoint> folder : endpoints.entrySet()) {
                if (endpoint == null && folder.getKey().endsWith("/") && request.path.startsWith(folder.getKey())) {
                    endpoint = folder.getValue();
                }
            }
            if (endpoint == null) {
                reply(exchange, 404, "{\"state\":0,\"success\":false,\"message\":\"not found: " + request.path + "\"}");
                return;
            }
            Object answer = endpoint.answer(request);
            if (answer instanceof byte[]) {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, ((byte[]) answer).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) answer);
                }
                return;
            }
            if (answer instanceof String && ((String) answer).startsWith("<html>")) {
                reply(exchange, 200, (String) answer, "text/html; charset=utf-8");
                return;
            }
            reply(exchange, 200, answer instanceof String ? (String) answer : gson.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "{\"state\":0,\"success\":false,\"message\":\"" + e + "\"}");
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        reply(exchange, status, body, "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
