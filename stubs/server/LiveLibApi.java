// Stand-in endpoints of the live SDK's lib part (the live API's zhibo/user and zhibo/captchas,
// the component API's areas and avatar upload), answering from state.livelib: SMS captchas sent to
// phone numbers, the area tree, uploads; and from the live-pull users, found by the zhiboToken header they send.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveLibApi {
    private static final Pattern USER = Pattern.compile(".*/zhibo/user");
    private static final Pattern CAPTCHAS = Pattern.compile(".*/zhibo/captchas");
    private static final Pattern AREAS = Pattern.compile(".*/areas");
    private static final Pattern SUB_AREAS = Pattern.compile(".*/areas/([^/]+)/subareas");
    private static final Pattern UPLOAD = Pattern.compile(".*/yxt/upload/([^/]+)/([^/]+)/([^/]+)");
    private static final String[] USER_FIELDS = {"realName", "nickName", "selfIntroduce", "avatarUrl"};
    private static final Random RANDOM = new Random();

    public static void register(StubServer server) {
        JsonObject lib = server.state.getAsJsonObject("livelib");

        server.on("GET", "/zhibo/user", request -> {
            if (!USER.matcher(request.path).matches()) {
                return null;
            }
            JsonObject user = user(request);
            return user == null ? error(401, "apis.zhibo.token.invalid") : StubServer.Response.json(user);
        });
        server.on("PUT", "/zhibo/user", request -> {
            if (!USER.matcher(request.path).matches()) {
                return null;
            }
            JsonObject user = user(request);
            if (user == null) {
                return error(401, "apis.zhibo.token.invalid");
            }
            JsonObject params = new JsonParser().parse(request.bodyText()).getAsJsonObject();
            if (params.has("mobile")) {
                String mobile = params.get("mobile").getAsString();
                JsonElement sent = lib.getAsJsonObject("captchas").remove(mobile);
                if (sent == null || !params.has("captcha") || !sent.getAsString().equals(params.get("captcha").getAsString())) {
                    return error(400, "apis.zhibo.captcha.invalid");
                }
                user.addProperty("mobile", mobile);
            }
            for (String field : USER_FIELDS) {
                if (params.has(field)) {
                    user.add(field, params.get(field));
                }
            }
            return StubServer.Response.json(user);
        });
        server.on("POST", "/zhibo/captchas", request -> {
            if (!CAPTCHAS.matcher(request.path).matches()) {
                return null;
            }
            JsonObject params = new JsonParser().parse(request.bodyText()).getAsJsonObject();
            String phone = params.get("username").getAsString();
            if (!phone.matches("1\\d{10}")) {
                return error(400, "apis.zhibo.mobile.invalid");
            }
            String captcha = String.format("%06d", RANDOM.nextInt(1000000));
            lib.getAsJsonObject("captchas").addProperty(phone, captcha);
            JsonObject answer = new JsonObject();
            answer.addProperty("captcha", captcha);
            return StubServer.Response.json(answer);
        });
        server.on("GET", "/subareas", request -> {
            Matcher matcher = SUB_AREAS.matcher(request.path);
            if (!matcher.matches()) {
                return null;
            }
            for (JsonElement area : lib.getAsJsonArray("areas")) {
                if (area.getAsJsonObject().get("id").getAsString().equals(matcher.group(1))) {
                    return StubServer.Response.json(datas(area.getAsJsonObject().getAsJsonArray("children")));
                }
            }
            return error(404, "apis.area.notfound");
        });
        server.on("GET", "/areas", request -> {
            if (!AREAS.matcher(request.path).matches()) {
                return null;
            }
            return StubServer.Response.json(datas(lib.getAsJsonArray("areas")));
        });
        server.on("POST", "/yxt/upload/", request -> {
            Matcher matcher = UPLOAD.matcher(request.path);
            String fileName = request.query.get("filename");
            if (!matcher.matches() || fileName == null) {
                return null;
            }
            JsonObject uploads = lib.getAsJsonObject("uploads");
            String fileKey = matcher.group(1) + "/" + matcher.group(2) + "/" + matcher.group(3) + "/"
                    + (uploads.size() + 1) + "_" + fileName;
            uploads.addProperty(fileKey, request.body.length);
            JsonObject answer = new JsonObject();
            answer.addProperty("fileDomain", lib.get("fileDomain").getAsString());
            answer.addProperty("fileKey", fileKey);
            return StubServer.Response.json(answer);
        });
    }

    /** The user of the zhiboToken header, from the one user store the live-pull endpoints keep (and issue tokens for). */
    private static JsonObject user(StubServer.Request request) {
        String userId = LivePullApi.userOfToken(request);
        return userId == null ? null : LivePullApi.users().getAsJsonObject(userId);
    }

    private static JsonObject datas(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("datas", list);
        return answer;
    }

    private static StubServer.Response error(int status, String key) {
        JsonObject error = new JsonObject();
        error.addProperty("key", key);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        StubServer.Response response = StubServer.Response.json(answer);
        response.status = status;
        return response;
    }
}
