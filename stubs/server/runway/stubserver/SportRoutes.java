// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Workout records and everything computed from them: addSportData / addSportPlanData (the plan
 * variant also advances the joined plan), walk uploads, one workout's detail, statistics by
 * day/week/month/year/total, per-type totals, calorie history, share templates and watermarks.
 */
final class SportRoutes {

    static final String[] SERIES = {"space_data", "speed_data", "stride_data", "rate_stride_data", "distance_data", "heartrate_datas"};

    private SportRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        r.user("addSportData", (q, u) -> {
            JsonObject raw = new JsonObject();
            for (Map.Entry<String, String> e : q.params.entrySet()) {
                raw.addProperty(e.getKey(), e.getValue());
            }
            Store.SportRec rec = record(s, u, raw, 0, "");
            if (rec == null) {
                return Reply.fail("运动数据无效");
            }
            afterWorkout(s, u);
            return Reply.ok(Json.o("id", rec.id), "保存成功");
        });

        r.user("addSportPlanData", (q, u) -> {
            int planId = q.i("plan_id", 0);
            String planDate = q.str("plan_date");
            Store.UserPlan plan = s.plansOf(u.id).get(planId);
            if (plan == null || plan.status == 3) {
                return Reply.fail("未参加该训练计划");
            }
            JsonElement arr = q.jsonValue("plan_array");
            if (arr == null || !arr.isJsonArray() || arr.getAsJsonArray().size() == 0) {
                return Reply.fail("运动数据无效");
            }
            Store.SportRec last = null;
            for (JsonElement e : arr.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject item = e.getAsJsonObject();
                if (!item.has("sport_type")) {
                    item.addProperty("sport_type", q.i("sport_type", 1));
                }
                Store.SportRec rec = record(s, u, item, planId, planDate);
                if (rec != null) {
                    last = rec;
                }
            }
            if (last == null) {
                return Reply.fail("运动数据无效");
            }
            if (q.i("plan_done", 1) == 2 && !Json.blank(planDate)) {
                plan.doneDays.add(planDate);
                JsonObject seedPlan = s.seed.find("plans", planId);
                if (seedPlan != null && plan.doneDays.size() >= PlanRoutes.trainings(seedPlan, plan.joinedAt).size()) {
                    plan.status = 1;
                }
            }
            afterWorkout(s, u);
            return Reply.ok(Json.o("id", last.id), "保存成功");
        });

        r.user("addWalkData", (q, u) -> {
            JsonElement arr = q.jsonValue("walk_data");
            if (arr == null || !arr.isJsonArray()) {
                return Reply.fail("步数数据无效");
            }
            int n = 0;
            for (JsonElement e : arr.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject o = e.getAsJsonObject();
                long t = Json.l(o, "add_time", System.currentTimeMillis() / 1000);
                long ms = t > 100000000000L ? t : t * 1000;
                // one entry per day: a newer upload of the same day replaces the older one
                String day = Json.date(ms);
                for (int i = s.walks.size() - 1; i >= 0; i--) {
                    Store.Walk w = s.walks.get(i);
                    if (w.userId == u.id && Json.date(w.addTime).equals(day)) {
                        s.walks.remove(i);
                    }
                }
                Store.Walk w = new Store.Walk();
                w.userId = u.id;
                w.addTime = ms;
                w.km = Json.d(o, "total_kilometer", 0);
                w.kcal = Json.i(o, "total_kcal", 0);
                w.steps = Json.i(o, "total_step", 0);
                s.walks.add(w);
                n++;
            }
            return Reply.ok(Json.o("count", n), "保存成功");
        });

        r.user("getSportData", (q, u) -> {
            long id = q.l("sport_id", -1);
            for (Store.SportRec rec : s.sports) {
                if (rec.id == id) {
                    Store.User owner = s.users.get(rec.userId);
                    return Reply.ok(detail(rec, owner == null ? u : owner));
                }
            }
            return Reply.fail(Reply.NOT_FOUND, "运动记录不存在");
        });

        r.user("totalKm", (q, u) -> {
            int type = q.i("sport_type", 0);
            double km = 0;
            for (Store.SportRec rec : s.sportsOf(u.id)) {
                if (type == 0 || rec.sportType == type) {
                    km += rec.km;
                }
            }
            return Reply.ok(Json.o("total", Json.round2(km)));
        });

