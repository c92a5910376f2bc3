// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

/**
 * Files the API answers point at, all on this server: generated images (/img/<name>.png), files
 * sent to uploadFile (/upload/<name>), placeholder H5 pages opened in WebViews (/page/<name>.html,
 * holding their name; WebPages serves the ones with content),
 * and placeholder media/download files (/media/, /download/).
 */
final class StaticRoutes {

    private StaticRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        r.prefix("/img/", q -> {
            String name = q.path.substring("/img/".length());
            return Reply.bytes("image/png", Png.forName(name));
        });

        r.prefix("/upload/", q -> {
            Store.Upload up = s.uploads.get(q.path.substring("/upload/".length()));
            return up == null ? Reply.notFound(q.path) : Reply.bytes(up.contentType, up.data);
        });

        r.prefix("/page/", q -> {
            String name = q.path.substring("/page/".length()).replace(".html", "");
            return Reply.html(page(name, "Runway · " + name, "<p>" + esc(name) + "</p>"));
        });

        // Test hook for standalone runs: newest verification code sent to a phone or e-mail.
        r.open("/__test/last-code", q -> {
            String code = s.lastCodes.get(Store.key(q.str("to")));
            return code == null ? Reply.notFound("no code for " + q.str("to")) : Reply.json(200, Json.o("to", q.str("to"), "code", code));
        });

        r.prefix("/media/", q -> Reply.bytes("video/mp4", new byte[0]));
        r.prefix("/download/", q -> Reply.bytes("application/vnd.android.package-archive", new byte[0]));
    }

    static String page(String id, String title, String bodyHtml) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body data-page=\"" + esc(id) + "\">"
                + "<h1>" + esc(title) + "</h1>" + bodyHtml + "</body></html>";
    }

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
