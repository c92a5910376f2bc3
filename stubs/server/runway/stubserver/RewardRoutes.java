// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rewards: medals (earned from the user's real totals: workouts, km, kcal, follows), the member
 * level centre and its privileges, and coins (balance, tasks, records, share rewards).
 */
final class RewardRoutes {

    private RewardRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // ---- medals ----

        // Newly earned medals since the last report (list here, one object from medalGet).
        r.user("getUserMedal", (q, u) -> Reply.ok(announce(s, u, null)));

        r.user("medalGet", (q, u) -> {
            List<Integer> cats = AccountRoutes.ids(q.str("type"));
            JsonArray fresh = announce(s, u, cats.isEmpty() ? null : cats);
            return Reply.ok(Json.o("count", fresh.size(), "medals", fresh));
        });

        r.user("medalList", (q, u) -> {
            List<Long> have = new ArrayList<>();
            for (JsonObject m : earned(s, u)) {
                have.add(Json.l(m, "id", 0));
            }
            JsonArray out = new JsonArray();
            for (JsonElement ce : s.seed.list("medal_categories")) {
                JsonObject cat = ce.getAsJsonObject();
                JsonArray medals = new JsonArray();
                for (JsonElement me : s.seed.list("medals")) {
                    JsonObject m = me.getAsJsonObject();
                    if (Json.i(m, "category", 0) == Json.i(cat, "category", -1)) {
                        medals.add(Json.o("id", Json.l(m, "id", 0), "name", Json.s(m, "name"), "image", Json.s(m, "image"),
                                "have_medal", have.contains(Json.l(m, "id", 0)) ? 1 : 0));
                    }
                }
                out.add(Json.o("category_name", Json.s(cat, "category_name"), "medals", medals));
            }
            return Reply.ok(out);
        });

        r.user("/api/app/myMedals", (q, u) -> {
            JsonArray lists = new JsonArray();
            for (JsonObject m : earned(s, u)) {
                lists.add(Json.o("id", Json.s(m, "id"), "name", Json.s(m, "name"), "image", Json.s(m, "image")));
            }
            return Reply.ok(Json.o("get_num", lists.size(), "head_img", u.headImg, "nick_name", u.displayName(), "lists", lists));
        });

        r.user("/api/app/medalsLists", (q, u) -> {
            JsonArray lists = new JsonArray();
            List<JsonObject> have = earned(s, u);
            for (JsonElement me : s.seed.list("medals")) {
                JsonObject m = me.getAsJsonObject();
                boolean got = false;
                for (JsonObject h : have) {
                    got |= Json.l(h, "id", 0) == Json.l(m, "id", -1);
                }
                lists.add(Json.o("id", Json.s(m, "id"), "name", Json.s(m, "name"), "image", Json.s(m, "image"), "have_medal", got ? 1 : 0));
            }
            return Reply.ok(Json.o("get_num", have.size(), "head_img", u.headImg, "nick_name", u.displayName(), "lists", lists));
        });

        r.user("/api/app/medalsDetail", (q, u) -> {
            JsonObject m = s.seed.find("medals", q.l("id", -1));
            if (m == null) {
                return Reply.fail(Reply.NOT_FOUND, "勋章不存在");
            }
            long id = Json.l(m, "id", 0);
            earned(s, u);
            Long at = medalTimes(s, u.id).get(id);
            int owners = 0;
            for (Store.User o : s.users.values()) {
                for (JsonObject h : earned(s, o)) {
                    if (Json.l(h, "id", 0) == id) {
                        owners++;
                    }
                }
            }
            return Reply.ok(Json.o("id", id, "name", Json.s(m, "name"), "image", Json.s(m, "image"),
                    "nick_name", u.displayName(), "remark", Json.s(m, "remark"),
                    "get_time", at == null ? "" : Json.date(at), "get_user_num", owners,
                    "get_status", at == null ? 0 : 1, "qr_code_img", s.url("/img/qr_medal_" + id + ".png")));
        });

        // ---- member centre ----

        r.user("equity", (q, u) -> Reply.ok(center(s, u, true)));
        r.user("memberMessage", (q, u) -> Reply.ok(center(s, u, false)));

        r.user("/api/app/privilegeDetail", (q, u) -> {
            JsonObject p = s.seed.find("privileges", q.l("privilege_id", -1));
            if (p == null) {
                return Reply.fail(Reply.NOT_FOUND, "权益不存在");
            }
            boolean having = Json.i(p, "member_rule", 1) <= s.level(u.id)[0];
            return Reply.ok(Json.o("id", Json.s(p, "id"), "icon", Json.s(p, "member_icon"), "name", Json.s(p, "title"),
                    "intro", Json.s(p, "intro") + (having ? "" : "（LV." + Json.i(p, "member_rule", 1) + " 解锁）"),
                    "having", having ? 1 : 0));
        });

