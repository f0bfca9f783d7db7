// Part of the stand-in server (see StubServer): the app's own endpoints (com.solnevik): tab-bar
// config, theme colours, WebView URL rules, version info and the APK download, tab icons. Answers
// come from the "app" part of the state; an unknown organisation gets an error code.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class AppApi {

    public static void register(StubServer server) {
        JsonObject app = server.state.getAsJsonObject("app");
        server.on("POST", "/es/app/getappconfig", r -> ofOrg(app, r, app.get("appconfig")));
        server.on("GET", "/es/app/decorationglobal", r -> ofOrg(app, r, app.get("decoration")));
        server.on("GET", "/es/appverinfo", r -> ofOrg(app, r, app.get("version")));
        server.on("GET", "/apk/", r -> apk(app, r));
        server.on("GET", "/icons/", AppApi::icon);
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

    /** The installer of the offered version: as many bytes as the version info says. */
    static StubServer.Response apk(JsonObject app, StubServer.Request r) {
        JsonObject version = app.getAsJsonObject("version");
        if (!version.get("androidinstallurl").getAsString().endsWith(r.path)) {
            return null;
        }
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
