// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Runway backend replacement: one local HTTP server answering every route the app calls,
 * with all state in memory. Base URL (the app's HOST) is http://127.0.0.1:port/api/app/; the
 * weather host is baseUrl()+"weather/" and the encyclopedia page host is rootUrl()+"/baike/".
 */
public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final String root;
    private volatile Router router;
    private LiveSocket liveSocket;

    private BackendServer(HttpServer http, ExecutorService pool, String root) {
        this.http = http;
        this.pool = pool;
        this.root = root;
        this.router = build(root);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            final AtomicInteger n = new AtomicInteger();
            ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "runway-stubserver-" + n.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
            http.setExecutor(pool);
            String root = "http://127.0.0.1:" + http.getAddress().getPort();
            final BackendServer server = new BackendServer(http, pool, root);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.serve(ex);
                }
            });
            http.start();
            // The class socket listens next to the HTTP port (8089 -> 8090), on any port otherwise.
            server.liveSocket = LiveSocket.start(port == 0 ? 0 : port + 1, () -> server.router.store(), pool);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend on port " + port, e);
        }
    }

    private static Router build(String root) {
        Store store = new Store(new Seed(root));
        Router r = new Router(store);
        StaticRoutes.register(r);
        WebPages.register(r);
        AccountRoutes.register(r);
        HomeRoutes.register(r);
        SportRoutes.register(r);
        PlanRoutes.register(r);
        DeviceRoutes.register(r);
        BodyRoutes.register(r);
        CourseRoutes.register(r);
        ContentRoutes.register(r);
        SocialRoutes.register(r);
        RewardRoutes.register(r);
        ShopRoutes.register(r);
        SettingsRoutes.register(r);
        return r;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's HOST: http://127.0.0.1:port/api/app/ */
    public String baseUrl() {
        return root + "/api/app/";
    }

    /** http://127.0.0.1:port (no trailing slash). */
    public String rootUrl() {
        return root;
    }

    /** The app's weather host: requests go to weatherHost()+"weatherInfo?key=&city=". */
    public String weatherHost() {
        return baseUrl() + "weather/";
    }

    /** The app's encyclopedia page host: pages are baikeHost()+"info.html?id=". */
    public String baikeHost() {
        return root + "/baike/";
    }

    /** The class socket (live/video course barrage, ranking, speed): ws://127.0.0.1:port (no path). */
    public String socketUrl() {
        return "ws://127.0.0.1:" + liveSocket.port();
    }

    public void stop() {
        liveSocket.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- test hooks

    /** Newest verification code issued by phoneCode/emailCode to this phone or e-mail (null if none). */
    public String lastCode(String phoneOrEmail) {
        Store s = router.store();
        synchronized (s) {
            return s.lastCodes.get(Store.key(phoneOrEmail));
        }
    }

    /** Forgets everything the app created: state is back to the seed data. */
    public void reset() {
        router = build(root);
    }

    /** Id of the user registered with this phone or e-mail, or -1. */
    public long userId(String phoneOrEmail) {
        Store s = router.store();
        synchronized (s) {
            Store.User u = s.userByPhone(phoneOrEmail);
            if (u == null) {
                u = s.userByEmail(phoneOrEmail);
            }
            return u == null ? -1 : u.id;
        }
    }

    /**
     * Creates a user directly (phone + password; profileDone fills nick name, gender, birthday,
     * height and weight so login answers set_type 1) and returns its id.
     */
    public long createUser(String phone, String password, boolean profileDone) {
        Store s = router.store();
        synchronized (s) {
            if (s.userByPhone(phone) != null) {
                throw new IllegalArgumentException("phone already registered: " + phone);
            }
            Store.User u = s.newUser();
            u.phone = phone;
            u.password = password;
            if (profileDone) {
                u.nickName = "跑友" + phone.substring(Math.max(0, phone.length() - 4));
                u.gender = "1";
                u.birthday = "1990-01-01";
                u.height = "175";
                u.weight = "70";
            }
            return u.id;
        }
    }

    /** A fresh token for the user, as the app stores it: "Bearer <token>". */
    public String tokenFor(long userId) {
        Store s = router.store();
        synchronized (s) {
            Store.User u = s.users.get(userId);
            if (u == null) {
                throw new IllegalArgumentException("no user " + userId);
            }
            return "Bearer " + s.issueToken(u);
        }
    }

    /**
     * Moves a live course's start to the given time (ms): it is live from then for its duration.
     * Lets a test join a class that is on now, or end one.
     */
    public void setLiveStart(long courseId, long startMillis) {
        Store s = router.store();
        synchronized (s) {
            com.google.gson.JsonObject c = CourseRoutes.course(s, courseId);
            if (c == null || !CourseRoutes.isLive(c)) {
                throw new IllegalArgumentException("no live course " + courseId);
            }
            c.addProperty("live_start", startMillis);
        }
    }

    /** Barrage texts sent in the class of this course over the class socket, oldest first. */
    public List<String> liveBarrages(long courseId) {
        Store s = router.store();
        synchronized (s) {
            List<String> out = new java.util.ArrayList<>();
            List<Store.Barrage> list = s.liveBarrages.get(courseId);
            if (list != null) {
                for (Store.Barrage b : list) {
                    out.add(b.text);
                }
            }
            return out;
        }
    }

    /**
     * Publishes a new release of the app (what versionUpdate answers): a version_code above the
     * one the app runs makes the update check offer it; force makes it a forced update.
     */
    public void publishVersion(String version, int versionCode, String desc, boolean force) {
        Store s = router.store();
        synchronized (s) {
            com.google.gson.JsonObject v = s.seed.obj("version");
            v.addProperty("version", version);
            v.addProperty("version_code", String.valueOf(versionCode));
            v.addProperty("desc", desc);
            v.addProperty("force", force ? "1" : "0");
        }
    }

    /**
     * Records that the user joined the plan as long ago as it lasts (plan_day) and trained on every
     * one of its training days, so it is finished (as addSportPlanData leaves it after its last day).
     */
    public void finishPlan(long userId, int planId) {
        Store s = router.store();
        synchronized (s) {
            com.google.gson.JsonObject plan = s.seed.find("plans", planId);
            if (plan == null || !s.users.containsKey(userId)) {
                throw new IllegalArgumentException("no plan " + planId + " or user " + userId);
            }
            Store.UserPlan up = new Store.UserPlan();
            up.planId = planId;
            up.planType = Json.i(plan, "plan_type", 1);
            up.joinedAt = System.currentTimeMillis() - Math.max(1, Json.i(plan, "plan_day", 7)) * 86400000L;
            for (Object[] t : PlanRoutes.trainings(plan, up.joinedAt)) {
                up.doneDays.add((String) t[0]);
            }
            up.status = 1;
            s.plansOf(userId).put(planId, up);
        }
    }

    /** "METHOD /path" of every request served since start/reset/clearRequests. */
    public List<String> requests() {
        return router.requestLog();
    }

    public void clearRequests() {
        router.clearLog();
    }

    /** Every route this server answers. */
    public List<String> routes() {
        return router.paths();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            Headers h = ex.getRequestHeaders();
            for (Map.Entry<String, List<String>> e : h.entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), headers, body);
            Reply reply = router.dispatch(q);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
            if (!head) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer s = start(port);
        System.out.println(s.baseUrl());
        System.out.println("weather host: " + s.weatherHost());
        System.out.println("baike host:   " + s.baikeHost());
        System.out.println("class socket: " + s.socketUrl());
        System.out.println(s.routes().size() + " routes");
        Thread.currentThread().join();
    }
}
