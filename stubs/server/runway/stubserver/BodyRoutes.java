// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Body data: weight records and goal (weight scale), weight statistics by week/month/year, the
 * body-fat scale (measure, history, trends, waist/hip, fat-loss plan) and fat-loss camps.
 * Derived figures (BMI, body fat, standard weight) are computed from the user's height, age and
 * gender as set through updateUser.
 */
final class BodyRoutes {

    private BodyRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        r.user("addWeightRecord", (q, u) -> {
            double w = q.d("weight", -1);
            if (w <= 0 || w > 500) {
                return Reply.fail("体重数据无效");
            }
            Store.WeightRec rec = new Store.WeightRec();
            rec.id = s.nextId();
            rec.userId = u.id;
            rec.weight = Json.round2(w);
            rec.bmi = Json.round2(bmi(u, w));
            rec.time = System.currentTimeMillis();
            s.weights.add(rec);
            u.weight = trim(rec.weight);
            SocialRoutes.notice(s, u, 4, "体重记录", "本次称重 " + trim(rec.weight) + " kg，BMI " + rec.bmi);
            return Reply.ok(Json.o("id", rec.id, "weight", rec.weight, "BMI", rec.bmi), "保存成功");
        });

        r.user("getWeightList", (q, u) -> {
            List<Store.WeightRec> mine = new ArrayList<>();
            for (int i = s.weights.size() - 1; i >= 0; i--) {
                if (s.weights.get(i).userId == u.id) {
                    mine.add(s.weights.get(i));
                }
            }
            int size = 20;
            int page = q.page();
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Store.WeightRec w = mine.get(i);
                list.add(Json.o("id", w.id, "weight", w.weight, "BMI", w.bmi, "add_time", String.valueOf(w.time / 1000)));
            }
            return Reply.ok(Json.o("goal", Json.o("weight_goal", u.weightGoal),
                    "standard", Json.o("standard_weight", trim(standardWeight(u))),
                    "weight_list", list, "total_page", Math.max(1, (mine.size() + size - 1) / size)));
        });

        r.user("deleteHealthRecord", (q, u) -> {
            long id = q.l("id", -1);
            for (int i = 0; i < s.weights.size(); i++) {
                Store.WeightRec w = s.weights.get(i);
                if (w.id == id && w.userId == u.id) {
                    s.weights.remove(i);
                    return Reply.ok(new JsonObject(), "删除成功");
                }
            }
            return Reply.fail(Reply.NOT_FOUND, "记录不存在");
        });

        r.user("updateWeightGoal", (q, u) -> {
            double g = q.d("weight_goal", -1);
            if (g <= 0 || g > 500) {
                return Reply.fail("请输入正确的目标体重");
            }
            u.weightGoal = trim(g);
            return Reply.ok(Json.o("weight_goal", u.weightGoal), "保存成功");
        });

        // health_record_type 1 week ("yyyy-MM-dd_yyyy-MM-dd"), 2 month ("yyyy-MM"), 3 year ("yyyy").
        r.user("healthRecordStatistics", (q, u) -> {
            int type = q.i("health_record_type", 1);
            String date = q.str("date").trim();
            long[] range = range(type, date);
            Map<String, List<Store.WeightRec>> groups = new LinkedHashMap<>();
            double min = 0;
            double max = 0;
            for (Store.WeightRec w : s.weights) {
                if (w.userId != u.id || w.time < range[0] || w.time >= range[1]) {
                    continue;
                }
                String key = type == 3 ? Json.fmt("yyyy-MM", w.time) : Json.date(w.time);
                List<Store.WeightRec> l = groups.get(key);
                if (l == null) {
                    l = new ArrayList<>();
                    groups.put(key, l);
                }
                l.add(w);
                min = min == 0 ? w.weight : Math.min(min, w.weight);
                max = Math.max(max, w.weight);
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, List<Store.WeightRec>> e : groups.entrySet()) {
                double tw = 0;
                double tb = 0;
                for (Store.WeightRec w : e.getValue()) {
                    tw += w.weight;
                    tb += w.bmi;
                }
                int n = e.getValue().size();
                data.add(Json.o("date", e.getKey(), "weight", Json.f2(tw / n), "BMI", Json.f2(tb / n)));
            }
            return Reply.ok(Json.o("standard_weight", Json.f2(standardWeight(u)), "standard_BMI", "22.00",
                    "min_weight", Json.f2(min), "max_weight", Json.f2(max), "statistic_data", data));
        });

        // ---- body-fat scale ----

        r.user("createMeasureRecord", (q, u) -> {
            double w = q.d("weight", -1);
            if (w <= 0 || w > 500) {
                return Reply.fail("体重数据无效");
            }
            Store.FatRec f = new Store.FatRec();
            f.id = s.nextId();
            f.userId = u.id;
            f.weight = Json.round2(w);
            f.impedance = q.d("impedance", 0);
            f.bmi = Json.round2(bmi(u, w));
            f.fat = Json.round2(bodyFat(u, f.bmi, f.impedance));
            f.water = Json.round2((100 - f.fat) * 0.73);
            f.muscle = Json.round2(w * (100 - f.fat) / 100 * 0.85);
            f.bone = Json.round2(w * 0.045);
            f.metabolism = (int) Math.round(370 + 21.6 * w * (100 - f.fat) / 100);
            f.time = System.currentTimeMillis();
            s.fatRecords.add(f);
            u.weight = trim(f.weight);
            SocialRoutes.notice(s, u, 5, "体脂测量", "本次体重 " + trim(f.weight) + " kg，体脂率 " + f.fat + "%");
            return Reply.ok(measure(f), "测量成功");
        });

        r.user("measureRecord", (q, u) -> {
            List<Store.FatRec> mine = new ArrayList<>();
            for (int i = s.fatRecords.size() - 1; i >= 0; i--) {
                if (s.fatRecords.get(i).userId == u.id) {
                    mine.add(s.fatRecords.get(i));
                }
            }
            int size = q.pageSize();
            int page = q.page();
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Store.FatRec f = mine.get(i);
                String key = Json.fmt("yyyy-MM", f.time);
                if (!months.containsKey(key)) {
                    months.put(key, new JsonArray());
                }
                months.get(key).add(measure(f));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : months.entrySet()) {
                out.add(Json.o("time", e.getKey(), "data", e.getValue()));
            }
            return Reply.ok(out);
        });

        // time_type 1 day, 2 week, 3 month; kind_id 1 weight .. 7 bone (seed global_config.fat_scale).
        r.user("trendAnalysis", (q, u) -> {
            int timeType = Math.max(1, Math.min(3, q.i("time_type", 1)));
            int kind = q.i("kind_id", 1);
            int count = 7;
            List<Long> starts = new ArrayList<>();
            long st = SportRoutes.periodStart(System.currentTimeMillis(), timeType);
            for (int i = 0; i < count; i++) {
                starts.add(0, st);
                st = SportRoutes.previous(st, timeType);
            }
            JsonArray lists = new JsonArray();
            Double prev = null;
            for (long start : starts) {
                long end = SportRoutes.periodEnd(start, timeType);
                double t = 0;
                int n = 0;
                for (Store.FatRec f : s.fatRecords) {
                    if (f.userId == u.id && f.time >= start && f.time < end) {
                        t += value(f, kind);
                        n++;
                    }
                }
                double avg = n == 0 ? 0 : t / n;
                double change = n == 0 || prev == null ? 0 : avg - prev;
                if (n > 0) {
                    prev = avg;
                }
                lists.add(Json.o("x", timeType == 3 ? Json.fmt("yyyy.MM", start) : Json.fmt("MM.dd", start),
                        "average", Json.f2(avg), "change", Json.f2(change)));
            }
            return Reply.ok(Json.o("lists", lists));
        });

        r.user("saveWaistHip", (q, u) -> {
            Store.FatRec f = fatRec(s, u, q.l("record_id", -1));
            if (f == null) {
                return Reply.fail(Reply.NOT_FOUND, "测量记录不存在");
            }
            double waist = q.d("waist", 0);
            double hip = q.d("hip", 0);
            if (waist <= 0 || hip <= 0) {
                return Reply.fail("请输入腰围和臀围");
            }
            f.waist = q.str("waist");
            f.hip = q.str("hip");
            return Reply.ok(Json.o("record_id", f.id, "whr", Json.f2(waist / hip), "type_name", whrType(u, waist / hip)), "保存成功");
        });

        r.user("fatPlanStatus", (q, u) -> {
            JsonObject fp = s.fatPlans.get(u.id);
            if (fp != null) {
                Store.UserPlan up = s.plansOf(u.id).get(Json.i(fp, "id", 0));
                if (up == null || up.status == 3) {
                    s.fatPlans.remove(u.id);
                    fp = null;
                }
            }
            return Reply.ok(fp == null ? Json.o("id", 0, "plan_name", "") : Json.o("id", Json.i(fp, "id", 0), "plan_name", Json.s(fp, "plan_name")));
        });

        r.user("fatMakePlan", (q, u) -> {
            Store.FatRec f = fatRec(s, u, q.l("record_id", -1));
            if (f == null) {
                return Reply.fail(Reply.NOT_FOUND, "测量记录不存在");
            }
            // The questionnaire's answers (phonics.html: equipment = plan_type, days a week, goal 2 =
            // health) and the latest measurement choose among the plans of that machine: the
            // gentlest for a high body fat or BMI, under three days a week or a health goal, the
            // hardest otherwise. Without answers, a running plan by the measurement alone.
            Store.FatRec latest = f;
            for (Store.FatRec x : s.fatRecords) {
                if (x.userId == u.id && x.time >= latest.time) {
                    latest = x;
                }
            }
            boolean gentle = q.i("days", 3) < 3 || q.i("goal", 1) == 2 || latest.bmi >= 28
                    || latest.fat >= ("2".equals(u.gender) ? 32 : 25);
            JsonObject plan = null;
            double best = 0;
            for (JsonElement e : s.seed.list("plans")) {
                JsonObject p = e.getAsJsonObject();
                double d = difficulty(p);
                if (Json.i(p, "plan_type", 0) == q.i("equipment", 1) && (plan == null || (gentle ? d < best : d > best))) {
                    plan = p;
                    best = d;
                }
            }
            if (plan == null) {
                return Reply.fail("暂无可用的减脂计划");
            }
            int planId = Json.i(plan, "id", 0);
            Store.UserPlan up = s.plansOf(u.id).get(planId);
            if (up == null || up.status == 3) {
                up = new Store.UserPlan();
                up.planId = planId;
                up.planType = Json.i(plan, "plan_type", 1);
                up.joinedAt = System.currentTimeMillis();
                s.plansOf(u.id).put(planId, up);
            }
            JsonObject fp = Json.o("id", planId, "plan_name", Json.s(plan, "plan_name"), "record_id", f.id);
            s.fatPlans.put(u.id, fp);
            return Reply.ok(Json.o("id", planId, "plan_name", Json.s(plan, "plan_name")), "计划已生成");
        });

        // ---- fat-loss camps ----

        r.user("lossFatList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("fat_camps")) {
                items.add(campItem(s, u, e.getAsJsonObject()));
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), q.pageSize()));
        });

        r.user("lossFatInfoApp", (q, u) -> {
            JsonObject c = s.seed.find("fat_camps", q.l("id", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "减脂营不存在");
            }
            boolean signed = Store.setOf(s.campSignUps, u.id).contains(Json.l(c, "id", 0));
            boolean open = startAt(c) > System.currentTimeMillis();
            // the app appends ?user_id=&lossfat_id= to question_url itself
            return Reply.ok(Json.o("id", Json.l(c, "id", 0), "question_url", Json.s(c, "question_url"),
                    "h5_url", Json.s(c, "h5_url"), "cover_url", Json.s(c, "cover_url"), "video_url", Json.s(c, "video_url"),
                    "sign_up", signed ? 1 : 0, "sign_up_status", signed ? 1 : 0, "apply", open && !signed ? 1 : 0,
                    "button", signed ? "已报名" : open ? "立即报名" : "报名已截止"));
        });

        r.user("lossFatApply", (q, u) -> {
            JsonObject c = s.seed.find("fat_camps", q.l("lossfat_id", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "减脂营不存在");
            }
            if (startAt(c) <= System.currentTimeMillis()) {
                return Reply.fail("报名已截止");
            }
            if (!Store.setOf(s.campSignUps, u.id).add(Json.l(c, "id", 0))) {
                return Reply.fail("您已报名");
            }
            return Reply.ok(Json.o("id", Json.l(c, "id", 0)), "报名成功");
        });

        // The sign-up questionnaire (question_url): a form the page sends to lossFatApply itself,
        // then hands the result to the app's "android" bridge (skip on success, error otherwise).
        r.open("/camp/question.html", q -> {
            JsonObject c = s.seed.find("fat_camps", q.l("lossfat_id", -1));
            String title = c == null ? "报名问卷" : Json.s(c, "lossfat_name") + " 报名问卷";
            String body = "<form id=\"f\"><input type=\"hidden\" name=\"user_id\" value=\"" + q.l("user_id", 0) + "\">"
                    + "<input type=\"hidden\" name=\"lossfat_id\" value=\"" + q.l("lossfat_id", 0) + "\">"
                    + "<p>1. 你的减脂目标（公斤）<input name=\"answer_1\"></p>"
                    + "<p>2. 每周可训练几天<input name=\"answer_2\"></p>"
                    + "<p>3. 是否有运动损伤<input name=\"answer_3\"></p>"
                    + "<p>4. 手机号<input name=\"answer_4\"></p>"
                    + "<p>微信号<input name=\"wechat_number\"></p>"
                    + "<button type=\"submit\">提交报名</button></form>"
                    + "<script>document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                    + "var d=new URLSearchParams(new FormData(this));"
                    + "fetch('/api/app/lossFatApply',{method:'POST',body:d}).then(function(r){return r.json();})"
                    + ".then(function(j){if(j.code==1){android.skip('0',d.get('answer_4'));}else{android.error(j.message);}});};</script>";
            return Reply.html(StaticRoutes.page("camp-question", title, body));
        });
    }

    // ---------------------------------------------------------------- helpers

    static long startAt(JsonObject camp) {
        return SportRoutes.periodStart(System.currentTimeMillis(), 1) + Json.l(camp, "start_in_days", 0) * 86400000L;
    }

    /** SubtractFatCamListResp / SportIndexData.FatBean (both spellings of the start status). */
    static JsonObject campItem(Store s, Store.User u, JsonObject c) {
        long start = startAt(c);
        long now = System.currentTimeMillis();
        long end = start + Json.l(c, "duration", 21) * 86400000L;
        // the app's camp lists: 1 not started, 2 started, 3 ended
        int status = now < start ? 1 : now < end ? 2 : 3;
        int joined = Json.i(c, "join_user_num", 0);
        for (Map.Entry<Long, java.util.Set<Long>> e : s.campSignUps.entrySet()) {
            if (e.getValue().contains(Json.l(c, "id", 0))) {
                joined++;
            }
        }
        return Json.o("id", Json.i(c, "id", 0), "lossfat_name", Json.s(c, "lossfat_name"), "cover_url", Json.s(c, "cover_url"),
                "avatar_url", Json.s(c, "avatar_url"), "trainer_name", Json.s(c, "trainer_name"),
                "start_date", Json.date(start), "statr_status", status, "start_status", status,
                "join_user_num", joined, "duration", Json.i(c, "duration", 0), "distance", Json.i(c, "distance", 0),
                "program_num", Json.i(c, "program_num", 0), "train_name", Json.s(c, "train_name"));
    }

    /** The waist/hip verdict that saveWaistHip answers and the report pages show. */
    static String whrType(Store.User u, double whr) {
        return whr >= ("2".equals(u.gender) ? 0.85 : 0.90) ? "中心型肥胖" : "正常";
    }

    /** A plan's mean train_difficulty over its days. */
    static double difficulty(JsonObject plan) {
        double t = 0;
        JsonArray days = Json.arr(plan, "days");
        for (JsonElement d : days) {
            t += Json.i(d.getAsJsonObject(), "train_difficulty", 1);
        }
        return days.size() == 0 ? 0 : t / days.size();
    }

    static Store.FatRec fatRec(Store s, Store.User u, long id) {
        for (Store.FatRec f : s.fatRecords) {
            if (f.id == id && f.userId == u.id) {
                return f;
            }
        }
        return null;
    }

    /** FatScaleMeasureBean (one record). */
    static JsonObject measure(Store.FatRec f) {
        return Json.o("record_id", f.id, "weight", Json.f2(f.weight), "fat", Json.f2(f.fat), "BMI", Json.f2(f.bmi),
                "water", Json.f2(f.water), "muscle", Json.f2(f.muscle), "bone", Json.f2(f.bone), "metabolism", f.metabolism,
                "impedance", Json.f2(f.impedance), "waist", f.waist, "hip", f.hip,
                "create_date", Json.date(f.time), "record_time", Json.fmt("HH:mm", f.time), "time", Json.fmt("yyyy-MM", f.time));
    }

    static double value(Store.FatRec f, int kind) {
        switch (kind) {
            case 2:
                return f.fat;
            case 3:
                return f.water;
            case 4:
                return f.bmi;
            case 5:
                return f.muscle;
            case 6:
                return f.metabolism;
            case 7:
                return f.bone;
            default:
                return f.weight;
        }
    }

    static double heightM(Store.User u) {
        try {
            double h = Double.parseDouble(u.height.trim());
            return h > 3 ? h / 100.0 : h;
        } catch (RuntimeException e) {
            return 1.70;
        }
    }

    static double bmi(Store.User u, double weight) {
        double h = heightM(u);
        return h <= 0 ? 0 : weight / (h * h);
    }

    static double standardWeight(Store.User u) {
        double h = heightM(u);
        return 22 * h * h;
    }

    static int age(Store.User u) {
        try {
            int year = Integer.parseInt(u.birthday.trim().substring(0, 4));
            return Math.max(10, Calendar.getInstance().get(Calendar.YEAR) - year);
        } catch (RuntimeException e) {
            return 30;
        }
    }

    /** Body fat % from BMI, age and sex (Deurenberg), nudged by the measured impedance. */
    static double bodyFat(Store.User u, double bmi, double impedance) {
        int male = "2".equals(u.gender) ? 0 : 1;
        double fat = 1.2 * bmi + 0.23 * age(u) - 10.8 * male - 5.4;
        if (impedance > 0 && impedance < 100) {
            // the app passes the scale's own fat rate here: prefer it when plausible
            fat = impedance;
        } else if (impedance >= 100) {
            fat += (impedance - 500) / 100.0;
        }
        return Math.max(3, Math.min(60, fat));
    }

    static long[] range(int type, String date) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            if (type == 1) {
                String[] parts = date.split("_");
                long from = day.parse(parts[0].trim()).getTime();
                long to = parts.length > 1 ? day.parse(parts[1].trim()).getTime() + 86400000L : from + 7 * 86400000L;
                return new long[]{from, to};
            }
            if (type == 2) {
                long from = new java.text.SimpleDateFormat("yyyy-MM", Locale.US).parse(date).getTime();
                return new long[]{from, SportRoutes.periodEnd(from, 3)};
            }
            long from = new java.text.SimpleDateFormat("yyyy", Locale.US).parse(date).getTime();
            return new long[]{from, SportRoutes.periodEnd(from, 4)};
        } catch (Exception e) {
            long from = SportRoutes.periodStart(System.currentTimeMillis(), type == 1 ? 2 : type == 2 ? 3 : 4);
            return new long[]{from, SportRoutes.periodEnd(from, type == 1 ? 2 : type == 2 ? 3 : 4)};
        }
    }

    static String trim(double v) {
        String s = Json.f2(v);
        if (s.endsWith(".00")) {
            return s.substring(0, s.length() - 3);
        }
        return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }
}