        r.user("sportsAllStatistics", (q, u) -> Reply.ok(allStatistics(s, u, q.i("sport_type", 0), q.i("time_type", 1))));
        r.user("sportsStatistics", (q, u) -> Reply.ok(statistics(s, u, q.i("sport_type", 0), q.i("time_type", 1), q.str("date"), q.page())));

        r.user("calMessage", (q, u) -> {
            Map<String, List<Store.SportRec>> byDay = byDay(recordsOf(s, u.id, 0));
            List<String> days = new ArrayList<>(byDay.keySet());
            int size = 10;
            int page = q.page();
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(days.size(), page * size); i++) {
                JsonArray kcal = new JsonArray();
                for (Store.SportRec rec : byDay.get(days.get(i))) {
                    kcal.add(Json.o("sport_type", rec.sportType, "total_time", rec.seconds,
                            "add_time", Json.fmt("HH:mm", rec.when()), "total_kcal", (int) Math.round(rec.kcal),
                            "total_step", rec.steps));
                }
                data.add(Json.o("date", days.get(i), "kcal", kcal));
            }
            return Reply.ok(Json.o("total_page", Math.max(1, (days.size() + size - 1) / size), "data", data));
        });

        r.user("imageTemplateList", (q, u) -> {
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonElement e : s.seed.list("templates")) {
                JsonObject t = Json.copy(e.getAsJsonObject());
                t.addProperty("checked", i++ == 0 ? 1 : 0);
                out.add(t);
            }
            return Reply.ok(out);
        });

        r.user("watermarkRand", (q, u) -> {
            JsonArray marks = s.seed.list("watermarks");
            String mark = marks.size() == 0 ? "" : marks.get(s.random.nextInt(marks.size())).getAsString();
            return Reply.ok(Json.o("watermak", mark));
        });
    }

    // ---------------------------------------------------------------- recording

    /** Stores one workout from its posted fields; null when it carries no activity at all. */
    static Store.SportRec record(Store s, Store.User u, JsonObject raw, int planId, String planDate) {
        Store.SportRec rec = new Store.SportRec();
        rec.userId = u.id;
        rec.sportType = Json.i(raw, "sport_type", 1);
        rec.equipId = Json.i(raw, "equip_id", 0);
        rec.km = Math.max(0, Json.d(raw, "total_kilometer", 0));
        rec.seconds = Math.max(0, Json.i(raw, "total_time", 0));
        rec.kcal = Math.max(0, Json.d(raw, "total_kcal", 0));
        rec.steps = Math.max(0, Json.i(raw, "total_step", 0));
        rec.mode = Json.i(raw, "sport_mode", 0);
        long now = System.currentTimeMillis() / 1000;
        rec.end = Json.l(raw, "sport_end_time", 0);
        rec.start = Json.l(raw, "sport_start_time", 0);
        if (rec.end <= 0) {
            rec.end = now;
        }
        if (rec.start <= 0) {
            rec.start = rec.end - rec.seconds;
        }
        rec.planId = planId;
        rec.planDate = planDate == null ? "" : planDate;
        rec.raw = raw.deepCopy();
        if (rec.seconds <= 0 && rec.km <= 0 && rec.kcal <= 0 && rec.steps <= 0) {
            return null;
        }
        rec.id = s.nextId();
        s.sports.add(rec);
        return rec;
    }

    /** Daily workout coin task. */
    static void afterWorkout(Store s, Store.User u) {
        String key = u.id + ":workout:" + Json.date(System.currentTimeMillis());
        if (s.doneTasks.add(key)) {
            JsonObject task = RewardRoutes.task(s, "workout");
            if (task != null) {
                s.addCoins(u, Json.l(task, "coin", 0), Json.s(task, "task_name"), Json.s(task, "image"));
            }
        }
    }

    // ---------------------------------------------------------------- detail

    /** SportDataBean. */
    static JsonObject detail(Store.SportRec rec, Store.User owner) {
        List<Double> pace = series(rec, "space_data");
        List<Double> speed = series(rec, "speed_data");
        List<Double> stride = series(rec, "stride_data");
        List<Double> rate = series(rec, "rate_stride_data");
        int avgPace = rec.km > 0 ? (int) Math.round(rec.seconds / rec.km) : 0;
        int fastPace = avgPace;
        int maxSpace = 0;
        for (double p : pace) {
            if (p > 0 && (fastPace == 0 || p < fastPace)) {
                fastPace = (int) Math.round(p);
            }
            maxSpace = Math.max(maxSpace, (int) Math.round(p));
        }
        JsonArray spaceList = new JsonArray();
        for (double p : pace) {
            spaceList.add(Json.o("space", String.valueOf((int) Math.round(p)),
                    "percentage", maxSpace == 0 ? 0 : Json.round2(p * 100.0 / maxSpace)));
        }
        double avgSpeed = rec.seconds > 0 ? rec.km / (rec.seconds / 3600.0) : 0;
        JsonObject o = Json.o("id", rec.id,
                "total_kilometer", Json.round2(rec.km), "sport_type", rec.sportType, "total_time", rec.seconds,
                "total_kcal", Json.round2(rec.kcal), "total_step", rec.steps,
                "space_data", Json.s(rec.raw, "space_data"), "space_list", spaceList,
                "average_pace", avgPace, "fast_pace", fastPace, "max_space", maxSpace,
                "speed_data", Json.s(rec.raw, "speed_data"), "average_speed", Json.round2(avgSpeed),
                "fast_speed", Json.round2(speed.isEmpty() ? avgSpeed : Collections.max(speed)),
                "stride_data", Json.s(rec.raw, "stride_data"), "average_stride", Json.round2(avg(stride)),
                "max_stride", Json.round2(stride.isEmpty() ? 0 : Collections.max(stride)),
                "rate_stride_data", Json.s(rec.raw, "rate_stride_data"),
                "average_rate_stride", (int) Math.round(avg(rate)),
                "fast_rate_stride", (int) Math.round(rate.isEmpty() ? 0 : Collections.max(rate)),
                "anaerobic_time", Json.i(rec.raw, "anaerobic_time", 0), "power_time", Json.i(rec.raw, "power_time", 0),
                "heart_lung_time", Json.i(rec.raw, "heart_lung_time", 0), "fat_time", Json.i(rec.raw, "fat_time", 0),
                "warm_relax_time", Json.i(rec.raw, "warm_relax_time", 0),
                "sport_mode", rec.mode, "goal_type", Json.i(rec.raw, "goal_type", 0), "goal", Json.s(rec.raw, "goal"),
                "distance_data", Json.s(rec.raw, "distance_data"),
                "add_time", String.valueOf(rec.when() / 1000),
                "head_img", owner.headImg, "nick_name", owner.displayName());
        return o;
    }

    static List<Double> series(Store.SportRec rec, String key) {
        List<Double> out = new ArrayList<>();
        for (String p : Json.s(rec.raw, key).split(",")) {
            try {
                if (!p.trim().isEmpty()) {
                    out.add(Double.parseDouble(p.trim()));
                }
            } catch (NumberFormatException ignore) {
                // not a number: skipped
            }
        }
        return out;
    }

    static double avg(List<Double> v) {
        double t = 0;
        for (double d : v) {
            t += d;
        }
        return v.isEmpty() ? 0 : t / v.size();
    }

    // ---------------------------------------------------------------- statistics

    /** [kcal, seconds, km] of the current week (Monday 00:00 on), workouts plus walking kcal/km. */
    static double[] week(Store s, long userId) {
        long from = periodStart(System.currentTimeMillis(), 2);
        double kcal = 0;
        double sec = 0;
        double km = 0;
        for (Store.SportRec rec : s.sports) {
            if (rec.userId == userId && rec.when() >= from) {
                kcal += rec.kcal;
                sec += rec.seconds;
                km += rec.km;
            }
        }
        for (Store.Walk w : s.walks) {
            if (w.userId == userId && w.addTime >= from) {
                kcal += w.kcal;
            }
        }
        return new double[]{kcal, sec, km};
    }

    /**
     * Workouts of a sport type (0 = all; 4 = steps, answered from walk uploads as one record per
     * day), newest first.
     */
    static List<Store.SportRec> recordsOf(Store s, long userId, int sportType) {
        List<Store.SportRec> out = new ArrayList<>();
        if (sportType == 4) {
            for (Store.Walk w : s.walks) {
                if (w.userId == userId) {
                    Store.SportRec rec = new Store.SportRec();
                    rec.userId = userId;
                    rec.sportType = 4;
                    rec.km = w.km;
                    rec.kcal = w.kcal;
                    rec.steps = w.steps;
                    rec.end = w.addTime / 1000;
                    rec.start = rec.end;
                    out.add(rec);
                }
            }
        } else {
            for (Store.SportRec rec : s.sports) {
                if (rec.userId == userId && (sportType == 0 || rec.sportType == sportType)) {
                    out.add(rec);
                }
            }
        }
        Collections.sort(out, new Comparator<Store.SportRec>() {
            @Override
            public int compare(Store.SportRec a, Store.SportRec b) {
                return Long.compare(b.when(), a.when());
            }
        });
        return out;
    }

    static Map<String, List<Store.SportRec>> byDay(List<Store.SportRec> recs) {
        Map<String, List<Store.SportRec>> m = new LinkedHashMap<>();
        for (Store.SportRec rec : recs) {
            String d = Json.date(rec.when());
            List<Store.SportRec> l = m.get(d);
            if (l == null) {
                l = new ArrayList<>();
                m.put(d, l);
            }
            l.add(rec);
        }
        return m;
    }

    /** Start (ms) of the period containing t: 1 day, 2 week (Monday), 3 month, 4 year. */
    static long periodStart(long t, int timeType) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (timeType == 2) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            int back = dow == Calendar.SUNDAY ? 6 : dow - Calendar.MONDAY;
            c.add(Calendar.DAY_OF_MONTH, -back);
        } else if (timeType == 3) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (timeType == 4) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        return c.getTimeInMillis();
    }

    static long periodEnd(long start, int timeType) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        switch (timeType) {
            case 2:
                c.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case 3:
                c.add(Calendar.MONTH, 1);
                break;
            case 4:
                c.add(Calendar.YEAR, 1);
                break;
            default:
                c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    static long previous(long start, int timeType) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        switch (timeType) {
            case 2:
                c.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case 3:
                c.add(Calendar.MONTH, -1);
                break;
            case 4:
                c.add(Calendar.YEAR, -1);
                break;
            default:
                c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return c.getTimeInMillis();
    }

    static String periodKey(long start, int timeType) {
        switch (timeType) {
            case 3:
                return Json.fmt("yyyy-MM", start);
            case 4:
                return Json.fmt("yyyy", start);
            default:
                return Json.date(start);
        }
    }

    static String periodLabel(long start, int timeType) {
        switch (timeType) {
            case 2:
                return Json.fmt("MM.dd", start) + "-" + Json.fmt("MM.dd", periodEnd(start, 2) - 86400000L);
            case 3:
                return Json.fmt("yyyy.MM", start);
            case 4:
                return Json.fmt("yyyy", start);
            default:
                return Json.fmt("MM/dd", start);
        }
    }

    /** Parses a sport_date key back to its period start (day/week/month/year), or -1. */
    static long parseKey(String key, int timeType) {
        try {
            String pattern = timeType == 3 ? "yyyy-MM" : timeType == 4 ? "yyyy" : "yyyy-MM-dd";
            long t = new java.text.SimpleDateFormat(pattern, Locale.US).parse(key.trim()).getTime();
            return periodStart(t, timeType == 0 ? 1 : timeType);
        } catch (Exception e) {
            return -1;
        }
    }

    static String pace(double seconds, double km) {
        if (km <= 0) {
            return "0'00\"";
        }
        int p = (int) Math.round(seconds / km);
        return String.format(Locale.US, "%d'%02d\"", p / 60, p % 60);
    }

    /** List<SportsAllDataInfo>: the last periods (oldest first) ending with the current one. */
    static JsonArray allStatistics(Store s, Store.User u, int sportType, int timeType) {
        List<Store.SportRec> recs = recordsOf(s, u.id, sportType);
        JsonArray out = new JsonArray();
        if (timeType == 0) {
            out.add(bucket("", "全部", recs, sportType));
            return out;
        }
        int count = timeType == 1 ? 7 : timeType == 4 ? 3 : 6;
        List<Long> starts = new ArrayList<>();
        long st = periodStart(System.currentTimeMillis(), timeType);
        for (int i = 0; i < count; i++) {
            starts.add(0, st);
            st = previous(st, timeType);
        }
        for (long start : starts) {
            long end = periodEnd(start, timeType);
            List<Store.SportRec> in = new ArrayList<>();
            for (Store.SportRec rec : recs) {
                if (rec.when() >= start && rec.when() < end) {
                    in.add(rec);
                }
            }
            out.add(bucket(periodKey(start, timeType), periodLabel(start, timeType), in, sportType));
        }
        return out;
    }

    private static JsonObject bucket(String key, String label, List<Store.SportRec> in, int sportType) {
        double km = 0;
        double kcal = 0;
        long sec = 0;
        long steps = 0;
        double fastKm = 0;
        double fastPaceSec = 0;
        long fastTime = 0;
        long last = 0;
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Store.SportRec rec : in) {
            km += rec.km;
            kcal += rec.kcal;
            sec += rec.seconds;
            steps += rec.steps;
            fastKm = Math.max(fastKm, rec.km);
            fastTime = Math.max(fastTime, rec.seconds);
            if (rec.km > 0 && rec.seconds > 0) {
                double p = rec.seconds / rec.km;
                if (fastPaceSec == 0 || p < fastPaceSec) {
                    fastPaceSec = p;
                }
            }
            last = Math.max(last, rec.when());
            days.add(Json.date(rec.when()));
        }
        return Json.o("sport_date", key, "show_sport_date", label,
                "total_days", String.valueOf(days.size()),
                "last_time", last == 0 ? "" : Json.fmt("yyyy-MM-dd HH:mm", last),
                "total_time", sportType == 0 ? String.valueOf(sec / 60) : Json.hms(sec),
                "total_kcal", String.valueOf(Math.round(kcal)),
                "total_kilometer", Json.f2(km),
                "total_step", String.valueOf(steps),
                "average_pace", pace(sec, km),
                "fast_time", Json.hms(fastTime),
                "fast_kilometer", Json.f2(fastKm),
                "fast_pace", fastPaceSec == 0 ? "0'00\"" : pace(fastPaceSec, 1));
    }

    /** SportsStatisticsBean {total_page, statistic_data:[{sport_date,total_time,total_kcal,data:[...]}]}. */
    static JsonObject statistics(Store s, Store.User u, int sportType, int timeType, String date, int page) {
        List<Store.SportRec> recs = recordsOf(s, u.id, sportType);
        if (!Json.blank(date) && timeType != 0) {
            long start = parseKey(date, timeType);
            long end = start < 0 ? -1 : periodEnd(start, timeType);
            List<Store.SportRec> in = new ArrayList<>();
            for (Store.SportRec rec : recs) {
                if (rec.when() >= start && rec.when() < end) {
                    in.add(rec);
                }
            }
            recs = in;
        }
        JsonArray groups = new JsonArray();
        int totalPage;
        if (timeType == 1) {
            int size = 20;
            totalPage = Math.max(1, (recs.size() + size - 1) / size);
            JsonArray data = new JsonArray();
            long sec = 0;
            double kcal = 0;
            for (int i = (page - 1) * size; i < Math.min(recs.size(), page * size); i++) {
                data.add(item(recs.get(i)));
                sec += recs.get(i).seconds;
                kcal += recs.get(i).kcal;
            }
            groups.add(Json.o("sport_date", Json.blank(date) ? Json.date(System.currentTimeMillis()) : date,
                    "total_time", String.valueOf(sec / 60), "total_kcal", String.valueOf(Math.round(kcal)), "data", data));
        } else {
            Map<String, List<Store.SportRec>> days = byDay(recs);
            List<String> keys = new ArrayList<>(days.keySet());
            int size = 10;
            totalPage = Math.max(1, (keys.size() + size - 1) / size);
            for (int i = (page - 1) * size; i < Math.min(keys.size(), page * size); i++) {
                JsonArray data = new JsonArray();
                long sec = 0;
                double kcal = 0;
                for (Store.SportRec rec : days.get(keys.get(i))) {
                    data.add(item(rec));
                    sec += rec.seconds;
                    kcal += rec.kcal;
                }
                groups.add(Json.o("sport_date", keys.get(i), "total_time", String.valueOf(sec / 60),
                        "total_kcal", String.valueOf(Math.round(kcal)), "data", data));
            }
        }
        return Json.o("total_page", totalPage, "statistic_data", groups);
    }

    private static JsonObject item(Store.SportRec rec) {
        return Json.o("id", rec.id, "sport_type", rec.sportType, "sport_mode", rec.mode,
                "total_kilometer", Json.f2(rec.km), "total_time", Json.hms(rec.seconds),
                "time", Json.fmt("HH:mm", rec.when()), "total_kcal", String.valueOf(Math.round(rec.kcal)),
                "total_step", String.valueOf(rec.steps));
    }
}
