// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All server state, in memory. Every route reads and changes it under the store's monitor
 * (the router synchronises on the store), so answers always reflect what earlier calls left.
 * Catalogue data comes from seed.json; everything users create lives in the maps below.
 */
final class Store {

    // ---------------------------------------------------------------- entities

    static final class User {
        long id;
        String phone;
        String email;
        String password;
        String openid;
        String nickName = "";
        String gender = "";
        String birthday = "";
        String headImg = "";
        String height = "";
        String weight = "";
        String weightGoal = "";
        int gymPurpose;
        List<Integer> labels = new ArrayList<>();
        String signature = "";
        int identityStatus;
        int vipStatus;
        long vipEndAt;
        long coins;
        String aliuid = "";
        long createdAt;
        /** message_type values whose notices the user switched off (changeNoticeType). */
        Set<Integer> noticeOff = new LinkedHashSet<>();
        /** Seed users are listed by recommendFriends and rankings. */
        boolean seeded;

        boolean profileDone() {
            return !Json.blank(nickName) && !Json.blank(gender) && !Json.blank(height) && !Json.blank(weight);
        }

        /** LoginBean.set_type: 3 = WeChat account without phone/e-mail, 2 = profile setup, 1 = main. */
        int setType() {
            if (Json.blank(phone) && Json.blank(email)) {
                return 3;
            }
            return profileDone() ? 1 : 2;
        }

        String displayName() {
            if (!Json.blank(nickName)) {
                return nickName;
            }
            if (!Json.blank(phone)) {
                return "用户" + phone.substring(Math.max(0, phone.length() - 4));
            }
            return "用户" + id;
        }
    }

    static final class Code {
        String target;
        String code;
        int type;
        long expiresAt;
    }

    /** One workout (addSportData / one item of addSportPlanData). */
    static final class SportRec {
        long id;
        long userId;
        int sportType;
        int equipId;
        double km;
        int seconds;
        double kcal;
        int steps;
        int mode;
        long start;
        long end;
        int planId;
        String planDate = "";
        /** The posted fields as they came (series strings, zone times, goal...). */
        JsonObject raw = new JsonObject();

        long when() {
            return (start > 0 ? start : end > 0 ? end : 0) * 1000L;
        }
    }

    static final class Walk {
        long userId;
        long addTime;
        double km;
        int kcal;
        int steps;
    }

    static final class WeightRec {
        long id;
        long userId;
        double weight;
        double bmi;
        long time;
    }

    static final class FatRec {
        long id;
        long userId;
        double weight;
        double impedance;
        double fat;
        double water;
        double muscle;
        double bone;
        double bmi;
        int metabolism;
        String waist = "";
        String hip = "";
        long time;
    }

    static final class UserPlan {
        int planId;
        int planType;
        long joinedAt;
        /** 1 finished, 2 in progress, 3 cancelled (the app's index reads 2 as the current plan). */
        int status = 2;
        /** plan_date values of finished plan days. */
        Set<String> doneDays = new LinkedHashSet<>();
    }

    static final class Comment {
        long id;
        long uid;
        long cid;
        long pid;
        int type;
        String text;
        long time;
    }

    static final class Message {
        long id;
        long userId;
        /** list category: 1 system, 2 comment */
        int msgType;
        /** kind shown by the app (system, comment, plan, scale ...) */
        int messageType;
        String title = "";
        String content = "";
        long fromUser;
        long contentId;
        int classId;
        int planId;
        int type;
        long time;
        boolean read;
    }

    static final class CoinRec {
        long userId;
        long coin;
        String task = "";
        String image = "";
        long time;
    }

    static final class Address {
        long id;
        long userId;
        String name = "";
        String phone = "";
        String cityCode = "";
        String detail = "";
        boolean isDefault;
    }

    static final class Order {
        long id;
        String sn;
        long userId;
        long goodId;
        long specId;
        String specName = "";
        int num;
        long coin;
        long addressId;
        /** 0 created (unpaid), 1 exchanged (waiting for delivery) */
        int status;
        long createdAt;
        long paidAt;
    }

    static final class Equip {
        long id;
        long userId;
        int eqType;
        String sn;
        long start;
        long end;
    }

    static final class Repair {
        long id;
        long userId;
        String contactName = "";
        String contactMobile = "";
        String address = "";
        String productSn = "";
        String buyChannel = "";
        String content = "";
        JsonArray upload = new JsonArray();
        int operate;
        long time;
    }

    /** A barrage sent in a class (LiveSocket). */
    static final class Barrage {
        long uid;
        String text;
        long time;
    }

    static final class Upload {
        String contentType;
        byte[] data;
    }

    // ---------------------------------------------------------------- state

    final Seed seed;
    final SecureRandom random = new SecureRandom();
    private long nextId = 100;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** user id -> expiry of the right to set a new password (forgot-password check passed). */
    final Map<Long, Long> resetTickets = new HashMap<>();

