// Part of the stand-in server (see StubServer): the app's own endpoints (com.solnevik): tab-bar
// config, theme colours, WebView URL rules, version info and the APK download, tab icons. Answers
// come from the "app" part of the state; an unknown organisation gets an error code.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

public class AppApi {

    public static void register(StubServer server) {
        JsonObject app = server.state.getAsJsonObject("app");
        server.on("POST", "/es/app/getappconfig", r -> ofOrg(app, r, app.get("appconfig")));
        server.on("GET", "/es/app/decorationglobal", r -> ofOrg(app, r, app.get("decoration")));
        server.on("GET", "/es/appverinfo", r -> ofOrg(app, r, app.get("version")));
        server.on("GET", "/apk/", r -> apk(app, r));
        server.on("GET", "/icons/", AppApi::icon);
        server.on("POST", "/es/app/getcachecourse", r -> cacheCourse(app, r));
        server.on("GET", "/", r -> media(app, r)); // a courseware file at its own URL's path; other paths pass on
        server.on("POST", "/es/course/getstudentcoursewaredetail", r -> coursewareDetail(app, r));
        server.on("POST", "/es/study/st", r -> studyTime(app, r));
        server.on("POST", "/es/comment/docomment", r -> comment(app, r));
        server.on("GET", "/es/comment/getcomment", r -> comments(app, r));
        server.on("POST", "/v1/face/tokenimg/compare", r -> faceCompare(app, r));
        server.on("GET", "/es/app/getstuchw", r -> homework(app, r));
        server.on("POST", "/es/app/submitstuchw", r -> submitHomework(app, r));
        server.on("GET", "/es/app", r -> r.path.equals("/es/app") ? result(0, "", app.get("urls")) : null);
    }

    static StubServer.Response ofOrg(JsonObject app, StubServer.Request r, JsonElement data) {
        if (!app.get("orgId").getAsString().equals(r.param("orgid"))) {
            return result(1, "机构不存在", null);
        }
        return result(0, "", data);
    }

    static StubServer.Response result(int code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("data", data);
        return StubServer.Response.json(body);
    }

    /** A course for offline study: its limit left is the limit less the study time posted for its items. */
    static StubServer.Response cacheCourse(JsonObject app, StubServer.Request r) {
        JsonElement found = app.getAsJsonObject("courses").get(r.param("scid"));
        if (found == null) {
            return result(1, "课程不存在", null);
        }
        JsonObject course = found.deepCopy().getAsJsonObject();
        int studied = 0;
        for (JsonElement chapter : course.getAsJsonArray("chapters")) {
            for (JsonElement item : chapter.getAsJsonObject().getAsJsonArray("items")) {
                JsonElement seconds = app.getAsJsonObject("study").get(item.getAsJsonObject().get("scwID").getAsString());
                studied += seconds == null ? 0 : seconds.getAsInt();
            }
        }
        course.addProperty("remainderStudyTimes", Math.max(0, course.get("studyLimitMinutes").getAsInt() - studied / 60));
        return result(course.get("restricted").getAsBoolean() ? 60101 : 0,
                course.get("restricted").getAsBoolean() ? "课程学习受限" : "", course);
    }

    /** One courseware item of a course for the learner, with the course's limits (expiry as epoch seconds). */
    static StubServer.Response coursewareDetail(JsonObject app, StubServer.Request r) {
        StubServer.Response cached = cacheCourse(app, r);
        JsonObject answer = new com.google.gson.JsonParser().parse(new String(cached.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        if (answer.get("data").isJsonNull()) {
            return cached;
        }
        JsonObject course = answer.getAsJsonObject("data");
        for (JsonElement chapter : course.getAsJsonArray("chapters")) {
            for (JsonElement element : chapter.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("scwID").getAsString().equals(r.param("scwid"))) {
                    JsonObject detail = new JsonObject();
                    detail.add("scwID", item.get("scwID"));
                    detail.add("coursewareID", item.get("coursewareID"));
                    detail.add("knowledgeID", item.get("knowledgeID"));
                    detail.add("title", item.get("title"));
                    detail.add("knowledgeFileUrl", item.get("url"));
                    detail.add("fileType", item.get("type"));
                    detail.add("fileSize", item.get("fileSize"));
                    detail.add("fileID", item.get("fileid"));
                    detail.add("mediaStorageType", item.get("mediastoragetype"));
                    detail.add("studyLimitMode", course.get("studyLimitMode"));
                    detail.add("remainderStudyTimes", course.get("remainderStudyTimes"));
                    detail.addProperty("isGlobalStudy", course.get("isGlobalStudy").getAsInt() == 1);
                    detail.addProperty("expirationDate", java.time.LocalDate.parse(course.get("expirationDate").getAsString())
                            .atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
                    return result(0, "", detail);
                }
            }
        }
        return result(1, "课件不存在", null);
    }

    /** The file of a courseware item, at the path of its own URL: as many bytes as the item's fileSize. */
    static StubServer.Response media(JsonObject app, StubServer.Request r) {
        for (Map.Entry<String, JsonElement> course : app.getAsJsonObject("courses").entrySet()) {
            for (JsonElement chapter : course.getValue().getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement item : chapter.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("url").getAsString().endsWith(r.path)) {
                        StubServer.Response response = new StubServer.Response();
                        response.type = "application/octet-stream";
                        // A new array is all zero bytes, so only the length agrees with the item's
                        // fileSize; the content of a real courseware file is never served.
                        response.body = new byte[item.getAsJsonObject().get("fileSize").getAsInt()];
                        return response;
                    }
                }
            }
        }
        return null;
    }

