// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * One HTTP answer. API answers use the {code, message, data} envelope the app's HttpResult and
 * ApiResult read: code 1 is success, any other code is a business error still sent as HTTP 200
 * (a non-2xx status would make Retrofit raise a generic error, and 401/403 logs the user out).
 */
final class Reply {

    static final int SUCCESS = 1;
    /** Generic business failure (PersonalInfoModelImpl treats 0 as failure too). */
    static final int FAIL = 0;
    /** Stack B caller whose user_id does not name a user. */
    static final int NOT_LOGGED_IN = 10401;
    /** Unknown id in a request. */
    static final int NOT_FOUND = 10404;
    /** versionUpdate: the app is already the latest version (SettingActivity). */
    static final int LATEST_VERSION = 50123;

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply ok(Object data) {
        return ok(data, "操作成功");
    }

    static Reply ok(Object data, String message) {
        JsonElement d = Json.v(data);
        if (d.isJsonNull()) {
            d = new JsonObject();
        }
        return json(200, Json.o("code", SUCCESS, "message", message, "data", d));
    }

    static Reply fail(String message) {
        return fail(FAIL, message);
    }

    static Reply fail(int code, String message) {
        return json(200, Json.o("code", code, "message", message, "data", new JsonObject()));
    }

    /** Body sent as it is (weather, timestamps, token refresh have no HttpResult wrapper). */
    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply unauthorized() {
        return json(401, Json.o("code", 401, "message", "Unauthenticated."));
    }

    static Reply notFound(String path) {
        return json(404, Json.o("code", 404, "message", "no such route: " + path));
    }

    static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }
}
