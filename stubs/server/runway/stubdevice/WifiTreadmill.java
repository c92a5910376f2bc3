// Stand-in for a Wi-Fi treadmill (the machine the app connects to over UDP and TCP), written from
// the app's callers: wificonect.TcpSocketClient, the Wi-Fi connect screens, the treadmill service and
// the Wi-Fi run controllers.
package runway.stubdevice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A treadmill with a Wi-Fi module on this machine. It speaks the two protocols the app knows:
 * <ul>
 * <li>connect type 1 ("JF"): it announces its address by UDP to port 8500, answers the
 * machine_config query, obeys machine_start / machine_set / machine_pause / machine_resume /
 * machine_stop and reports its state with running data every second (speed and incline as set,
 * time, distance, calories and steps from the set speed and the time that passed);</li>
 * <li>connect type 2 ("QK"): it announces to port 20001 once it is on the network (given by
 * EasyLink, see {@link #EASYLINK_PORT}, or {@link #joined()}), obeys the same control commands
 * and reports state and CurrentSpeed every second.</li>
 * </ul>
 * The console keys are {@link #pressStart()}, {@link #pressStop()} and {@link #fail(int, String)}.
 * Time is the machine's own clock, which {@link #elapse(int)} moves on, so a run of minutes can be
 * had in a test at once. The announcements go to the app's device host (127.0.0.1 unless told),
 * the address that the app's device_host setting names in place of the multicast group.
 */
public final class WifiTreadmill implements Closeable {

    public static final int JF = 1;
    public static final int QK = 2;
    /** Where the app listens for type 1 announcements. */
    public static final int JF_DISCOVERY_PORT = 8500;
    /** Where the app listens for type 2 announcements. */
    public static final int QK_DISCOVERY_PORT = 20001;
    /** Where an unprovisioned type 2 treadmill waits for EasyLink's SSID and password. */
    public static final int EASYLINK_PORT = 20002;

    private static final Gson GSON = new Gson();

    private final int type;
    private final String mac;
    private final String appHost;

    /* limits reported by machine_config; speed in tenths of km/h */
    private int speedMin = 8;
    private int speedMax = 160;
    private int inclineMin = 0;
    private int inclineMax = 12;

    /* run state, guarded by this */
    private String state = "standby";
    private int speed;
    private int incline;
    private long runMillis;
    private double km;
    private long clockOffset;
    private long lastTick;
    private String errorId;
    private String errorMsg;
    private int qkMsgId;

    /* network */
    private String homeSsid;
    private String homePassword;
    private volatile boolean onNetwork;
    private volatile boolean announcing;
    private volatile boolean closed;
    private ServerSocket server;
    private volatile Socket client;
    private DatagramSocket easyLink;
    private final BlockingQueue<String> outbox = new LinkedBlockingQueue<>();
    private final List<JsonObject> received = new ArrayList<>();
    private final List<Thread> threads = new ArrayList<>();
    private int connections;
    /** The app's answers ("response") so far; a type 1 app answers each chunk it has read. */
    private int answers;

    public WifiTreadmill(int type, String mac) {
        this(type, mac, "127.0.0.1");
    }

    /**
     * @param appHost where the app is: the announcements go there.
     */
    public WifiTreadmill(int type, String mac, String appHost) {
        if (type != JF && type != QK) {
            throw new IllegalArgumentException("connect type 1 or 2");
        }
        this.type = type;
        this.mac = mac;
        this.appHost = appHost;
        // a type 1 machine is wired into the network by its installer; type 2 waits for EasyLink
        this.onNetwork = type == JF;
    }

    /** The network a type 2 machine can join when EasyLink brings this SSID and password. */
    public synchronized WifiTreadmill homeNetwork(String ssid, String password) {
        homeSsid = ssid;
        homePassword = password;
        return this;
    }

    /** A type 2 machine that was set up on the network before. */
    public WifiTreadmill joined() {
        onNetwork = true;
        return this;
    }

    public synchronized WifiTreadmill limits(int speedMin, int speedMax, int inclineMin, int inclineMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.inclineMin = inclineMin;
        this.inclineMax = inclineMax;
        return this;
    }

    /** Powers the machine on: opens its TCP port and starts reporting and announcing. */
    public WifiTreadmill start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        lastTick = now();
        announcing = true;
        thread("accept", this::acceptLoop);
        thread("writer", this::writeLoop);
        thread("clock", this::clockLoop);
        thread("announce", this::announceLoop);
        if (!onNetwork) {
            easyLink = new DatagramSocket(null);
            easyLink.setReuseAddress(true);
            easyLink.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), EASYLINK_PORT));
            thread("easylink", this::easyLinkLoop);
        }
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    public String ip() {
        return server.getInetAddress().getHostAddress();
    }

    public String mac() {
        return mac;
    }

    /** The text of the QR code on the machine's label: its mac, and where to reach it if asked. */
    public String qrText(boolean withAddress) {
        JsonObject o = new JsonObject();
        o.addProperty("mac", mac);
        if (withAddress) {
            o.addProperty("ip", ip());
            o.addProperty("port", String.valueOf(port()));
        }
        return o.toString();
    }

    public boolean isOnNetwork() {
        return onNetwork;
    }

    public boolean isConnected() {
        Socket c = client;
        return c != null && !c.isClosed();
    }

    /** How many TCP connections the app has opened so far. */
    public synchronized int connections() {
        return connections;
    }

    public synchronized String state() {
        return state;
    }

    /** Belt speed in tenths of km/h. */
    public synchronized int speed() {
        return speed;
    }

    public synchronized int incline() {
        return incline;
    }

    public synchronized int seconds() {
        return (int) (runMillis / 1000);
    }

    public synchronized double km() {
        return km;
    }

    /** Every message the app sent, in order. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    /** The cmd_type of every message the app sent, in order. */
    public synchronized List<String> commands() {
        List<String> out = new ArrayList<>();
        for (JsonObject o : received) {
            out.add(cmdType(o));
        }
        return out;
    }

    /** Waits until the app has sent a message with this cmd_type; the last such message or null. */
    public JsonObject await(String cmdType, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            synchronized (this) {
                for (int i = received.size() - 1; i >= 0; i--) {
                    if (cmdType.equals(cmdType(received.get(i)))) {
                        return received.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                wait(Math.min(left, 100));
            }
        }
    }

    /** The START key on the console. */
    public void pressStart() {
        synchronized (this) {
            startBelt(speedMin, 0);
        }
        report();
    }

    /** The STOP key on the console. */
    public void pressStop() {
        synchronized (this) {
            stopBelt();
        }
        report();
    }

    /**
     * A fault (e.g. 5 = motor overload): the belt stops and the machine reports the error; it takes
     * no start command until START on the console.
     */
    public void fail(int id, String message) {
        synchronized (this) {
            tick();
            errorId = String.valueOf(id);
            errorMsg = message;
            state = "error";
            speed = 0;
        }
        report();
    }

    /** Lets seconds of the machine's time pass at once, then reports. */
    public void elapse(int seconds) {
        synchronized (this) {
            tick();
            clockOffset += seconds * 1000L;
            tick();
        }
        report();
    }

    /** Lets the machine's time pass until the run has lasted exactly this many seconds, then reports. */
    public void elapseTo(int seconds) {
        synchronized (this) {
            tick();
            long d = seconds * 1000L - runMillis;
            if (d > 0) {
                clockOffset += d;
                tick();
            }
        }
        report();
    }

    /** Drops the app's connection, as when the machine is switched off. */
    public void dropConnection() {
        Socket c = client;
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        announcing = false;
        dropConnection();
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        if (easyLink != null) {
            easyLink.close();
        }
        for (Thread t : threads) {
            t.interrupt();
        }
    }

    // ------------------------------------------------------------------ the belt

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the counters on by the time that passed at the set speed. Call holding this. */
    private void tick() {
        long t = now();
        long dt = Math.max(0, t - lastTick);
        lastTick = t;
        if ("start".equals(state) || "running".equals(state)) {
            runMillis += dt;
            km += speed / 10.0 * dt / 3600000.0;
        }
    }

    private void startBelt(int s, int i) {
        tick();
        if ("running".equals(state) || "start".equals(state)) {
            return;
        }
        if (!"pause".equals(state)) {
            runMillis = 0;
            km = 0;
        }
        errorId = null;
        errorMsg = null;
        speed = clamp(s, speedMin, speedMax);
        incline = clamp(i, inclineMin, inclineMax);
        state = "start";
    }

    private void stopBelt() {
        tick();
        if ("standby".equals(state) || "stop".equals(state)) {
            return;
        }
        state = "stop";
        speed = 0;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private int calories() {
        return (int) (km * 70);
    }

    private int steps() {
        return (int) (km * 1000 / 0.75);
    }

    // ------------------------------------------------------------------ protocol

    private static String cmdType(JsonObject o) {
        JsonElement body = o.get("msg_body");
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("cmd_type")) {
            return body.getAsJsonObject().get("cmd_type").getAsString();
        }
        return "";
    }

    private void handle(JsonObject msg) {
        String msgType = msg.has("msg_type") ? msg.get("msg_type").getAsString() : "";
        synchronized (this) {
            received.add(msg);
            if ("response".equals(msgType)) {
                answers++;
            }
            notifyAll();
        }
        String cmd = cmdType(msg);
        JsonObject data = null;
        JsonElement body = msg.get("msg_body");
        if (body != null && body.isJsonObject() && body.getAsJsonObject().get("data") instanceof JsonObject) {
            data = body.getAsJsonObject().getAsJsonObject("data");
        }
        int s = data != null && data.has("speed") ? data.get("speed").getAsInt() : -1;
        int i = data != null && data.has("incline") ? data.get("incline").getAsInt() : 0;
        if ("notify".equals(msgType) && "machine_disconnect".equals(cmd)) {
            dropConnection();
            return;
        }
        if ("response".equals(msgType)) {
            return; // the app's acknowledgement of a report
        }
        JsonObject result = new JsonObject();
        int code = 0;
        boolean changed = true;
        synchronized (this) {
            switch (cmd) {
                case "machine_config":
                    result.addProperty("speed_min", speedMin);
                    result.addProperty("speed_max", speedMax);
                    result.addProperty("incline_min", inclineMin);
                    result.addProperty("incline_max", inclineMax);
                    changed = false;
                    break;
                case "machine_start":
                    if ("error".equals(state)) {
                        code = 2; // a fault holds until START on the console
                    } else {
                        startBelt(s < 0 ? speedMin : s, i);
                    }
                    break;
                case "machine_set":
                    if (s < speedMin || s > speedMax || i < inclineMin || i > inclineMax) {
                        code = 1;
                    } else if ("running".equals(state) || "start".equals(state)) {
                        tick();
                        speed = s;
                        incline = i;
                    } else {
                        code = 2;
                    }
                    break;
                case "machine_pause":
                    if ("running".equals(state) || "start".equals(state)) {
                        tick();
                        state = "pause";
                        speed = 0;
                    } else {
                        code = 2;
                    }
                    break;
                case "machine_resume":
                    if ("pause".equals(state)) {
                        tick();
                        speed = clamp(s < 0 ? speedMin : s, speedMin, speedMax);
                        state = "running";
                    } else {
                        code = 2;
                    }
                    break;
                case "machine_stop":
                    stopBelt();
                    break;
                case "machine_record":
                    result.addProperty("record_time", seconds());
                    result.addProperty("record_distance", (int) (km * 100));
                    result.addProperty("record_calorie", calories());
                    result.addProperty("record_steps", steps());
                    changed = false;
                    break;
                default:
                    code = 3;
                    changed = false;
                    break;
            }
        }
        if (type == JF) {
            result.addProperty("result", code);
            JsonObject rb = new JsonObject();
            rb.addProperty("cmd_type", cmd);
            rb.add("data", result);
            send(envelope(msg.has("msg_id") ? msg.get("msg_id").getAsString() : "", "response", rb));
        }
        if (changed) {
            report();
        }
    }

    private JsonObject envelope(Object msgId, String msgType, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("device_id", mac);
        if (msgId instanceof Number) {
            o.addProperty("msg_id", (Number) msgId);
        } else {
            o.addProperty("msg_id", String.valueOf(msgId));
        }
        o.addProperty("msg_type", msgType);
        o.add("msg_body", body);
        return o;
    }

    /** Sends the state report (once a second, and at once after each change). */
    private void report() {
        JsonObject msg;
        synchronized (this) {
            tick();
            JsonObject body = new JsonObject();
            body.addProperty("cmd_type", "machine_state");
            body.addProperty("state", state);
            JsonObject data = new JsonObject();
            if (type == JF) {
                data.addProperty("speed", speed);
                data.addProperty("incline", incline);
                data.addProperty("time", seconds());
                data.addProperty("distance", (int) (km * 100));
                data.addProperty("calorie", calories());
                data.addProperty("steps", steps());
                data.addProperty("heartrate", 0);
                if (errorId != null) {
                    data.addProperty("error_id", errorId);
                    data.addProperty("error_msg", errorMsg);
                }
                body.add("data", data);
                msg = envelope("0000002", "notify", body);
            } else {
                data.addProperty("CurrentSpeed", String.format(Locale.US, "%.1f", speed / 10.0));
                data.addProperty("HeartRate", "0");
                data.addProperty("SoftHardness", "0");
                data.addProperty("WorkState", "running".equals(state) || "start".equals(state) ? "1" : "0");
                data.addProperty("WorkMode", "0");
                if (errorId != null) {
                    data.addProperty("Error.ErrorCode", errorId);
                }
                body.add("data", data);
                msg = envelope(++qkMsgId, "notify", body);
            }
            // "start" and "stop" are reported once, then the machine goes on
            if ("start".equals(state)) {
                state = "running";
            } else if ("stop".equals(state)) {
                state = "standby";
            }
            // queued under the lock: a report taken before a change never goes out after the change's
            send(msg);
        }
    }

    private void send(JsonObject msg) {
        if (isConnected()) {
            outbox.add(GSON.toJson(msg));
        }
    }

    // ------------------------------------------------------------------ threads

    private void thread(String name, Runnable r) {
        Thread t = new Thread(r, "treadmill-" + mac + "-" + name);
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket s = server.accept();
                Socket old = client;
                client = s;
                synchronized (this) {
                    connections++;
                }
                outbox.clear();
                if (old != null) {
                    old.close();
                }
                thread("read", () -> readLoop(s));
            } catch (IOException e) {
                if (closed) {
                    return;
                }
            }
        }
    }

    /** Splits the stream into JSON objects by their braces (the app sends them unframed). */
    private void readLoop(Socket s) {
        StringBuilder cur = new StringBuilder();
        int depth = 0;
        boolean inString = false;
        boolean escape = false;
        try (InputStream in = s.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                String chunk = new String(buf, 0, n, StandardCharsets.UTF_8);
                for (int k = 0; k < chunk.length(); k++) {
                    char c = chunk.charAt(k);
                    if (depth == 0 && c != '{') {
                        continue;
                    }
                    cur.append(c);
                    if (inString) {
                        if (escape) {
                            escape = false;
                        } else if (c == '\\') {
                            escape = true;
                        } else if (c == '"') {
                            inString = false;
                        }
                    } else if (c == '"') {
                        inString = true;
                    } else if (c == '{') {
                        depth++;
                    } else if (c == '}') {
                        depth--;
                        if (depth == 0) {
                            String text = cur.toString();
                            cur.setLength(0);
                            try {
                                JsonElement e = new JsonParser().parse(text);
                                if (e.isJsonObject()) {
                                    handle(e.getAsJsonObject());
                                }
                            } catch (RuntimeException bad) {
                                // not JSON: ignored, as the firmware does
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // connection gone
        } finally {
            if (client == s) {
                client = null;
            }
            try {
                s.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    /**
     * One message per write, so that each reaches the app as its own chunk: a type 1 machine
     * waits for the app's answer to a message (up to a second) before it writes the next.
     */
    private void writeLoop() {
        while (!closed) {
            try {
                String text = outbox.take();
                Socket s = client;
                if (s == null || s.isClosed()) {
                    continue;
                }
                OutputStream out = s.getOutputStream();
                int before;
                synchronized (this) {
                    before = answers;
                }
                out.write(text.getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(60);
                if (type == JF) {
                    synchronized (this) {
                        long end = System.currentTimeMillis() + 1000;
                        while (answers == before && System.currentTimeMillis() < end && client == s) {
                            wait(100);
                        }
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // the reader notices the broken connection
            }
        }
    }

    private void clockLoop() {
        while (!closed) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (isConnected()) {
                report();
            }
        }
    }

    /** Tells the app twice a second where the machine is, while it is on the network. */
    private void announceLoop() {
        try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            InetAddress to = InetAddress.getByName(appHost);
            int port = type == JF ? JF_DISCOVERY_PORT : QK_DISCOVERY_PORT;
            while (!closed) {
                if (announcing && onNetwork && !isConnected()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("ip", ip());
                    d.addProperty("port", port());
                    d.addProperty("mac", mac);
                    JsonObject body = new JsonObject();
                    body.addProperty("cmd_type", "machine_ip");
                    body.add("data", d);
                    byte[] b = GSON.toJson(envelope("0000000", "notify", body)).getBytes(StandardCharsets.UTF_8);
                    try {
                        udp.send(new DatagramPacket(b, b.length, to, port));
                    } catch (IOException e) {
                        // nobody listening yet
                    }
                }
                Thread.sleep(500);
            }
        } catch (InterruptedException | SocketException e) {
            // powered off
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits for EasyLink: {"ssid":..,"password":..}. When they are the home network's the machine
     * joins it, answers with where it is and starts announcing; otherwise it cannot join and
     * stays silent.
     */
    private void easyLinkLoop() {
        byte[] buf = new byte[1024];
        while (!closed && !onNetwork) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                easyLink.setSoTimeout(500);
                easyLink.receive(p);
                JsonObject creds = new JsonParser().parse(
                        new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                String ssid = creds.has("ssid") ? creds.get("ssid").getAsString() : "";
                String pwd = creds.has("password") ? creds.get("password").getAsString() : "";
                boolean ok;
                synchronized (this) {
                    ok = homeSsid != null && homeSsid.equals(ssid) && homePassword.equals(pwd);
                }
                if (!ok) {
                    continue;
                }
                onNetwork = true;
                JsonObject me = new JsonObject();
                me.addProperty("mac", mac);
                me.addProperty("ip", ip());
                me.addProperty("port", port());
                byte[] b = me.toString().getBytes(StandardCharsets.UTF_8);
                easyLink.send(new DatagramPacket(b, b.length, p.getSocketAddress()));
            } catch (SocketTimeoutException e) {
                // keep waiting
            } catch (IOException | RuntimeException e) {
                if (closed) {
                    return;
                }
            }
        }
        easyLink.close();
    }

    /** Runs a treadmill until the process ends: {@code WifiTreadmill [1|2] [mac]}. */
    public static void main(String[] args) throws Exception {
        int type = args.length > 0 ? Integer.parseInt(args[0]) : JF;
        String mac = args.length > 1 ? args[1] : "A0B1C2D3E4F5";
        WifiTreadmill t = new WifiTreadmill(type, mac).homeNetwork("HomeWifi", "12345678").start();
        System.out.println("treadmill type " + type + " at " + t.ip() + ":" + t.port() + ", QR " + t.qrText(true));
        Thread.currentThread().join();
    }
}