    final List<SportRec> sports = new ArrayList<>();
    final List<Walk> walks = new ArrayList<>();
    final List<WeightRec> weights = new ArrayList<>();
    final List<FatRec> fatRecords = new ArrayList<>();
    final Map<Long, Map<Integer, UserPlan>> plans = new HashMap<>();
    final Map<Long, Set<Long>> following = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Long, Set<Long>> collects = new HashMap<>();
    final Map<Long, Set<Long>> joinedCourses = new HashMap<>();
    final Map<Long, Set<Long>> finishedPrograms = new HashMap<>();
    final Map<Long, Set<Long>> appointments = new HashMap<>();
    final Map<Long, Set<Long>> purchasedCourses = new HashMap<>();
    final Map<Long, Set<Long>> usedEquities = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<CoinRec> coinRecords = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Equip> equips = new ArrayList<>();
    final List<Repair> repairs = new ArrayList<>();
    final Map<Long, Integer> productClicks = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    /** user id + ":" + task key + ":" + day for once-a-day coin tasks. */
    final Set<String> doneTasks = new LinkedHashSet<>();
    /** user id -> fat-loss plan made from a scale record (fatMakePlan): {id, plan_name, record_id, add_time} */
    final Map<Long, JsonObject> fatPlans = new HashMap<>();
    /** user id -> answers to the home questionnaire (writeQuestion, /page/question.html) */
    final Map<Long, JsonObject> questionAnswers = new HashMap<>();
    /** user id -> medal ids already reported by getUserMedal / medalGet */
    final Map<Long, Set<Long>> announcedMedals = new HashMap<>();
    /** user id -> medal id -> time (ms) the medal was first seen earned */
    final Map<Long, Map<Long, Long>> medalTimes = new HashMap<>();
    /** user id -> fat-loss camp ids signed up for */
    final Map<Long, Set<Long>> campSignUps = new HashMap<>();
    /** user id -> coupon ids used */
    final Map<Long, Set<Long>> usedCoupons = new HashMap<>();
    /** course id -> barrages sent over the class socket (LiveSocket), oldest first */
    final Map<Long, List<Barrage>> liveBarrages = new HashMap<>();
    /** course id -> user id -> km the user's machine reported over the class socket */
    final Map<Long, Map<Long, Double>> liveDistances = new HashMap<>();

    Store(Seed seed) {
        this.seed = seed;
        loadSeedUsers();
    }

    long nextId() {
        return ++nextId;
    }

    private void loadSeedUsers() {
        long maxId = 10000;
        for (JsonElement e : seed.list("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = Json.l(o, "id", 0);
            u.phone = Json.s(o, "phone", null);
            u.email = Json.s(o, "email", null);
            u.password = Json.s(o, "password", null);
            u.nickName = Json.s(o, "nick_name");
            u.gender = Json.s(o, "gender");
            u.birthday = Json.s(o, "birthday");
            u.headImg = Json.s(o, "head_img");
            u.height = Json.s(o, "height");
            u.weight = Json.s(o, "weight");
            u.signature = Json.s(o, "signature");
            u.identityStatus = Json.i(o, "identity_status", 0);
            u.vipStatus = Json.i(o, "vip_status", 0);
            u.coins = Json.l(o, "coins", 0);
            for (JsonElement l : Json.arr(o, "label")) {
                u.labels.add(l.getAsInt());
            }
            u.gymPurpose = Json.i(o, "gym_purpose", 0);
            u.createdAt = System.currentTimeMillis();
            u.seeded = true;
            users.put(u.id, u);
            maxId = Math.max(maxId, u.id);
            // seeded history so rankings and other people's pages have something to show
            for (JsonElement r : Json.arr(o, "sports")) {
                JsonObject so = r.getAsJsonObject();
                SportRec s = new SportRec();
                s.id = nextId();
                s.userId = u.id;
                s.sportType = Json.i(so, "sport_type", 1);
                s.km = Json.d(so, "total_kilometer", 0);
                s.seconds = Json.i(so, "total_time", 0);
                s.kcal = Json.d(so, "total_kcal", 0);
                s.steps = Json.i(so, "total_step", 0);
                long daysAgo = Json.l(so, "days_ago", 0);
                s.end = System.currentTimeMillis() / 1000 - daysAgo * 86400L;
                s.start = s.end - s.seconds;
                s.raw = so;
                sports.add(s);
            }
        }
        nextUserId = maxId;
    }

    private long nextUserId;

    // ---------------------------------------------------------------- users and tokens

    User newUser() {
        User u = new User();
        u.id = ++nextUserId;
        u.createdAt = System.currentTimeMillis();
        users.put(u.id, u);
        welcome(u);
        return u;
    }

    private void welcome(User u) {
        for (JsonElement e : seed.list("system_messages")) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = nextId();
            m.userId = u.id;
            m.msgType = 1;
            m.messageType = Json.i(o, "message_type", 1);
            m.title = Json.s(o, "message_title");
            m.content = Json.s(o, "message_content");
            m.time = System.currentTimeMillis();
            messages.add(m);
        }
    }

