// Stand-in endpoints of the shared SDK core (not available here): the log server
// ({domain}logapi/v1/log?type=N, header Source), the crash report (api/v2/addlog), and a small
// file store for uploads (multipart, /upload) and resumable downloads (/files/<name>, Range).
// Everything is kept in state.core; a file without stored data is served as size bytes
// computed from its name.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CoreApi {

    public static void register(StubServer server) {
        JsonObject core = server.state.getAsJsonObject("core");

        server.on("POST", "logapi/v1/log", request -> {
            JsonObject log = new JsonObject();
            log.addProperty("type", request.query.get("type"));
            log.addProperty("source", request.exchange.getRequestHeaders().getFirst("Source"));
            log.add("log", new JsonParser().parse(request.bodyText()));
            JsonArray logs = core.getAsJsonArray("logs");
            logs.add(log);
            return StubServer.Response.json(result(logs.size()));
        });
        server.on("GET", "logapi/v1/log", request -> {
            String source = request.exchange.getRequestHeaders().getFirst("Source");
            JsonArray found = new JsonArray();
            for (JsonElement element : core.getAsJsonArray("logs")) {
                JsonObject log = element.getAsJsonObject();
                if (log.get("type").getAsString().equals(request.query.get("type"))
                        && log.get("source").getAsString().equals(source)) {
                    found.add(log.get("log"));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("logs", found);
            return StubServer.Response.json(answer);
        });
        server.on("POST", "api/v2/addlog", request -> {
            JsonArray crashes = core.getAsJsonArray("crashes");
            crashes.add(new JsonParser().parse(request.bodyText()));
            return StubServer.Response.json(result(crashes.size()));
        });
        server.on("POST", "/upload", request -> upload(core, request));
        server.on("GET", "/files/", request -> download(core, request));
    }

    private static JsonObject result(int count) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("count", count);
        return answer;
    }

    /** Stores each file part of a multipart form and answers with the files and fields it read. */
    private static StubServer.Response upload(JsonObject core, StubServer.Request request) {
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        JsonArray files = new JsonArray();
        JsonObject fields = new JsonObject();
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String field = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName == null) {
                fields.addProperty(field, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                continue;
            }
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            JsonObject stored = new JsonObject();
            stored.addProperty("size", data.length);
            stored.addProperty("data", Base64.getEncoder().encodeToString(data));
            core.getAsJsonObject("files").add(fileName, stored);
            JsonObject file = new JsonObject();
            file.addProperty("field", field);
            file.addProperty("name", fileName);
            file.addProperty("size", data.length);
            files.add(file);
        }
        JsonObject answer = new JsonObject();
        answer.add("files", files);
        answer.add("fields", fields);
        answer.addProperty("stored", core.getAsJsonObject("files").size());
        return StubServer.Response.json(answer);
    }

    /** Serves a stored file, from the offset of a "bytes=N-" Range header with status 206. */
    private static StubServer.Response download(JsonObject core, StubServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        JsonObject file = core.getAsJsonObject("files").getAsJsonObject(name);
        if (file == null) {
            StubServer.Response missing = StubServer.Response.json("{\"error\":\"no such file\"}");
            missing.status = 404;
            return missing;
        }
        byte[] data = content(name, file);
        String range = request.exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9-]", "").split("-")[0]);
        StubServer.Response response = new StubServer.Response();
        response.type = "application/octet-stream";
        response.body = java.util.Arrays.copyOfRange(data, from, data.length);
        if (range != null) {
            response.status = 206;
            request.exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        return response;
    }

    /** The bytes of a stored file: its data, or size bytes computed from its name. */
    public static byte[] content(String name, JsonObject file) {
        if (file.has("data")) {
            return Base64.getDecoder().decode(file.get("data").getAsString());
        }
        byte[] data = new byte[file.get("size").getAsInt()];
        int seed = name.hashCode();
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (seed + i * 31 + (i >> 8));
        }
        return data;
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        return start < 0 ? null : headers.substring(start + marker.length(), headers.indexOf('"', start + marker.length()));
    }
}