    /** Study time of a courseware (uid = scwID): the posted seconds add to its total. */
    static StubServer.Response studyTime(JsonObject app, StubServer.Request r) {
        JsonObject study = app.getAsJsonObject("study");
        String uid = r.param("uid");
        int total = (study.has(uid) ? study.get(uid).getAsInt() : 0) + Integer.parseInt(r.param("ts"));
        study.addProperty(uid, total);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        data.addProperty("total", total);
        return result(0, "", data);
    }

    /** A comment (with its score) or a question on a course, stored under the course (masterId). */
    static StubServer.Response comment(JsonObject app, StubServer.Request r) {
        JsonObject comments = app.getAsJsonObject("comments");
        if (!comments.has(r.param("masterId"))) {
            comments.add(r.param("masterId"), new JsonArray());
        }
        JsonArray list = comments.getAsJsonArray(r.param("masterId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("UserName", r.param("userId"));
        comment.addProperty("CommentContent", r.param("content"));
        comment.addProperty("CommentDateString", java.time.LocalDate.now().toString());
        comment.addProperty("CommentScore", "comment".equals(r.param("type")) ? Integer.parseInt(r.param("score")) : 0);
        JsonObject replies = new JsonObject();
        replies.add("CommentReplyLst", new JsonArray());
        comment.add("CommentContentJsonObj", replies);
        list.add(comment);
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        return result(0, "", data);
    }

    /** The comments of a course, newest first. */
    static StubServer.Response comments(JsonObject app, StubServer.Request r) {
        JsonArray list = new JsonArray();
        JsonArray stored = app.getAsJsonObject("comments").getAsJsonArray(r.param("masterId"));
        for (int i = stored == null ? -1 : stored.size() - 1; i >= 0; i--) {
            list.add(stored.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("Comments", list);
        return result(0, "", data);
    }

    /** Compares the face in an uploaded photo (token) with the face stored for the user (targetId). */
    static StubServer.Response faceCompare(JsonObject app, StubServer.Request r) {
        JsonElement photo = app.getAsJsonObject("facePhotos").get(r.param("token"));
        JsonElement face = app.getAsJsonObject("faces").get(r.param("targetId"));
        if (photo == null || face == null) {
            return result(1, "没有可比对的人脸", null);
        }
        // No image is read: the score is a fixed 96 when the stored photo entry for the token
        // equals the stored face for the user, and 20 otherwise. With a threshold of 80, a match
        // passes and any other photo fails, whatever it shows.
        int score = photo.equals(face) ? 96 : 20;
        JsonObject data = new JsonObject();
        data.addProperty("score", score);
        data.addProperty("passed", score >= Integer.parseInt(r.param("threshold")));
        return result(0, "", data);
    }

    /** A homework to do. */
    static StubServer.Response homework(JsonObject app, StubServer.Request r) {
        JsonElement homework = app.getAsJsonObject("homeworks").get(r.param("id"));
        return homework == null ? result(1, "作业不存在", null) : result(0, "", homework);
    }

    /** A submitted homework: its answer and attachments are stored with it; an empty one is refused. */
    static StubServer.Response submitHomework(JsonObject app, StubServer.Request r) {
        JsonElement found = app.getAsJsonObject("homeworks").get(r.param("id"));
        if (found == null) {
            return result(1, "作业不存在", null);
        }
        if (r.param("content").isEmpty() && r.param("attachments").isEmpty()) {
            return result(2, "请输入答案或者选择作业附件！", null);
        }
        JsonObject homework = found.getAsJsonObject();
        homework.addProperty("SubmitedContents", r.param("content"));
        homework.addProperty("SubmitedAttachments", r.param("attachments"));
        return result(0, "", homework);
    }

    /** The installer of the offered version: as many bytes as the version info says. */
    static StubServer.Response apk(JsonObject app, StubServer.Request r) {
        JsonObject version = app.getAsJsonObject("version");
        if (!version.get("androidinstallurl").getAsString().endsWith(r.path)) {
            return null;
        }
        // The body is apkSize copies of the androidver value, so its length and the download
        // progress match a real installer. It is not the ZIP archive an APK is, so it cannot be
        // installed.
        byte[] body = new byte[version.get("apkSize").getAsInt()];
        Arrays.fill(body, (byte) version.get("androidver").getAsInt());
        StubServer.Response response = new StubServer.Response();
        response.type = "application/vnd.android.package-archive";
        response.body = body;
        return response;
    }

    /** A tab icon: a small PNG in the colour its name ends with (/icons/home_3ba2f7.png). */
    static StubServer.Response icon(StubServer.Request r) throws IOException {
        String name = r.path.substring(r.path.lastIndexOf('_') + 1, r.path.lastIndexOf('.'));
        // Each icon is a 4x4 square of one colour, parsed from the name as hex:
        // /icons/home_3ba2f7.png gives 0x3BA2F7 for all 16 pixels, in place of drawn artwork.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, Integer.parseInt(name, 16));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StubServer.Response response = new StubServer.Response();
        response.type = "image/png";
        response.body = out.toByteArray();
        return response;
    }
}