        // ---- coins ----

        r.user("/api/app/sharePictureCoin", (q, u) -> shareReward(s, u, "share_picture", ""));
        r.user("/api/app/shareArticleCoin", (q, u) -> {
            if (s.seed.find("baike", q.l("c_id", -1)) == null) {
                return Reply.fail(Reply.NOT_FOUND, "文章不存在");
            }
            return shareReward(s, u, "share_article", ":" + q.str("c_id"));
        });

        r.user("/api/app/residualCoin", (q, u) -> Reply.ok(Json.o("current_coin", String.valueOf(u.coins),
                "get_coin", String.valueOf(todayCoins(s, u)), "head_img", u.headImg,
                "strategy_url", Json.s(s.seed.data, "coin_strategy_url"))));

        // task list: today's state of every coin task
        r.user("/api/app/coinTask", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            String today = Json.date(System.currentTimeMillis());
            for (JsonElement e : s.seed.list("coin_tasks")) {
                JsonObject t = e.getAsJsonObject();
                boolean done = false;
                for (String k : s.doneTasks) {
                    done |= k.startsWith(u.id + ":" + Json.s(t, "key")) && k.endsWith(today);
                }
                items.add(Json.o("task_name", Json.s(t, "task_name"), "image", Json.s(t, "image"), "coin", Json.s(t, "coin"),
                        "is_complete", done ? "1" : "0", "create_at", today));
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), q.pageSize()));
        });

        r.user("/api/app/coinDetail", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (int i = s.coinRecords.size() - 1; i >= 0; i--) {
                Store.CoinRec c = s.coinRecords.get(i);
                if (c.userId == u.id) {
                    items.add(Json.o("task_name", c.task, "image", c.image, "coin", (c.coin > 0 ? "+" : "") + c.coin,
                            "is_complete", "1", "create_at", Json.dateTime(c.time)));
                }
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), q.pageSize()));
        });

        r.user("v1/baby-coin/list", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (int i = s.coinRecords.size() - 1; i >= 0; i--) {
                Store.CoinRec c = s.coinRecords.get(i);
                if (c.userId == u.id) {
                    items.add(Json.o("coin", (c.coin > 0 ? "+" : "") + c.coin, "task_description", c.task,
                            "create_at", Json.dateTime(c.time)));
                }
            }
            return Reply.ok(Json.o("remain_gold", String.valueOf(u.coins), "lists", CourseRoutes.pageOf(items, q.page(), q.pageSize())));
        });

        r.user("/v1/baby-coin/mine", (q, u) -> {
            JsonArray lists = new JsonArray();
            for (int i = s.coinRecords.size() - 1; i >= 0 && lists.size() < 20; i--) {
                Store.CoinRec c = s.coinRecords.get(i);
                if (c.userId == u.id) {
                    lists.add(Json.o("coin", String.valueOf(c.coin), "task_description", c.task, "create_at", Json.dateTime(c.time)));
                }
            }
            return Reply.ok(Json.o("baby_coin", String.valueOf(u.coins), "today_coin", String.valueOf(todayCoins(s, u)), "lists", lists));
        });
    }

    // ---------------------------------------------------------------- medals

    static Map<Long, Long> medalTimes(Store s, long userId) {
        Map<Long, Long> m = s.medalTimes.get(userId);
        if (m == null) {
            m = new HashMap<>();
            s.medalTimes.put(userId, m);
        }
        return m;
    }

    /** Medals whose targets the user's totals reach (and records when each was first reached). */
    static List<JsonObject> earned(Store s, Store.User u) {
        double km = s.totalKm(u.id);
        double kcal = s.totalKcal(u.id);
        int workouts = s.sportsOf(u.id).size();
        int follows = Store.setOf(s.following, u.id).size();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.list("medals")) {
            JsonObject m = e.getAsJsonObject();
            double target = Json.d(m, "target", 1);
            String metric = Json.s(m, "metric");
            double have = "km".equals(metric) ? km : "kcal".equals(metric) ? kcal
                    : "follows".equals(metric) ? follows : workouts;
            if (have >= target) {
                out.add(m);
                Map<Long, Long> times = medalTimes(s, u.id);
                if (!times.containsKey(Json.l(m, "id", 0))) {
                    times.put(Json.l(m, "id", 0), System.currentTimeMillis());
                }
            }
        }
        return out;
    }

    /** Earned medals (of the given categories) not reported before; marks them reported. */
    static JsonArray announce(Store s, Store.User u, List<Integer> categories) {
        JsonArray out = new JsonArray();
        java.util.Set<Long> seen = Store.setOf(s.announcedMedals, u.id);
        for (JsonObject m : earned(s, u)) {
            long id = Json.l(m, "id", 0);
            if ((categories == null || categories.contains(Json.i(m, "category", 0))) && seen.add(id)) {
                out.add(Json.o("id", id, "name", Json.s(m, "name"), "image", Json.s(m, "image"), "remark", Json.s(m, "remark"),
                        "category", Json.i(m, "category", 0)));
            }
        }
        return out;
    }

    static String categoryName(Store s, int category) {
        JsonObject c = s.seed.find("medal_categories", "category", category);
        return c == null ? "" : Json.s(c, "category_name");
    }

    // ---------------------------------------------------------------- member centre

    /** RecenterNewInfo (member_rule keyed by grade) or RecenterInfo (flat member_rule list). */
    static JsonObject center(Store s, Store.User u, boolean byGrade) {
        int[] lv = s.level(u.id);
        JsonArray info = new JsonArray();
        for (JsonElement e : s.seed.list("member_levels")) {
            JsonObject l = e.getAsJsonObject();
            info.add(Json.o("member_level", Json.i(l, "member_level", 1), "kcal", Json.s(l, "kcal")));
        }
        JsonObject rules = new JsonObject();
        JsonArray flat = new JsonArray();
        for (JsonElement e : s.seed.list("member_levels")) {
            int grade = Json.i(e.getAsJsonObject(), "member_level", 1);
            JsonArray list = new JsonArray();
            for (JsonElement pe : s.seed.list("privileges")) {
                JsonObject p = pe.getAsJsonObject();
                list.add(Json.o("id", Json.s(p, "id"), "member_icon", Json.s(p, "member_icon"), "member_rule", Json.i(p, "member_rule", 1),
                        "title", Json.s(p, "title"), "having", Json.i(p, "member_rule", 1) <= grade ? 1 : 0));
            }
            rules.add(String.valueOf(grade), list);
            if (grade == lv[0]) {
                flat = list;
            }
        }
        double kcal = s.totalKcal(u.id);
        String next = lv[2] > lv[1] && kcal < lv[2]
                ? "再消耗 " + Store.kcalToNext(lv, kcal) + " 千卡升级到 LV." + (lv[0] + 1) : "已达到最高等级";
        return Json.o("next", next, "head_img", u.headImg, "identity_status", u.identityStatus, "nick_name", u.displayName(),
                "vip_status", AccountRoutes.vipActive(u) ? 1 : 0, "grade", lv[0],
                "vip_end_time", u.vipEndAt == 0 ? "" : Json.date(u.vipEndAt),
                "total_cal", (int) Math.round(kcal), "medal_num", earned(s, u).size(),
                "course_num", Store.setOf(s.joinedCourses, u.id).size(), "collection", Store.setOf(s.collects, u.id).size(),
                "member_info", info, "member_rule", byGrade ? rules : flat);
    }

    // ---------------------------------------------------------------- coins

    static JsonObject task(Store s, String key) {
        for (JsonElement e : s.seed.list("coin_tasks")) {
            if (key.equals(Json.s(e.getAsJsonObject(), "key"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Once a day per task (per article for article shares). */
    static Reply shareReward(Store s, Store.User u, String key, String suffix) {
        JsonObject t = task(s, key);
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        String mark = u.id + ":" + key + suffix + ":" + Json.date(System.currentTimeMillis());
        if (!s.doneTasks.add(mark)) {
            return Reply.fail("今日已领取过该奖励");
        }
        s.addCoins(u, Json.l(t, "coin", 0), Json.s(t, "task_name"), Json.s(t, "image"));
        return Reply.ok(Json.o("coin", Json.l(t, "coin", 0), "current_coin", u.coins), "获得 " + Json.l(t, "coin", 0) + " 金币");
    }

    static long todayCoins(Store s, Store.User u) {
        long from = SportRoutes.periodStart(System.currentTimeMillis(), 1);
        long n = 0;
        for (Store.CoinRec c : s.coinRecords) {
            if (c.userId == u.id && c.time >= from && c.coin > 0) {
                n += c.coin;
            }
        }
        return n;
    }
}
