// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonObject;

/**
 * Settings: the upgrade check. versionUpdate answers the published version (seed "version") as
 * an update only when it is newer than the one the caller runs (its version_code / versionCode
 * parameter, else the release published when the state began); otherwise it answers code 50123,
 * which SettingActivity reads as "already the latest version" (a success reply always shows the
 * update dialog).
 */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // The app sends no version with the check, so it is taken to run the release that was
        // published when this state began (seed "version"); BackendServer.publishVersion puts out
        // a newer one.
        final long shipped = Json.l(s.seed.obj("version"), "version_code", 0);
        r.optional("versionUpdate", (q, u) -> {
            JsonObject v = s.seed.obj("version");
            long published = Json.l(v, "version_code", 0);
            long installed = q.l("version_code", q.l("versionCode", shipped));
            if (installed >= published) {
                return Reply.fail(Reply.LATEST_VERSION, "已是最新版本");
            }
            return Reply.ok(v, "发现新版本");
        });

        // AppUpdateBean (no caller in the app).
        r.optional("getVersion", (q, u) -> {
            JsonObject v = s.seed.obj("version");
            return Reply.ok(Json.o("id", 1, "type", 1, "android_version", Json.i(v, "version_code", 1),
                    "apk_url", Json.s(v, "url"), "ios_version", Json.s(v, "version"), "add_time", 0));
        });
    }
}
