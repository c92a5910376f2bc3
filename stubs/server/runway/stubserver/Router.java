// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Route table shared by the feature files. A path without a leading "/" is relative to the API
 * base /api/app/ (how both app stacks call most routes); a path with a leading "/" is at the host
 * root (/v1/goods/list, /baike/info.html, /img/...). A route is found under either spelling, so
 * /api/app/v1/goods/list and /v1/goods/list reach the same handler. The HTTP method is not
 * enforced: the two client stacks call some routes with GET and others with POST.
 *
 * Identity: requests carrying the Stack A headers (an Authorization header, even empty, or the
 * Accept: application/yijian.v1+json header) are identified by the token alone; a blank or
 * unknown token on an authenticated route answers HTTP 401, as the app's interceptor expects.
 * Requests without those headers (Stack B, whose client adds user_id to every call) are
 * identified by user_id; an unknown user there is a business error (HTTP 200, code 10401).
 */
final class Router {

    interface Open {
        Reply handle(Req q) throws Exception;
    }

    interface WithUser {
        Reply handle(Req q, Store.User u) throws Exception;
    }

    private static final String API = "/api/app/";

    private final Store store;
    private final Map<String, Open> routes = new LinkedHashMap<>();
    private final Map<String, Open> prefixes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    Store store() {
        return store;
    }

    /** Route open to everyone. */
    void open(String path, Open h) {
        routes.put(full(path), h);
    }

    /** Route that needs a signed-in user. */
    void user(String path, final WithUser h) {
        routes.put(full(path), new Open() {
            @Override
            public Reply handle(Req q) throws Exception {
                Reply deny = denial(q);
                if (deny != null) {
                    return deny;
                }
                return h.handle(q, identify(q));
            }
        });
    }

    /** Route open to everyone that personalises its answer when the caller is known (u may be null). */
    void optional(String path, final WithUser h) {
        routes.put(full(path), new Open() {
            @Override
            public Reply handle(Req q) throws Exception {
                return h.handle(q, identify(q));
            }
        });
    }

    /** Every path starting with prefix (root-based, e.g. "/img/"). */
    void prefix(String prefix, Open h) {
        prefixes.put(prefix, h);
    }

    private static String full(String path) {
        return path.startsWith("/") ? path : API + path;
    }

    // ---------------------------------------------------------------- identity

    static boolean stackA(Req q) {
        String accept = q.header("accept");
        return q.header("authorization") != null || (accept != null && accept.contains("yijian"));
    }

    static String token(Req q) {
        String auth = q.header("authorization");
        if (auth == null) {
            return null;
        }
        auth = auth.trim();
        int sp = auth.lastIndexOf(' ');
        return sp >= 0 ? auth.substring(sp + 1).trim() : auth;
    }

    /** The calling user, or null. */
    Store.User identify(Req q) {
        String token = token(q);
        if (!Json.blank(token)) {
            Store.User u = store.userByToken(token);
            if (u != null) {
                return u;
            }
        }
        if (stackA(q)) {
            return null;
        }
        return store.users.get(q.l("user_id", -1));
    }

    private Reply denial(Req q) {
        if (identify(q) != null) {
            return null;
        }
        return stackA(q) ? Reply.unauthorized() : Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
    }

    // ---------------------------------------------------------------- dispatch

    Reply dispatch(Req q) {
        Open h = find(q.path);
        synchronized (store) {
            log.add(q.method + " " + q.path);
            if (h == null) {
                return Reply.notFound(q.path);
            }
            try {
                return h.handle(q);
            } catch (Exception e) {
                e.printStackTrace();
                return Reply.json(500, Json.o("code", 500, "message", "server error: " + e));
            }
        }
    }

    private Open find(String path) {
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        Open h = routes.get(path);
        if (h == null && path.startsWith(API)) {
            h = routes.get("/" + path.substring(API.length()));
        }
        if (h == null && !path.startsWith(API)) {
            h = routes.get(API + path.substring(1));
        }
        if (h == null) {
            for (Map.Entry<String, Open> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    /** Every registered path, sorted (for the start-up listing and tests). */
    List<String> paths() {
        List<String> out = new ArrayList<>(new TreeSet<>(routes.keySet()));
        for (String p : prefixes.keySet()) {
            out.add(p + "*");
        }
        return out;
    }

    List<String> requestLog() {
        synchronized (store) {
            return new ArrayList<>(log);
        }
    }

    void clearLog() {
        synchronized (store) {
            log.clear();
        }
    }

}
