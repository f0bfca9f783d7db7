// Stand-in for the live platform's viewer endpoints (com.zalterix.sdk.live.pull.http.UrlConfig):
// rooms, users and their tokens, the join queue, room status, the viewer forms, quiz answers,
// sign-ins and gifts, and the rooms' live streams. Every answer is computed from state.livePull (seeded from seed.json) and
// the request; errors use the platform's {"error":{"key":...}} form, and the blocking ones
// (service expired, trial user limit) only come from what the room holds.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LivePullApi {

    private static JsonObject data;

    public static void register(StubServer server) {
        data = server.state.getAsJsonObject("livePull");
        String[] parts = {"/zhibo/rooms/", "/zhibo/sessions/", "/zhibo/notifies/", "/zhibo/gifts", "/zhibo/login",
                "/zhibo/weixin/", "/zhibo/bindings", "/zhibo/collect/", "/zhibo/users/avatars", "/zhibo/rctoken"};
        for (String part : parts) {
            server.on(null, part, LivePullApi::handle);
        }
        server.on("GET", "/", LivePullApi::stream);
    }

    private static StubServer.Response handle(StubServer.Request request) {
        String path = request.path.substring(request.path.indexOf("/zhibo/") + "/zhibo/".length());
        JsonObject body = body(request);
        Matcher m;
        if ((m = match("rooms/([^/]+)/(verify|less|status|session|queuejoin|usercheck)", path)) != null) {
            return room(request, m.group(1), m.group(2), body);
        }
        if ((m = match("rooms/([^/]+)/attendees/([^/]+)/(heartbeat|leave)", path)) != null) {
            JsonObject room = rooms().getAsJsonObject(m.group(1));
            if (room != null && "leave".equals(m.group(3))) {
                obj(room, "attendees").remove(m.group(2));
            }
            return ok(new JsonObject());
        }
        if ((m = match("rooms/([^/]+)/collect/template", path)) != null) {
            return collectTemplate(request, m.group(1));
        }
        if ((m = match("sessions/([^/]+)/(notices|questions)", path)) != null) {
            JsonObject room = roomOfSession(m.group(1));
            if (room == null) {
                return error(404, "apis.zhibo.room.validation.notExisted");
            }
            if (m.group(2).equals("questions")) {
                arr(room, "questions").add(body);
            }
            JsonObject result = new JsonObject();
            result.add("datas", arr(room, m.group(2)));
            return ok(result);
        }
        if ((m = match("sessions/([^/]+)/silent", path)) != null) {
            JsonObject room = roomOfSession(m.group(1));
            JsonObject speak = new JsonObject();
            speak.addProperty("speak", room == null ? 1 : room.get("speak").getAsInt());
            return ok(speak);
        }
        if ((m = match("sessions/([^/]+)/users/([^/]+)/devices", path)) != null) {
            JsonObject room = roomOfSession(m.group(1));
            int count = 0;
            if (room != null) {
                for (Map.Entry<String, JsonElement> attendee : obj(room, "attendees").entrySet()) {
                    count += attendee.getValue().getAsString().equals(m.group(2)) ? 1 : 0;
                }
            }
            JsonObject devices = new JsonObject();
            devices.addProperty("otherClient", count > 1);
            return ok(devices);
        }
        if ((m = match("sessions/([^/]+)/collect/([^/]+)", path)) != null) {
            if (userOfToken(request) == null) {
                return error(401, "global.token.invalid");
            }
            JsonObject record = body.deepCopy();
            record.addProperty("sessionId", m.group(1));
            record.addProperty("pid", m.group(2));
            record.addProperty("feedbackContent", body.get("playerInfo").toString());
            arr(data, "collects").add(record);
            return ok(record);
        }
        if ((m = match("collect/users/([^/]+)/history", path)) != null) {
            return collectHistory(request, m.group(1));
        }
        if ((m = match("notifies/([^/]+)/(sign|scantron|playerinfo)", path)) != null) {
            JsonObject byNotify = obj(obj(data, m.group(2)), m.group(1));
            byNotify.add(body.get("userId").getAsString(), body);
            JsonObject result = new JsonObject();
            result.addProperty("count", byNotify.size());
            return ok(result);
        }
        if ((m = match("gifts/([^/]+)/sessions/([^/]+)", path)) != null) {
            return sendGift(m.group(1), body);
        }
        if ((m = match("gifts/([^/]+)", path)) != null) {
            JsonObject gift = gift(m.group(1));
            return gift == null ? error(404, "apis.zhibo.gift.validation.notExisted") : ok(gift);
        }
        if (path.equals("gifts")) {
            JsonObject list = new JsonObject();
            list.add("datas", arr(data, "gifts"));
            return ok(list);
        }
        if (path.equals("login/captchas")) {
            String captcha = String.valueOf(1000 + (data.get("nextId").getAsInt() * 7919) % 9000);
            data.addProperty("nextId", data.get("nextId").getAsInt() + 1);
            obj(data, "captchas").addProperty(body.get("username").getAsString(), captcha);
            return ok(new JsonObject());
        }
        if (path.equals("login")) {
            return login(body);
        }
        if (path.equals("weixin/info")) {
            return weixinInfo(body);
        }
        if ((m = match("bindings/([^/]+)/status", path)) != null) {
            return bindStatus(m.group(1));
        }
        if (path.equals("bindings")) {
            return bind(body);
        }
        if (path.equals("users/avatars")) {
            JsonArray list = new JsonArray();
            for (String id : request.param("list").split(";")) {
                JsonObject user = users().getAsJsonObject(id);
                if (user != null) {
                    JsonObject info = new JsonObject();
                    info.addProperty("userId", id);
                    info.addProperty("userName", str(user, "nickName"));
                    info.addProperty("avatar", str(user, "avatarUrl"));
                    list.add(info);
                }
            }
            JsonObject result = new JsonObject();
            result.add("datas", list);
            return ok(result);
        }
        if (path.startsWith("rctoken")) {
            JsonObject token = new JsonObject();
            token.addProperty("token", "rc-" + nextId());
            return ok(token);
        }
        return error(404, "global.notFound");
    }

    private static StubServer.Response room(StubServer.Request request, String roomId, String action, JsonObject body) {
        JsonObject room = rooms().getAsJsonObject(roomId);
        if (room == null) {
            return error(404, "apis.zhibo.room.validation.notExisted");
        }
        switch (action) {
            case "verify":
                if (room.get("expired").getAsBoolean()) {
                    return error(400, "apis.zhibo.orgadmin.validation.service.expired");
                }
                if (!str(room, "playPwd").equals(str(body, "playPassword"))) {
                    return error(400, "global.invalid.pwd");
                }
                return ok(detail(room));
            case "less":
                return ok(detail(room));
            case "status": {
                JsonObject status = new JsonObject();
                status.add("status", room.get("status"));
                return ok(status);
            }
            case "session": {
                JsonObject session = new JsonObject();
                session.addProperty("sessionId", str(room, "sessionId"));
                session.addProperty("roomId", roomId);
                session.addProperty("sessionName", str(room, "sessionName"));
                session.addProperty("enableCollectInfo", obj(room, "collectTemplate").size() > 0 ? 1 : 0);
                session.addProperty("enableWhitelist", obj(room, "checkUsers").size() > 0 ? 1 : 0);
                return ok(session);
            }
            case "usercheck": {
                JsonElement pass = obj(room, "checkUsers").get(str(body, "name"));
                if (pass == null || !pass.getAsString().equals(str(body, "pass"))) {
                    return error(400, "apis.zhibo.user.validation.checkFailed");
                }
                return ok(new JsonObject());
            }
            default:
                return queueJoin(room, body);
        }
    }

    /**
     * Join: checks in the platform's order, then the queue (viewers ahead are let in one per try).
     */
    private static StubServer.Response queueJoin(JsonObject room, JsonObject body) {
        String userId = str(body, "userId");
        JsonObject attendees = obj(room, "attendees");
        if (room.get("expired").getAsBoolean()) {
            return error(400, "apis.zhibo.orgadmin.validation.service.expired");
        }
        if (!str(room, "playPwd").equals(str(body, "playPassword"))) {
            return error(400, "global.invalid.pwd");
        }
        int limit = room.get("trialUserLimit").getAsInt();
        if (limit > 0 && attendees.size() >= limit && !attendees.entrySet().stream()
                .anyMatch(e -> e.getValue().getAsString().equals(userId))) {
            return error(400, "apis.zhibo.validation.trialorg.exceedlimituser");
        }
        JsonObject result = new JsonObject();
        int ahead = room.get("queueAhead").getAsInt();
        if (ahead > 0) {
            room.addProperty("queueAhead", ahead - 1);
            JsonObject queue = new JsonObject();
            queue.addProperty("queueNo", ahead);
            queue.addProperty("waitTime", 100);
            result.addProperty("queueStatus", 0);
            result.add("queue", queue);
            return ok(result);
        }
        String attendeeId = "att-" + nextId();
        attendees.addProperty(attendeeId, userId);
        JsonObject user = new JsonObject();
        user.addProperty("token", userId);
        user.addProperty("attendeeId", attendeeId);
        user.addProperty("silent", 0);
        user.addProperty("baseCount", room.get("baseCount").getAsInt());
        result.addProperty("queueStatus", 1);
        JsonObject detail = detail(room);
        JsonObject viewer = viewer(userId);
        detail.addProperty("userPoint", viewer == null ? 0 : viewer.get("points").getAsInt());
        result.add("room", detail);
        result.add("user", user);
        return ok(result);
    }

    private static JsonObject detail(JsonObject room) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"sessionId", "sessionName", "hostId", "landscape", "chatRoomId"}) {
            detail.add(key, room.get(key));
        }
        detail.add("streamStatus", room.get("status"));
        detail.add("stream", room.get("stream"));
        return detail;
    }

    /**
     * Login types: 1 phone + captcha, 3 by the host app's user id, 4 by pick-up code, 5 by live user id.
     */
    private static StubServer.Response login(JsonObject body) {
        int type = body.get("type").getAsInt();
        String username = str(body, "username");
        JsonObject user = null;
        if (type == 5) {
            user = users().getAsJsonObject(str(body, "userId"));
            if (user == null) {
                return error(404, "apis.zhibo.user.validation.notExisted");
            }
        } else {
            if (type == 1 && (username.isEmpty() || !str(body, "captcha").equals(str(obj(data, "captchas"), username)))) {
                return error(400, "apis.zhibo.captcha.validation.invalid");
            }
            String sourceKey = (type == 1 ? "mobile" : type == 4 ? "ljCode" : "sourceUserId");
            for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
                if (username.equals(str(entry.getValue().getAsJsonObject(), sourceKey))) {
                    user = entry.getValue().getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", "u-" + nextId());
                user.addProperty(sourceKey, username);
                user.addProperty("points", 0);
                users().add(user.get("userId").getAsString(), user);
            }
            if (body.has("nickName")) {
                user.add("nickName", body.get("nickName"));
                user.add("avatarUrl", body.get("avatarUrl"));
            }
        }
        String token = "tk-" + nextId();
        obj(data, "tokens").addProperty(token, user.get("userId").getAsString());
        JsonObject phoneUser = new JsonObject();
        phoneUser.add("userId", user.get("userId"));
        phoneUser.add("nickName", user.get("nickName"));
        phoneUser.add("avatarUrl", user.get("avatarUrl"));
        phoneUser.add("mobile", user.get("mobile"));
        phoneUser.addProperty("zhiboToken", token);
        return ok(phoneUser);
    }

    /**
     * A WeChat auth code gives the WeChat account and the live user bound to it (created on first login).
     */
    private static StubServer.Response weixinInfo(JsonObject body) {
        JsonObject account = obj(data, "wechatCodes").getAsJsonObject(str(body, "code"));
        if (account == null) {
            return error(400, "apis.zhibo.weixin.validation.code");
        }
        String unionId = str(account, "unionId");
        JsonObject user = null;
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            if (unionId.equals(str(entry.getValue().getAsJsonObject(), "unionId"))) {
                user = entry.getValue().getAsJsonObject();
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", "u-" + nextId());
            user.addProperty("unionId", unionId);
            user.addProperty("points", 0);
            users().add(user.get("userId").getAsString(), user);
        }
        JsonObject info = new JsonObject();
        info.addProperty("unionId", unionId);
        info.add("userId", user.get("userId"));
        return ok(info);
    }

    private static StubServer.Response collectTemplate(StubServer.Request request, String roomId) {
        if (userOfToken(request) == null) {
            return error(401, "global.token.invalid");
        }
        JsonObject room = rooms().getAsJsonObject(roomId);
        if (room == null) {
            return error(404, "apis.zhibo.room.validation.notExisted");
        }
        JsonObject template = obj(room, "collectTemplate");
        JsonObject result = new JsonObject();
        result.add("pid", template.get("pid"));
        JsonObject content = new JsonObject();
        content.add("datas", template.get("datas"));
        result.addProperty("notifyContent", content.toString());
        return ok(result);
    }

    private static StubServer.Response collectHistory(StubServer.Request request, String userId) {
        if (userOfToken(request) == null) {
            return error(401, "global.token.invalid");
        }
        String sessionId = request.param("sessionId");
        JsonObject latest = null;
        for (JsonElement element : arr(data, "collects")) {
            JsonObject record = element.getAsJsonObject();
            if (userId.equals(str(record, "userId")) && (sessionId == null || sessionId.equals(str(record, "sessionId")))) {
                latest = record;
            }
        }
        return latest == null ? error(404, "apis.zhibo.collect.validation.notExisted") : ok(latest);
    }

    private static StubServer.Response sendGift(String giftId, JsonObject body) {
        JsonObject gift = gift(giftId);
        JsonObject user = viewer(str(body, "fromUserId"));
        if (gift == null || user == null) {
            return error(404, "apis.zhibo.gift.validation.notExisted");
        }
        int cost = gift.get("point").getAsInt() * body.get("quantity").getAsInt();
        int points = user.get("points").getAsInt();
        if (cost > points) {
            return error(400, "apis.zhibo.gift.validation.pointNotEnough");
        }
        user.addProperty("points", points - cost);
        JsonObject result = new JsonObject();
        result.addProperty("userPoints", points - cost);
        return ok(result);
    }

    private static StubServer.Response bindStatus(String userId) {
        JsonObject user = viewer(userId);
        if (user == null) {
            return error(404, "apis.zhibo.user.validation.notExisted");
        }
        JsonObject status = new JsonObject();
        status.addProperty("userId", userId);
        status.add("mobile", user.get("mobile"));
        status.addProperty("isBindingWeixin", user.has("unionId") ? 1 : 0);
        status.addProperty("isBindingMobile", user.has("mobile") ? 1 : 0);
        status.add("largessPointWx", data.get("largessPoint"));
        status.add("largessPointMobile", data.get("largessPoint"));
        return ok(status);
    }

    /**
     * Binding a new account adds the platform's bonus points to the user.
     */
    private static StubServer.Response bind(JsonObject body) {
        JsonObject user = viewer(str(body, "sourceUserId"));
        if (user == null) {
            return error(404, "apis.zhibo.user.validation.notExisted");
        }
        String field = body.get("type").getAsInt() == 2 ? "unionId" : "mobile";
        String value = str(body, field.equals("unionId") ? "unionId" : "userName");
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            if (value.equals(str(entry.getValue().getAsJsonObject(), field)) && entry.getValue() != user) {
                return error(400, "apis.zhibo.bind.validation.exist");
            }
        }
        int largess = user.has(field) ? 0 : data.get("largessPoint").getAsInt();
        user.addProperty(field, value);
        user.addProperty("points", user.get("points").getAsInt() + largess);
        JsonObject result = new JsonObject();
        result.addProperty("largessPoint", largess);
        return ok(result);
    }

    /**
     * A room's live stream as its CDN serves it while the room is live: the HLS playlist of its latest
     * segments, a segment, or the FLV stream; each fetch of a playlist or FLV stream is kept in the room's "plays".
     */
    private static StubServer.Response stream(StubServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        String stream = name.replaceAll("-\\d+\\.ts$", ".m3u8");
        for (Map.Entry<String, JsonElement> entry : rooms().entrySet()) {
            JsonObject room = entry.getValue().getAsJsonObject();
            if (!room.get("stream").toString().contains("/" + stream + "\"")) {
                continue;
            }
            if (room.get("status").getAsInt() != 2) {
                return error(404, "stream not live");
            }
            StubServer.Response response = new StubServer.Response();
            response.type = "application/octet-stream";
            JsonObject media = new JsonObject();
            media.addProperty("size", 2048);
            response.body = CoreApi.content(name, media);
            if (name.endsWith(".ts")) {
                return response;
            }
            arr(room, "plays").add(name);
            if (name.endsWith(".m3u8")) {
                StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
                for (int i = 0; i < 3; i++) {
                    playlist.append("#EXTINF:10.0,\n").append(name.replace(".m3u8", "-" + i + ".ts\n"));
                }
                response.body = playlist.toString().getBytes(StandardCharsets.UTF_8);
            }
            return response;
        }
        return null;
    }

    /**
     * A viewer by the id the app sends: the host app's user id (sourceUserId), else a phone or WeChat viewer's live user id.
     */
    private static JsonObject viewer(String id) {
        for (Map.Entry<String, JsonElement> entry : users().entrySet()) {
            if (id.equals(str(entry.getValue().getAsJsonObject(), "sourceUserId"))) {
                return entry.getValue().getAsJsonObject();
            }
        }
        return users().getAsJsonObject(id);
    }

    static String userOfToken(StubServer.Request request) {
        String token = request.exchange.getRequestHeaders().getFirst("zhiboToken");
        JsonElement userId = token == null ? null : obj(data, "tokens").get(token);
        return userId == null ? null : userId.getAsString();
    }

    private static JsonObject roomOfSession(String sessionId) {
        for (Map.Entry<String, JsonElement> entry : rooms().entrySet()) {
            if (sessionId.equals(str(entry.getValue().getAsJsonObject(), "sessionId"))) {
                return entry.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject gift(String giftId) {
        for (JsonElement gift : arr(data, "gifts")) {
            if (giftId.equals(str(gift.getAsJsonObject(), "pid"))) {
                return gift.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject rooms() {
        return obj(data, "rooms");
    }

    static JsonObject users() {
        return obj(data, "users");
    }

    private static int nextId() {
        int id = data.get("nextId").getAsInt();
        data.addProperty("nextId", id + 1);
        return id;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject body(StubServer.Request request) {
        String text = request.bodyText().trim();
        JsonObject body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, String> entry : request.query.entrySet()) {
            body.addProperty(entry.getKey(), entry.getValue());
        }
        return body;
    }

    private static StubServer.Response ok(JsonObject json) {
        return StubServer.Response.json(json);
    }

    private static StubServer.Response error(int status, String key) {
        JsonObject error = new JsonObject();
        error.addProperty("key", key);
        JsonObject json = new JsonObject();
        json.add("error", error);
        StubServer.Response response = StubServer.Response.json(json);
        response.status = status;
        return response;
    }
}
