// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The class socket of live and video courses (the app's WebSocketClient, opened by
 * CoursePlayNewPresenter and VideoPlayerNewPresenter as ws://.../ws?user_id=&cid=&pid=): a small
 * RFC 6455 server on its own port, as the JDK HTTP server cannot switch protocols.
 *
 * Everyone connected with the same cid is in one class. Messages are the app's
 * WebSocketActionBean JSON: type 1 barrage, 2 ranking (lists + myself), 3 recommended speed,
 * 4 enter/leave notice, 6 class finished. From the app: type 1 a barrage text, type 2 the
 * distance (km) the user's machine covered since the last report. What the app sends is recorded
 * in the store (Store.liveBarrages, Store.liveDistances) and answered to the whole class: a
 * barrage to everyone, a new ranking to everyone. Each second the class gets the speed of the
 * course plan segment that is due (when it changes) and, once a live class's time is over, the
 * finish message, after which its sockets are closed.
 */
final class LiveSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    /** Ranking entries sent in "lists". */
    private static final int TOP = 10;

    private final ServerSocket server;
    private final Supplier<Store> store;
    private final ExecutorService pool;
    private final ScheduledExecutorService ticker;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    /** course id -> index of the plan segment whose speed was last sent to the class. */
    private final Map<Long, Integer> sentSegment = new HashMap<>();
    private volatile boolean stopped;

    private LiveSocket(ServerSocket server, Supplier<Store> store, ExecutorService pool) {
        this.server = server;
        this.store = store;
        this.pool = pool;
        this.ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "runway-livesocket-tick");
            t.setDaemon(true);
            return t;
        });
    }

    /** Listens on 127.0.0.1:port (0 = any free port); store gives the backend's current state. */
    static LiveSocket start(int port, Supplier<Store> store, ExecutorService pool) throws IOException {
        ServerSocket ss = new ServerSocket(port, 64, InetAddress.getByName("127.0.0.1"));
        final LiveSocket ls = new LiveSocket(ss, store, pool);
        pool.execute(ls::acceptLoop);
        ls.ticker.scheduleWithFixedDelay(ls::tick, 1, 1, TimeUnit.SECONDS);
        return ls;
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        stopped = true;
        ticker.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.closeQuietly();
        }
    }

    // ---------------------------------------------------------------- connections

    private final class Conn {
        final Socket socket;
        final OutputStream out;
        final long uid;
        final long cid;

        Conn(Socket socket, OutputStream out, long uid, long cid) {
            this.socket = socket;
            this.out = out;
            this.uid = uid;
            this.cid = cid;
        }

        void send(JsonObject msg) {
            try {
                writeFrame(1, msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                closeQuietly();
            }
        }

        synchronized void writeFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            int n = payload.length;
            if (n < 126) {
                f.write(n);
            } else if (n < 65536) {
                f.write(126);
                f.write(n >>> 8);
                f.write(n);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) ((long) n >>> (8 * i)));
                }
            }
            f.write(payload);
            out.write(f.toByteArray());
            out.flush();
        }

        /** Close frame with a status code, then the socket. */
        void close(int code, String reason) {
            byte[] r = reason.getBytes(StandardCharsets.UTF_8);
            byte[] p = new byte[2 + r.length];
            p[0] = (byte) (code >>> 8);
            p[1] = (byte) code;
            System.arraycopy(r, 0, p, 2, r.length);
            try {
                writeFrame(8, p);
            } catch (IOException ignored) {
            }
            closeQuietly();
        }

        void closeQuietly() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                final Socket s = server.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }

    private void serve(Socket socket) {
        Conn conn = null;
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = query(q < 0 ? "" : target.substring(q + 1));
            String key = headers.get("sec-websocket-key");
            // Only the path, the key and the Upgrade header are checked; neither the request
            // method nor Sec-WebSocket-Version is, while RFC 6455 has a server answer a version
            // other than 13 with 426 and the versions it supports.
            if (!"/ws".equals(path) || key == null || !"websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                refuse(out, 404, "no class socket at " + path);
                socket.close();
                return;
            }
            long uid = number(params.get("user_id"));
            long cid = number(params.get("cid"));
            Store s = store.get();
            String why;
            synchronized (s) {
                why = s.users.get(uid) == null ? "unknown user " + params.get("user_id")
                        : CourseRoutes.course(s, cid) == null ? "unknown course " + params.get("cid") : null;
            }
            if (why != null) {
                refuse(out, 403, why);
                socket.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            conn = new Conn(socket, out, uid, cid);
            conns.add(conn);
            joined(conn);
            readFrames(conn, in);
        } catch (Exception e) {
            // connection gone
        } finally {
            if (conn != null) {
                boolean wasIn = conns.contains(conn);
                conn.closeQuietly();
                if (wasIn) {
                    left(conn);
                }
            } else {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void refuse(OutputStream out, int status, String why) throws IOException {
        byte[] body = why.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + " " + (status == 404 ? "Not Found" : "Forbidden")
                + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private void readFrames(Conn conn, InputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        int messageOpcode = 0;
        while (true) {
            int b0 = readByte(in);
            int b1 = readByte(in);
            // RSV bits are ignored here, whereas RFC 6455 requires the connection to be failed
            // when they are set without a negotiated extension.
            boolean fin = (b0 & 0x80) != 0;
            int opcode = b0 & 0x0F;
            long len = b1 & 0x7F;
            if (len == 126) {
                len = (readByte(in) << 8) | readByte(in);
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | readByte(in);
                }
            }
            byte[] mask = new byte[4];
            // Unmasked client frames are accepted and read as they are, whereas RFC 6455 requires
            // a server to close the connection on any client frame that is not masked.
            boolean masked = (b1 & 0x80) != 0;
            if (masked) {
                readFully(in, mask);
            }
            byte[] payload = new byte[(int) len];
            readFully(in, payload);
            if (masked) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }
            if (opcode == 8) {
                int code = payload.length >= 2 ? ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF) : 1000;
                conns.remove(conn);
                left(conn);
                conn.close(code, "");
                return;
            }
            if (opcode == 9) {
                conn.writeFrame(10, payload);
                continue;
            }
            if (opcode == 10) {
                continue;
            }
            // Reserved opcodes (3 to 7) and binary frames start a new message that is collected
            // and then dropped, because only opcode 1 reaches received(); RFC 6455 requires
            // failing the connection on reserved opcodes instead.
            if (opcode != 0) {
                messageOpcode = opcode;
                message.reset();
            }
            message.write(payload);
            if (fin && messageOpcode == 1) {
                // Invalid UTF-8 in a text message is decoded with replacement characters, whereas
                // RFC 6455 requires the endpoint to fail the connection on such a message.
                received(conn, new String(message.toByteArray(), StandardCharsets.UTF_8));
                message.reset();
            }
        }
    }

    // ---------------------------------------------------------------- the class

    private void joined(Conn conn) {
        Store s = store.get();
        String name;
        synchronized (s) {
            name = s.users.get(conn.uid).displayName();
            Map<Long, Double> km = distances(s, conn.cid);
            if (!km.containsKey(conn.uid)) {
                km.put(conn.uid, 0.0);
            }
        }
        broadcast(conn.cid, action(4, name + "进入了课堂"));
        JsonObject c = course(conn.cid);
        if (c != null && CourseRoutes.isLive(c) && CourseRoutes.liveStatus(c) == 2) {
            conn.send(action(6, "直播已结束"));
            return;
        }
        int seg = segment(c);
        if (seg >= 0) {
            conn.send(speedAction(c, seg));
        }
        sendRanking(conn.cid);
    }

    private void left(Conn conn) {
        Store s = store.get();
        String name;
        synchronized (s) {
            Store.User u = s.users.get(conn.uid);
            name = u == null ? "" + conn.uid : u.displayName();
        }
        broadcast(conn.cid, action(4, name + "离开了课堂"));
    }

    private void received(Conn conn, String text) {
        JsonObject msg;
        try {
            msg = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int type = Json.i(msg, "type", 0);
        String content = Json.s(msg, "content").trim();
        Store s = store.get();
        if (type == 1 && !content.isEmpty()) {
            synchronized (s) {
                Store.Barrage b = new Store.Barrage();
                b.uid = conn.uid;
                b.text = content;
                b.time = System.currentTimeMillis();
                List<Store.Barrage> list = s.liveBarrages.get(conn.cid);
                if (list == null) {
                    list = new ArrayList<>();
                    s.liveBarrages.put(conn.cid, list);
                }
                list.add(b);
            }
            broadcast(conn.cid, action(1, content));
        } else if (type == 2) {
            double km;
            try {
                km = Double.parseDouble(content);
            } catch (NumberFormatException e) {
                return;
            }
            if (!(km > 0) || Double.isInfinite(km)) {
                return;
            }
            synchronized (s) {
                Map<Long, Double> all = distances(s, conn.cid);
                Double was = all.get(conn.uid);
                all.put(conn.uid, (was == null ? 0 : was) + km);
            }
            sendRanking(conn.cid);
        }
    }

    /** Sends the speed when the due plan segment changed and the finish once a live class is over. */
    private void tick() {
        Map<Long, Boolean> classes = new LinkedHashMap<>();
        for (Conn c : conns) {
            classes.put(c.cid, Boolean.TRUE);
        }
        for (long cid : classes.keySet()) {
            JsonObject c = course(cid);
            if (c == null) {
                continue;
            }
            if (CourseRoutes.isLive(c) && CourseRoutes.liveStatus(c) == 2) {
                for (Conn conn : conns) {
                    if (conn.cid == cid) {
                        conn.send(action(6, "直播已结束"));
                        conn.close(1000, "class finished");
                    }
                }
                sentSegment.remove(cid);
                continue;
            }
            int seg = segment(c);
            Integer sent = sentSegment.get(cid);
            if (seg >= 0 && (sent == null || sent != seg)) {
                sentSegment.put(cid, seg);
                broadcast(cid, speedAction(c, seg));
            }
        }
    }

    private void sendRanking(long cid) {
        Store s = store.get();
        List<Object[]> rows = new ArrayList<>();
        synchronized (s) {
            for (Map.Entry<Long, Double> e : distances(s, cid).entrySet()) {
                Store.User u = s.users.get(e.getKey());
                if (u != null) {
                    rows.add(new Object[] {u, e.getValue()});
                }
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare((Double) b[1], (Double) a[1]);
            }
        });
        Map<Long, JsonObject> entries = new LinkedHashMap<>();
        JsonArray top = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            Store.User u = (Store.User) rows.get(i)[0];
            JsonObject o = Json.o("ranking", i + 1, "user_id", u.id, "nick_name", u.displayName(), "avatar_url", u.headImg,
                    "distance", Json.f2((Double) rows.get(i)[1]));
            entries.put(u.id, o);
            if (i < TOP) {
                top.add(o);
            }
        }
        for (Conn conn : conns) {
            if (conn.cid == cid) {
                JsonObject m = action(2, "");
                m.addProperty("ranking_people", rows.size());
                m.add("lists", top.deepCopy());
                JsonObject me = entries.get(conn.uid);
                if (me != null) {
                    m.add("myself", me.deepCopy());
                }
                conn.send(m);
            }
        }
    }

    private void broadcast(long cid, JsonObject msg) {
        for (Conn conn : conns) {
            if (conn.cid == cid) {
                conn.send(msg);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject course(long cid) {
        Store s = store.get();
        synchronized (s) {
            return CourseRoutes.course(s, cid);
        }
    }

    private static Map<Long, Double> distances(Store s, long cid) {
        Map<Long, Double> m = s.liveDistances.get(cid);
        if (m == null) {
            m = new LinkedHashMap<>();
            s.liveDistances.put(cid, m);
        }
        return m;
    }

    /**
     * Index of the live course's plan segment due now (plan times such as "20分钟" run one after
     * another from the live start; the last one lasts to the end), or -1 when none is due. Video
     * courses replay their speed track by the video's position (recordSpeed) instead.
     */
    private int segment(JsonObject c) {
        if (c == null) {
            return -1;
        }
        JsonArray plan = Json.arr(c, "plan");
        if (plan.size() == 0) {
            return -1;
        }
        if (!CourseRoutes.isLive(c)) {
            return -1;
        }
        long start = CourseRoutes.liveStart(c);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 0) {
            return -1;
        }
        long t = 0;
        for (int i = 0; i < plan.size(); i++) {
            t += (long) (CourseRoutes.firstNumber(Json.s(plan.get(i).getAsJsonObject(), "time")) * 60000);
            if (elapsed < t) {
                return i;
            }
        }
        return plan.size() - 1;
    }

    private static JsonObject speedAction(JsonObject c, int seg) {
        JsonElement e = Json.arr(c, "plan").get(seg);
        float speed = CourseRoutes.firstNumber(Json.s(e.getAsJsonObject(), "speed"));
        JsonObject m = action(3, speedText(speed));
        m.addProperty("speed", speed);
        return m;
    }

    /** The speed as the app's recommended-speed text takes it: a plain number (8, 8.5). */
    static String speedText(float speed) {
        return speed == (long) speed ? String.valueOf((long) speed) : String.valueOf(speed);
    }

    private static JsonObject action(int type, String content) {
        return Json.o("type", type, "content", content, "ranking_people", 0, "publish_time", 0, "speed", 0);
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                m.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        if (c == -1 && b.size() == 0) {
            throw new EOFException();
        }
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
    }
}