    User userByPhone(String phone) {
        if (Json.blank(phone)) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        if (Json.blank(email)) {
            return null;
        }
        for (User u : users.values()) {
            if (u.email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    User userByOpenid(String openid) {
        if (Json.blank(openid)) {
            return null;
        }
        for (User u : users.values()) {
            if (openid.equals(u.openid)) {
                return u;
            }
        }
        return null;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String issueToken(User u) {
        String t = randomHex(24);
        tokens.put(t, u.id);
        return t;
    }

    User userByToken(String token) {
        if (Json.blank(token)) {
            return null;
        }
        Long id = tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    // ---------------------------------------------------------------- verification codes

    String issueCode(String target, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        Code c = new Code();
        c.target = target;
        c.code = code;
        c.type = type;
        c.expiresAt = System.currentTimeMillis() + 10 * 60 * 1000L;
        codes.put(key(target), c);
        lastCodes.put(key(target), code);
        return code;
    }

    /** True and consumed when code matches the newest live code issued to target for that type. */
    boolean checkCode(String target, String code, int type) {
        if (Json.blank(target) || Json.blank(code)) {
            return false;
        }
        Code c = codes.get(key(target));
        if (c == null || c.type != type || System.currentTimeMillis() > c.expiresAt
                || !c.code.equals(code.trim())) {
            return false;
        }
        codes.remove(key(target));
        return true;
    }

    static String key(String target) {
        return target == null ? "" : target.trim().toLowerCase();
    }

    // ---------------------------------------------------------------- helpers

    static <K, V> Set<V> setOf(Map<K, Set<V>> map, K k) {
        Set<V> s = map.get(k);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(k, s);
        }
        return s;
    }

    Map<Integer, UserPlan> plansOf(long userId) {
        Map<Integer, UserPlan> m = plans.get(userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            plans.put(userId, m);
        }
        return m;
    }

    List<SportRec> sportsOf(long userId) {
        List<SportRec> out = new ArrayList<>();
        for (SportRec s : sports) {
            if (s.userId == userId) {
                out.add(s);
            }
        }
        return out;
    }

    double totalKcal(long userId) {
        double k = 0;
        for (SportRec s : sports) {
            if (s.userId == userId) {
                k += s.kcal;
            }
        }
        for (Walk w : walks) {
            if (w.userId == userId) {
                k += w.kcal;
            }
        }
        return k;
    }

    double totalKm(long userId) {
        double k = 0;
        for (SportRec s : sports) {
            if (s.userId == userId) {
                k += s.km;
            }
        }
        return k;
    }

    long totalSeconds(long userId) {
        long t = 0;
        for (SportRec s : sports) {
            if (s.userId == userId) {
                t += s.seconds;
            }
        }
        return t;
    }

    int fans(long userId) {
        int n = 0;
        for (Map.Entry<Long, Set<Long>> e : following.entrySet()) {
            if (e.getValue().contains(userId)) {
                n++;
            }
        }
        return n;
    }

    boolean follows(long a, long b) {
        Set<Long> s = following.get(a);
        return s != null && s.contains(b);
    }

    void addCoins(User u, long coin, String task, String image) {
        u.coins += coin;
        CoinRec r = new CoinRec();
        r.userId = u.id;
        r.coin = coin;
        r.task = task;
        r.image = image;
        r.time = System.currentTimeMillis();
        coinRecords.add(r);
    }

    /** Member level from total kcal: [level, kcal of this level, kcal of next level]. */
    int[] level(long userId) {
        double kcal = totalKcal(userId);
        JsonArray levels = seed.list("member_levels");
        int grade = 1;
        int cur = 0;
        int next = 0;
        for (int i = 0; i < levels.size(); i++) {
            JsonObject l = levels.get(i).getAsJsonObject();
            int need = Json.i(l, "kcal", 0);
            if (kcal >= need) {
                grade = Json.i(l, "member_level", i + 1);
                cur = need;
                next = i + 1 < levels.size() ? Json.i(levels.get(i + 1).getAsJsonObject(), "kcal", need) : need;
            }
        }
        return new int[]{grade, cur, next};
    }

    /** kcal still to burn for the next grade of level lv (see level) at total kcal; 0 at the top grade. */
    static long kcalToNext(int[] lv, double kcal) {
        return Math.max(0, Math.round(lv[2] - kcal));
    }

    String url(String path) {
        return seed.root + path;
    }
}
