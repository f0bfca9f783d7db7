// Stand-in for the learning platform's HTTP API (not available here): a small in-memory server on
// 127.0.0.1, seeded from stubs/server/seed.json. Each area registers the endpoints its jobs call
// (the *Api classes beside this one); every answer is computed from the state and the request.
// start() also sets the system property LocalHosts reads, so the app's *.example hosts reach it.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One request as a handler sees it. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public byte[] body;
        public HttpExchange exchange;

        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** One response: status, content type and bytes. */
    public static class Response {
        public int status = 200;
        public String type = "application/json; charset=utf-8";
        public byte[] body;

        public static Response json(Object json) {
            Response r = new Response();
            r.body = String.valueOf(json).getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static class Route {
        String method;
        String prefix;
        Handler handler;
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** The in-memory state, seeded from seed.json; handlers read and change it. */
    public final JsonObject state;

    private StubServer(int port) throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    /** Starts the server on a free port (or the given one) and points the app's hosts at it. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        LiveLibApi.register(server);
        AppApi.register(server);
        CoreApi.register(server);
        CourseApi.register(server);
        LivePullApi.register(server);
        server.http.start();
        System.setProperty(LocalHosts.PROPERTY, "http://127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(LocalHosts.PROPERTY);
    }

    /** Routes requests whose path contains the given part (method null: any method); a handler that answers null passes the request on to the next route. */
    public void on(String method, String pathPart, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.prefix = pathPart;
        route.handler = handler;
        routes.add(route);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.exchange = exchange;
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        parse(exchange.getRequestURI().getRawQuery(), request.query);
        request.body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.bodyText(), request.form);
        }
        Response response = null;
        for (Route route : routes) {
            if ((route.method == null || route.method.equals(request.method)) && request.path.contains(route.prefix)) {
                synchronized (this) {
                    response = route.handler.handle(request);
                }
                if (response != null) {
                    break;
                }
            }
        }
        if (response == null) {
            response = Response.json("{\"error\":\"no such endpoint\"}");
            response.status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
