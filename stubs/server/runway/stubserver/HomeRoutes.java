// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Home screen: splash ad, global config, the new (/api/app/index) and old (getSportIndex) home
 * index, questionnaire state, location + weather, Alipay-sport popup/banner and binding.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // AdBean; end_at in seconds, is_auto boolean.
        r.optional("v2/adInfo", (q, u) -> {
            JsonObject ad = Json.copy(s.seed.obj("ad"));
            int days = Json.i(ad, "end_in_days", 30);
            ad.remove("end_in_days");
            ad.addProperty("end_at", System.currentTimeMillis() / 1000 + days * 86400L);
            return Reply.ok(ad);
        });

        // One route for GlobalConfig {index_equipment_show} and LoadKindListResp {fat_scale}.
        r.optional("config", (q, u) -> Reply.ok(s.seed.obj("global_config")));

        r.user("/api/app/index", (q, u) -> Reply.ok(index(s, u)));
        r.user("getSportIndex", (q, u) -> Reply.ok(oldIndex(s, u)));

        // The app appends "user_id=<id>" to url itself (TrainHomeFragment.showQuestionDialog).
        r.user("isWrite", (q, u) -> {
            JsonObject qn = Json.copy(s.seed.obj("question"));
            qn.remove("questions");
            qn.addProperty("is_write", s.questionAnswers.containsKey(u.id));
            return Reply.ok(qn);
        });

        // The questionnaire page (/page/question.html) sends its answers here: answer_1..n.
        r.user("writeQuestion", (q, u) -> {
            JsonArray questions = Json.arr(s.seed.obj("question"), "questions");
            JsonObject answers = new JsonObject();
            for (int i = 1; i <= questions.size(); i++) {
                if (Json.blank(q.str("answer_" + i))) {
                    return Reply.fail("请回答第 " + i + " 题");
                }
                answers.addProperty("answer_" + i, q.str("answer_" + i));
            }
            s.questionAnswers.put(u.id, answers);
            return Reply.ok(answers, "提交成功");
        });

        r.user("getLocation", (q, u) -> Reply.ok(s.seed.obj("location")));

        // AMap-style live weather, no envelope; weather text must be a WeatherIcon key.
        Router.Open weather = q -> {
            String city = q.str("city").trim();
            if (Json.blank(q.str("key"))) {
                // A blank key gets the AMap-style INVALID_USER_KEY reply, but any non-blank key is
                // accepted here, while the public AMap weather service checks the key against
                // registered ones.
                return Reply.json(200, Json.o("status", "0", "info", "INVALID_USER_KEY", "infocode", "10001", "lives", new JsonArray()));
            }
            JsonObject table = s.seed.obj("weather");
            JsonObject w = table.has(city) ? table.getAsJsonObject(city) : null;
            JsonArray lives = new JsonArray();
            // Province is left empty and wind direction, wind power and humidity are fixed values,
            // whereas AMap's live weather reports them for the city; only weather and temperature
            // come from the seed table, with 未知 and 20 when the city is not in it.
            lives.add(Json.o("province", "", "city", city.isEmpty() ? "未知" : city,
                    "adcode", Json.s(s.seed.obj("location"), "adcode"),
                    "weather", w == null ? "未知" : Json.s(w, "weather"),
                    "temperature", w == null ? "20" : Json.s(w, "temperature"),
                    "winddirection", "东", "windpower", "≤3", "humidity", "60",
                    "reporttime", Json.dateTime(System.currentTimeMillis())));
            return Reply.json(200, Json.o("status", "1", "count", "1", "info", "OK", "infocode", "10000", "lives", lives));
        };
        r.open("weather/weatherInfo", weather);
        // also answered when the weather host is set to the API base itself
        r.open("weatherInfo", weather);

        r.user("v2/aliFrame", (q, u) -> {
            JsonObject o = Json.copy(s.seed.obj("ali_frame"));
            o.addProperty("is_display", Json.blank(u.aliuid));
            return Reply.ok(o);
        });
        r.user("v2/aliBanner", (q, u) -> {
            JsonObject o = Json.copy(s.seed.obj("ali_banner"));
            o.addProperty("is_display", Json.blank(u.aliuid));
            return Reply.ok(o);
        });
        r.user("v2/alipaygrant", (q, u) -> {
            String code = q.str("auth_code").trim();
            if (code.isEmpty()) {
                return Reply.fail("授权失败");
            }
            // The Alipay user id is made locally from the auth code's hash, in the 2088-prefixed
            // 16-digit form, so the same code always gives the same id; no exchange of the code
            // with Alipay takes place here.
            u.aliuid = "2088" + String.format("%012d", Math.abs(code.hashCode()) % 1000000000000L);
            return Reply.ok(Json.o("aliuid", u.aliuid), "绑定成功");
        });
    }

    // ---------------------------------------------------------------- index views

    static JsonObject index(Store s, Store.User u) {
        int[] lv = s.level(u.id);
        double kcal = s.totalKcal(u.id);
        double[] week = SportRoutes.week(s, u.id);
        float pct = lv[2] > lv[1] ? (float) Math.min(1.0, (kcal - lv[1]) / (lv[2] - lv[1])) : 1f;
        JsonObject user = Json.o("head_img", u.headImg, "grade", lv[0],
                "week_kcal", (int) Math.round(week[0]),
                "week_duration", (int) (week[1] / 60),
                "week_distance", Json.round2(week[2]),
                "percentage", Json.round2(pct),
                "total_kcal", (int) Math.round(kcal));

        List<Store.User> board = weekBoard(s, u);
        JsonArray heads = new JsonArray();
        int rank = 0;
        for (int i = 0; i < board.size(); i++) {
            if (board.get(i).id == u.id) {
                rank = i + 1;
            }
            if (i < 3) {
                heads.add(board.get(i).headImg);
            }
        }

        JsonArray fat = new JsonArray();
        for (JsonElement e : s.seed.list("fat_camps")) {
            fat.add(BodyRoutes.campItem(s, u, e.getAsJsonObject()));
        }
        JsonArray latest = new JsonArray();
        for (JsonObject c : CourseRoutes.courses(s)) {
            if (Json.i(c, "kind_id", 1) != 2) {
                latest.add(CourseRoutes.courseBean(s, u, c));
            }
        }
        // PlanInfoBean.status: 1 no plan of this sport yet (a plan to make), 2 in progress,
        // 3 finished; train_status: 1 today's training done, 2 no training today, 0 not done yet.
        JsonArray plans = new JsonArray();
        java.util.Set<Integer> sportsWithPlan = new java.util.HashSet<>();
        for (Store.UserPlan p : s.plansOf(u.id).values()) {
            if (p.status == 3) {
                continue;
            }
            JsonObject plan = s.seed.find("plans", p.planId);
            if (plan == null) {
                continue;
            }
            sportsWithPlan.add(p.planType);
            JsonObject today = PlanRoutes.todayTraining(plan, p);
            plans.add(Json.o("plan_id", p.planId, "plan_type", p.planType, "plan_name", Json.s(plan, "plan_name"),
                    "status", p.status == 1 ? 3 : 2,
                    "join_user_num", PlanRoutes.joinCount(s, plan),
                    "train_name", today == null ? "" : Json.s(today, "train_name"),
                    "total_time", today == null ? 0 : Json.i(today, "total_time", 0),
                    "total_distance", today == null ? 0 : Json.d(today, "total_kilometre", 0),
                    "total_kcal", today == null ? 0 : Json.d(today, "total_kcal", 0),
                    "train_status", today == null ? 2 : p.doneDays.contains(Json.date(System.currentTimeMillis())) ? 1 : 0));
        }
        // running and rowing without a plan: the most joined plan of that sport, to be made
        for (int sport = 1; sport <= 2; sport++) {
            if (sportsWithPlan.contains(sport)) {
                continue;
            }
            JsonObject best = null;
            for (JsonElement e : s.seed.list("plans")) {
                JsonObject plan = e.getAsJsonObject();
                if (Json.i(plan, "plan_type", 0) == sport
                        && (best == null || PlanRoutes.joinCount(s, plan) > PlanRoutes.joinCount(s, best))) {
                    best = plan;
                }
            }
            if (best != null) {
                plans.add(Json.o("plan_id", Json.i(best, "id", 0), "plan_type", sport, "plan_name", Json.s(best, "plan_name"),
                        "status", 1, "join_user_num", PlanRoutes.joinCount(s, best)));
            }
        }
        return Json.o("user_id", String.valueOf(u.id), "user", user,
                "week_sport", Json.o("week_rank", rank, "rank_lists", heads),
                "fat", fat, "latest", latest, "live", CourseRoutes.liveDays(s, u), "plan", plans);
    }

    /** Me and the people I follow, by this week's kcal (highest first). */
    static List<Store.User> weekBoard(final Store s, Store.User u) {
        List<Store.User> people = new ArrayList<>();
        people.add(u);
        for (long id : Store.setOf(s.following, u.id)) {
            Store.User f = s.users.get(id);
            if (f != null) {
                people.add(f);
            }
        }
        final Map<Long, Double> kcal = new java.util.HashMap<>();
        for (Store.User p : people) {
            kcal.put(p.id, SportRoutes.week(s, p.id)[0]);
        }
        Collections.sort(people, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return Double.compare(kcal.get(b.id), kcal.get(a.id));
            }
        });
        return people;
    }

    /** SportIndexBean (old home). */
    static JsonObject oldIndex(Store s, Store.User u) {
        int[] lv = s.level(u.id);
        double[] week = SportRoutes.week(s, u.id);
        List<Store.User> board = weekBoard(s, u);
        int rank = board.indexOf(u) + 1;
        JsonObject done = Json.o("running_id", 0, "boating_id", 0, "running_name", "", "boating_name", "");
        JsonObject judge = Json.o("running", 0, "boating", 0);
        JsonArray planInfo = new JsonArray();
        for (Store.UserPlan p : s.plansOf(u.id).values()) {
            JsonObject plan = s.seed.find("plans", p.planId);
            if (plan == null || p.status == 3) {
                continue;
            }
            String key = p.planType == 2 ? "boating" : "running";
            if (p.status == 1) {
                judge.addProperty(key, 1);
                done.addProperty(key + "_id", p.planId);
                done.addProperty(key + "_name", Json.s(plan, "plan_name"));
            }
            JsonObject today = PlanRoutes.todayTraining(plan, p);
            planInfo.add(Json.o("plan_id", p.planId, "type", p.planType, "plan_name", Json.s(plan, "plan_name"),
                    "status", p.status, "join_user_num", PlanRoutes.joinCount(s, plan),
                    "train_name", today == null ? "" : Json.s(today, "train_name"),
                    "total_time", today == null ? 0 : Json.i(today, "total_time", 0),
                    "total_distance", today == null ? 0 : (int) Math.round(Json.d(today, "total_kilometre", 0)),
                    "total_kcal", today == null ? 0 : Json.i(today, "total_kcal", 0),
                    "train_status", p.doneDays.contains(Json.date(System.currentTimeMillis())) ? 1 : 0));
        }
        boolean run = false;
        boolean row = false;
        for (Store.SportRec rec : s.sportsOf(u.id)) {
            run |= rec.sportType == 1;
            row |= rec.sportType == 3;
        }
        return Json.o("head_img", u.headImg, "vip_status", AccountRoutes.vipActive(u) ? 1 : 0, "grade", lv[0],
                "total_calories", Json.f2(s.totalKcal(u.id)), "week_kcal", Json.f2(week[0]), "week_time", (int) (week[1] / 60),
                "rank", rank, "judge_type", judge, "done_plan", done,
                "bind_info", Json.o("running_user", run ? 1 : 0, "boating_user", row ? 1 : 0),
                "plan_info", planInfo);
    }
}
