// Stand-in endpoints of the course component API (not available here), as the course SDK's
// HttpAPI calls them: the play model (/config/migrate), the video token (/authex/bce/valid), the
// document token (/convertitem/{fileId}/getDocToken) and the old video list (getVideoList, with each video's rate label), all
// answered from the course items in state.course. Beside them: the media the Baidu player stand-in
// and downloader open (/course-media/<name>, an HLS playlist and its segments, with a token issued for
// its video), the documents the Baidu reader and doc downloader open (/course-docs/<docId> and its
// page images, with a doc token), and course
// files (/course-files/<name>: PDFs, images, downloads, from a "bytes=N-" Range on with 206; each
// file keeps the Range of every fetch in its "fetches" list).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class CourseApi {
    /** The host the answers name; LocalHosts sends it to this server. */
    static final String HOST = "https://media.course-platform.example";

    public static void register(StubServer server) {
        JsonObject course = server.state.getAsJsonObject("course");

        server.on("GET", "/config/migrate", request -> {
            JsonObject item = item(course, request.query.get("fileId"));
            if (item == null) {
                return error(404, "no such file");
            }
            return StubServer.Response.json(playModel(item));
        });
        server.on("GET", "/authex/bce/valid", request -> {
            JsonObject video = null;
            for (Map.Entry<String, JsonElement> entry : course.getAsJsonObject("items").entrySet()) {
                for (JsonElement element : videos(entry.getValue().getAsJsonObject())) {
                    JsonObject candidate = element.getAsJsonObject();
                    if (candidate.get("videoKeyId").getAsString().equals(request.query.get("m"))
                            && url(candidate.get("media").getAsString()).equals(request.query.get("f"))) {
                        video = candidate;
                    }
                }
            }
            String expires = request.query.get("e");
            if (video == null || expires == null || Long.parseLong(expires) * 1000 < System.currentTimeMillis()) {
                return error(400, "unknown video or expired");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", issue(course, video.get("videoKeyId").getAsString(), Long.parseLong(expires)));
            return StubServer.Response.json(answer);
        });
        server.on("GET", "/convertitem/", request -> {
            String[] parts = request.path.split("/");
            JsonObject item = item(course, parts[parts.length - 2]);
            if (item == null) {
                return error(404, "no such file");
            }
            if (request.path.endsWith("/getDocToken") && item.has("doc")) {
                JsonObject doc = item.getAsJsonObject("doc");
                JsonObject answer = new JsonObject();
                answer.addProperty("docId", doc.get("docId").getAsString());
                answer.addProperty("type", doc.get("type").getAsString());
                answer.addProperty("pageSize", doc.get("pageSize").getAsInt());
                answer.addProperty("token", issue(course, doc.get("docId").getAsString(), System.currentTimeMillis() / 1000 + 3600));
                answer.addProperty("host", HOST + "/course-docs");
                return StubServer.Response.json(answer);
            }
            if (request.path.endsWith("/getVideoList")) {
                JsonObject answer = new JsonObject();
                answer.add("datas", videoItems(item));
                return StubServer.Response.json(answer);
            }
            return error(404, "no such item");
        });
        server.on("GET", "/course-media/", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            // a segment <playlist>-<n>.ts belongs to its playlist and needs the same token
            String playlist = name.endsWith(".ts") ? name.replaceAll("-\\d+\\.ts$", ".m3u8") : name;
            JsonObject media = course.getAsJsonObject("media").getAsJsonObject(playlist);
            if (media == null || (name.endsWith(".ts") && !media.get("text").getAsString().contains(name))) {
                return error(404, "no such media");
            }
            if (media.has("videoKeyId") && !valid(course, request.query.get("token"), media.get("videoKeyId").getAsString())) {
                return error(403, "token refused");
            }
            JsonObject segment = new JsonObject();
            segment.addProperty("size", 2048);
            return file(request, name.endsWith(".ts") ? CoreApi.content(name, segment)
                    : media.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
        });
        server.on("GET", "/course-docs/", request -> {
            // <docId> answers the document's page count, <docId>/<n>.png its page images
            String[] parts = request.path.substring(request.path.indexOf("/course-docs/") + 13).split("/");
            JsonObject doc = null;
            for (Map.Entry<String, JsonElement> entry : course.getAsJsonObject("items").entrySet()) {
                JsonObject item = entry.getValue().getAsJsonObject();
                if (item.has("doc") && item.getAsJsonObject("doc").get("docId").getAsString().equals(parts[0])) {
                    doc = item.getAsJsonObject("doc");
                }
            }
            if (doc == null) {
                return error(404, "no such document");
            }
            if (!valid(course, request.query.get("token"), parts[0])) {
                return error(403, "token refused");
            }
            if (parts.length > 1) {
                int page = Integer.parseInt(parts[1].replace(".png", ""));
                if (page < 1 || page > doc.get("pageSize").getAsInt()) {
                    return error(404, "no such page");
                }
                JsonObject image = new JsonObject();
                image.addProperty("size", 512);
                return file(request, CoreApi.content(parts[0] + "-" + page, image));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("docId", parts[0]);
            answer.addProperty("pageSize", doc.get("pageSize").getAsInt());
            return StubServer.Response.json(answer);
        });
        server.on("GET", "/course-files/", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            JsonObject file = course.getAsJsonObject("files").getAsJsonObject(name);
            if (file == null) {
                return error(404, "no such file");
            }
            byte[] data = file.has("text") ? file.get("text").getAsString().getBytes(StandardCharsets.ISO_8859_1)
                    : CoreApi.content(name, file);
            // the server's log of the Range each fetch of the file asked for ("" for the whole file)
            if (!file.has("fetches")) {
                file.add("fetches", new JsonArray());
            }
            String range = request.exchange.getRequestHeaders().getFirst("Range");
            file.getAsJsonArray("fetches").add(range == null ? "" : range);
            return file(request, data);
        });
    }

    private static JsonObject item(JsonObject course, String fileId) {
        JsonObject items = course.getAsJsonObject("items");
        return fileId == null || !items.has(fileId) ? null : items.getAsJsonObject(fileId);
    }

    private static JsonArray videos(JsonObject item) {
        return item.has("videos") ? item.getAsJsonArray("videos") : new JsonArray();
    }

    static String url(String path) {
        return HOST + path;
    }

    /** The play model of an item: the new model (play list) when it has one, else the old full URLs. */
    private static JsonObject playModel(JsonObject item) {
        JsonObject model = new JsonObject();
        String fileType = item.get("fileType").getAsString();
        model.addProperty("fileType", fileType);
        model.addProperty("isNewModel", item.has("videos") || item.has("doc") || item.has("images") || item.has("audio"));
        if (!model.get("isNewModel").getAsBoolean()) {
            String path = url(item.get("file").getAsString());
            model.addProperty(fileType.equals("1") ? "pdfFullUrl" : fileType.equals("2") ? "mp3FullUrl"
                    : fileType.equals("4") ? "imageFullUrl" : fileType.equals("3") ? "zipFullUrl" : "mp4FullUrl", path);
            return model;
        }
        JsonObject list = new JsonObject();
        list.add("videoItems", videoItems(item));
        if (item.has("doc")) {
            JsonObject doc = item.getAsJsonObject("doc").deepCopy();
            doc.addProperty("pageSize", String.valueOf(doc.get("pageSize").getAsInt()));
            list.add("docItem", doc);
        }
        if (item.has("audio")) {
            list.addProperty("audioFullPath", url(item.get("audio").getAsString()));
        }
        if (item.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement path : item.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url(path.getAsString()));
                images.add(image);
            }
            list.add("imageList", images);
            // the image item's own image: the first of its list
            list.addProperty("imageFullPath", images.get(0).getAsJsonObject().get("url").getAsString());
        }
        model.add("newPlayListItem", list);
        return model;
    }

    /** The listed videos of an item (play model and old video list): URL, key id and rate label. */
    private static JsonArray videoItems(JsonObject item) {
        JsonArray videoItems = new JsonArray();
        for (JsonElement element : videos(item)) {
            JsonObject video = element.getAsJsonObject();
            JsonObject videoItem = new JsonObject();
            videoItem.addProperty("fileFullUrl", url(video.get("media").getAsString()));
            videoItem.addProperty("videoKeyId", video.get("videoKeyId").getAsString());
            videoItem.addProperty("label", video.get("label").getAsString());
            videoItems.add(videoItem);
        }
        return videoItems;
    }

    /** Issues a token for a video or document until the given time (epoch seconds) and keeps it. */
    private static String issue(JsonObject course, String id, long expires) {
        String token = UUID.randomUUID().toString();
        JsonObject grant = new JsonObject();
        grant.addProperty("id", id);
        grant.addProperty("expires", expires);
        course.getAsJsonObject("tokens").add(token, grant);
        return token;
    }

    private static boolean valid(JsonObject course, String token, String id) {
        JsonObject grant = token == null ? null : course.getAsJsonObject("tokens").getAsJsonObject(token);
        return grant != null && grant.get("id").getAsString().equals(id)
                && grant.get("expires").getAsLong() * 1000 >= System.currentTimeMillis();
    }

    /** Serves bytes, from the offset of a "bytes=N-" Range header with status 206. */
    private static StubServer.Response file(StubServer.Request request, byte[] data) {
        String range = request.exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9-]", "").split("-")[0]);
        StubServer.Response response = new StubServer.Response();
        response.type = "application/octet-stream";
        response.body = Arrays.copyOfRange(data, Math.min(from, data.length), data.length);
        if (range != null) {
            response.status = 206;
            request.exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        return response;
    }

    private static StubServer.Response error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        StubServer.Response response = StubServer.Response.json(answer);
        response.status = status;
        return response;
    }
}
