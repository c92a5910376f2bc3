// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Courses ("college"): the course home, lists and filters, detail, joining/finishing chapters,
 * comments (also used by encyclopedia articles), live schedule and reservations, coaches,
 * replays' ranking/barrage/speed tracks, sharing, VIP/coupon access and purchases.
 * A course of kind_id 2 is a live class; its start is live_in_days/live_hour from today and it
 * is live for its duration, after which it is a replay. type 1 = free, type 2 = VIP/paid.
 */
final class CourseRoutes {

    static final int PAGE = 10;

    private CourseRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // Each chapter's video file (downloaded for offline use): a small file of its own bytes.
        for (JsonObject c : courses(s)) {
            for (JsonElement ch : Json.arr(c, "chapters")) {
                final String video = Json.s(ch.getAsJsonObject(), "video");
                if (video.startsWith(s.seed.root + "/")) {
                    r.open(video.substring(s.seed.root.length()), q -> Reply.bytes("video/mp4", videoBytes(video)));
                }
            }
        }

        // Superset of MainCourseBeanBackup (Stack A) and MainCourseBean (Stack B).
        r.user("curriculumIndex", (q, u) -> {
            List<JsonObject> rec = new ArrayList<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (c.has("recommend") && c.get("recommend").getAsBoolean()) {
                    rec.add(c);
                }
                if (c.has("hot") && c.get("hot").getAsBoolean()) {
                    hot.add(c);
                }
            }
            JsonArray area = new JsonArray();
            for (JsonElement e : s.seed.list("areas")) {
                JsonObject a = e.getAsJsonObject();
                area.add(Json.o("id", Json.i(a, "id", 0), "name", Json.s(a, "name"), "seq", Json.i(a, "seq", 0),
                        "info", courseList(s, u, inArea(s, Json.i(a, "id", 0)), 1)));
            }
            JsonArray ads = new JsonArray();
            for (JsonElement e : s.seed.list("course_ads")) {
                ads.add(e);
            }
            JsonArray trainers = new JsonArray();
            for (JsonElement e : s.seed.list("coaches")) {
                trainers.add(coach(s, e.getAsJsonObject()));
            }
            JsonArray liveNew = new JsonArray();
            for (JsonObject c : courses(s)) {
                if (isLive(c)) {
                    liveNew.add(courseBean(s, u, c));
                }
            }
            return Reply.ok(Json.o("ad", ads, "recommend", courseList(s, u, rec, 1), "hot", courseList(s, u, hot, 1),
                    "area", area, "live", liveDays(s, u), "live_old", pastLiveDays(s, u), "live_old_new", liveNew,
                    "trainer", trainers));
        });

        r.user("recommandList", (q, u) -> {
            List<JsonObject> rec = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (c.has("recommend") && c.get("recommend").getAsBoolean()) {
                    rec.add(c);
                }
            }
            return Reply.ok(courseList(s, u, rec, q.page()));
        });

        r.user("areaList", (q, u) -> {
            int area = q.i("area_id", -1);
            if (s.seed.find("areas", area) == null) {
                return Reply.fail(Reply.NOT_FOUND, "专区不存在");
            }
            return Reply.ok(courseList(s, u, inArea(s, area), q.page()));
        });

        r.user("filterConfig", (q, u) -> {
            JsonArray out = new JsonArray();
            JsonArray orders = new JsonArray();
            for (JsonElement e : s.seed.list("course_orders")) {
                JsonObject o = Json.copy(e.getAsJsonObject());
                o.addProperty("selected", orders.size() == 0);
                orders.add(o);
            }
            out.add(Json.o("index", 0, "title", "排序", "key", "order", "value", orders));
            for (JsonElement e : s.seed.list("course_filters")) {
                JsonObject f = Json.copy(e.getAsJsonObject());
                f.addProperty("index", out.size());
                for (JsonElement v : Json.arr(f, "value")) {
                    v.getAsJsonObject().addProperty("selected", false);
                }
                out.add(f);
            }
            return Reply.ok(out);
        });

        // @FieldMap: order + one entry per filter key (values may be comma-joined); the search's
        // keyword matches course names.
        r.user("allList", (q, u) -> {
            List<JsonObject> out = new ArrayList<>();
            String keyword = q.str("keyword").trim();
            for (JsonObject c : courses(s)) {
                boolean ok = keyword.isEmpty() || Json.s(c, "name").contains(keyword);
                for (JsonElement e : s.seed.list("course_filters")) {
                    String key = Json.s(e.getAsJsonObject(), "key");
                    String want = q.str(key).trim();
                    if (!want.isEmpty() && !Arrays.asList(want.split(",")).contains(Json.s(c, key))) {
                        ok = false;
                    }
                }
                if (ok) {
                    out.add(c);
                }
            }
            sort(s, out, q.str("order"));
            return Reply.ok(courseList(s, u, out, q.page()));
        });

        r.user("curriculumInfo", (q, u) -> {
            JsonObject c = course(s, q.l("c_id", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            return Reply.ok(detail(s, u, c));
        });

        r.user("userPartCurriculum", (q, u) -> {
            JsonObject c = course(s, q.l("c_id", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            if (!canWatch(s, u, c)) {
                return Reply.fail("开通会员后即可参加该课程");
            }
            Store.setOf(s.joinedCourses, u.id).add(Json.l(c, "id", 0));
            return Reply.ok(Json.o("c_id", Json.l(c, "id", 0)), "参加成功");
        });

        r.user("finishProgram", (q, u) -> {
            long pid = q.l("p_id", -1);
            JsonObject c = courseOfChapter(s, pid);
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课时不存在");
            }
            Store.setOf(s.joinedCourses, u.id).add(Json.l(c, "id", 0));
            Store.setOf(s.finishedPrograms, u.id).add(pid);
            return Reply.ok(Json.o("p_id", pid, "is_finish", finished(s, u, c) ? 1 : 0), "已完成");
        });

        // status 1 = finished courses, 0 = unfinished (MyCourseListActivity).
        r.user("myCurriculum", (q, u) -> {
            int status = q.i("status", 0);
            List<JsonObject> out = new ArrayList<>();
            for (long id : Store.setOf(s.joinedCourses, u.id)) {
                JsonObject c = course(s, id);
                if (c != null && (finished(s, u, c) ? 1 : 0) == status) {
                    out.add(c);
                }
            }
            return Reply.ok(courseList(s, u, out, q.page()));
        });

        r.user("commentList", (q, u) -> Reply.ok(comments(s, q.l("c_id", -1), q.i("type", 1), q.page(), 10)));

        // The app sends the kind its comment messages use (3 = course comment, 2 = article
        // comment); stored under the list type that commentList is asked for (1 = course, 3 = article).
        r.user("addComment", (q, u) -> {
            long cid = q.l("c_id", -1);
            int type = q.i("type", 3) == 2 ? 3 : 1;
            String text = q.str("comment").trim();
            if (text.isEmpty()) {
                return Reply.fail("评论内容不能为空");
            }
            if (!commentTargetExists(s, cid, type)) {
                return Reply.fail(Reply.NOT_FOUND, "评论对象不存在");
            }
            long pid = q.l("p_id", 0);
            Store.Comment parent = null;
            if (pid > 0) {
                for (Store.Comment c : s.comments) {
                    if (c.id == pid) {
                        parent = c;
                    }
                }
                if (parent == null) {
                    return Reply.fail(Reply.NOT_FOUND, "回复的评论不存在");
                }
                // replies hang under the top-level comment
                while (parent.pid > 0) {
                    Store.Comment up = null;
                    for (Store.Comment c : s.comments) {
                        if (c.id == parent.pid) {
                            up = c;
                        }
                    }
                    if (up == null) {
                        break;
                    }
                    parent = up;
                }
            }
            Store.Comment c = new Store.Comment();
            c.id = s.nextId();
            c.uid = u.id;
            c.cid = cid;
            c.pid = parent == null ? 0 : parent.id;
            c.type = type;
            c.text = text;
            c.time = System.currentTimeMillis();
            s.comments.add(c);
            if (parent != null && parent.uid != u.id) {
                ContentRoutes.commentMessage(s, parent, c, u);
            }
            return Reply.ok(Json.o("id", c.id), "评论成功");
        });

        r.user("/api/app/appointmentOrCancel", (q, u) -> {
            JsonObject c = course(s, q.l("live_id", -1));
            if (c == null || !isLive(c)) {
                return Reply.fail(Reply.NOT_FOUND, "直播课程不存在");
            }
            if (liveStatus(c) != 0) {
                return Reply.fail(liveStatus(c) == 1 ? "直播已开始" : "直播已结束");
            }
            java.util.Set<Long> set = Store.setOf(s.appointments, u.id);
            long id = Json.l(c, "id", 0);
            if (set.remove(id)) {
                return Reply.ok(Json.o("appointment", 0), "已取消预约");
            }
            set.add(id);
            return Reply.ok(Json.o("appointment", 1), "预约成功");
        });

        r.user("/api/app/share", (q, u) -> {
            JsonObject c = course(s, q.l("cid", q.l("c_id", -1)));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            return Reply.ok(Json.o("title", Json.s(c, "name"), "content", Json.s(c, "explain"), "image", Json.s(c, "cover"),
                    "target_url", s.url("/page/course_" + Json.l(c, "id", 0) + ".html")));
        });

        r.user("/api/app/equityRecord", (q, u) -> {
            JsonObject c = course(s, q.l("lesson_id", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            if (!canWatch(s, u, c)) {
                return Reply.fail("开通会员后即可观看该课程");
            }
            Store.setOf(s.usedEquities, u.id).add(Json.l(c, "id", 0));
            return Reply.ok(Json.o("equity_id", q.i("equity_id", 0), "lesson_id", Json.l(c, "id", 0)));
        });

        r.user("generateToken", (q, u) -> Reply.ok(Json.o("token", "live-" + u.id + "-" + s.randomHex(8))));

        r.user("recordRankingList", (q, u) -> {
            JsonObject c = course(s, q.l("cid", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            JsonArray rank = ranking(s, c);
            JsonArray lists = new JsonArray();
            lists.add(Json.o("type", 2, "content", "", "ranking_people", rank.size(), "publish_time", 0, "speed", 0, "lists", rank));
            return Reply.ok(Json.o("lists", lists, "rank", rank));
        });

        // Recorded danmaku of a course = its comments, spread over the course time.
        r.user("recordBarrageList", (q, u) -> {
            JsonObject c = course(s, q.l("cid", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment cm : s.comments) {
                if (cm.cid == Json.l(c, "id", 0) && cm.type == 1) {
                    list.add(cm);
                }
            }
            int total = Json.i(c, "duration", 30) * 60;
            List<JsonObject> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                items.add(Json.o("type", 1, "content", list.get(i).text, "ranking_people", 0,
                        "publish_time", list.size() == 0 ? 0 : (i + 1) * total / (list.size() + 1), "speed", 0));
            }
            // and the barrages sent during its live class, at their time into the class
            List<Store.Barrage> live = s.liveBarrages.get(Json.l(c, "id", 0));
            if (live != null && isLive(c)) {
                for (Store.Barrage b : live) {
                    items.add(Json.o("type", 1, "content", b.text, "ranking_people", 0,
                            "publish_time", Math.max(0, (b.time - liveStart(c)) / 1000), "speed", 0));
                }
            }
            Collections.sort(items, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Json.l(a, "publish_time", 0), Json.l(b, "publish_time", 0));
                }
            });
            return Reply.ok(Json.o("lists", Json.list(items)));
        });

        // Speed track of a course, from its plan segments ("speed" text such as "8km/h").
        r.user("recordSpeed", (q, u) -> {
            JsonObject c = course(s, q.l("cid", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            JsonArray lists = new JsonArray();
            int t = 0;
            for (JsonElement e : Json.arr(c, "plan")) {
                JsonObject seg = e.getAsJsonObject();
                float speed = firstNumber(Json.s(seg, "speed"));
                // content is what the player shows as the recommended speed: a plain number
                lists.add(Json.o("type", 3, "content", LiveSocket.speedText(speed), "ranking_people", 0, "publish_time", t, "speed", speed));
                t += (int) firstNumber(Json.s(seg, "time")) * 60;
            }
            return Reply.ok(Json.o("lists", lists));
        });

        r.user("sysBarrage", (q, u) -> {
            JsonObject c = course(s, q.l("cid", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            JsonArray lists = new JsonArray();
            lists.add(Json.o("type", 4, "content", "欢迎来到《" + Json.s(c, "name") + "》", "ranking_people", 0, "publish_time", 0, "speed", 0));
            JsonObject coach = s.seed.find("coaches", Json.l(c, "trainer_id", 0));
            if (coach != null) {
                lists.add(Json.o("type", 4, "content", Json.s(coach, "trainer_name") + "：跟上节奏，加油！", "ranking_people", 0,
                        "publish_time", 60, "speed", 0));
            }
            return Reply.ok(Json.o("lists", lists));
        });

        r.user("v2/buyCurriculum", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (long id : Store.setOf(s.purchasedCourses, u.id)) {
                JsonObject c = course(s, id);
                if (c != null) {
                    JsonObject b = courseBean(s, u, c);
                    b.addProperty("payment_method", 1);
                    items.add(b);
                }
            }
            return Reply.ok(Json.o("lists", pageOf(items, q.page(), q.pageSize())));
        });

        // The app asks v2/curriculumCouponUsed (LoadCourseCouponNotUsedReq) for its "not used" tab,
        // drawn as usable coupons, and v2/myCurriculumCoupon for its "already used" tab, drawn
        // greyed out: "CouponUsed" names the coupons that can be used.
        r.user("v2/curriculumCouponUsed", (q, u) -> Reply.ok(Json.o("lists", pageOf(coupons(s, u, false), q.page(), q.pageSize()))));
        r.user("v2/myCurriculumCoupon", (q, u) -> Reply.ok(Json.o("lists", pageOf(coupons(s, u, true), q.page(), q.pageSize()))));

        r.user("v2/orderByCoupon", (q, u) -> {
            JsonObject c = course(s, q.l("cid", -1));
            if (c == null) {
                return Reply.fail(Reply.NOT_FOUND, "课程不存在");
            }
            long cid = Json.l(c, "id", 0);
            if (Store.setOf(s.purchasedCourses, u.id).contains(cid)) {
                return Reply.fail("您已购买该课程");
            }
            for (JsonElement e : s.seed.list("coupons")) {
                JsonObject cp = e.getAsJsonObject();
                long id = Json.l(cp, "id", 0);
                if (!Store.setOf(s.usedCoupons, u.id).contains(id)
                        && Arrays.asList(Json.s(cp, "ids").split(",")).contains(String.valueOf(cid))) {
                    Store.setOf(s.usedCoupons, u.id).add(id);
                    Store.setOf(s.purchasedCourses, u.id).add(cid);
                    return Reply.ok(Json.o("c_id", cid, "coupon_id", id), "兑换成功");
                }
            }
            return Reply.fail("暂无可用的优惠券");
        });

        // No payment provider here: an order is created and its sign returned; the VIP stays unpaid.
        r.user("v2/buyVip", (q, u) -> {
            JsonObject vip = s.seed.find("vip_types", "type", q.i("type", -1));
            if (vip == null) {
                return Reply.fail("会员类型不存在");
            }
            int method = q.i("method", 3);
            long orderId = s.nextId();
            String sign = "app_id=runway-local&biz_content={\"out_trade_no\":\"VIP" + orderId + "\",\"total_amount\":\""
                    + Json.s(vip, "price") + "\",\"subject\":\"" + Json.s(vip, "name") + "\"}&method=" + method
                    + "&timestamp=" + Json.dateTime(System.currentTimeMillis());
            return Reply.ok(Json.o("sign", sign, "order_id", "VIP" + orderId));
        });

        r.optional("/api/app/trainerLists", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("coaches")) {
                items.add(coach(s, e.getAsJsonObject()));
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), PAGE));
        });

        r.optional("/api/app/trainerDetail", (q, u) -> {
            JsonObject co = s.seed.find("coaches", q.l("trainer_id", -1));
            if (co == null) {
                return Reply.fail(Reply.NOT_FOUND, "教练不存在");
            }
            JsonObject o = coach(s, co);
            o.addProperty("course_count", Json.i(o, "curriculum_num", 0));
            o.addProperty("cover_url", Json.s(co, "cover_url"));
            o.addProperty("desc", Json.s(co, "desc"));
            return Reply.ok(o);
        });

        r.user("/api/app/trainerRecentlyLive", (q, u) -> {
            long tid = q.l("trainer_id", -1);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (isLive(c) && Json.l(c, "trainer_id", 0) == tid && liveStatus(c) != 2) {
                    items.add(liveItem(s, u, c));
                }
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), PAGE));
        });

        r.user("/api/app/trainerPastLive", (q, u) -> {
            long tid = q.l("trainer_id", -1);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (isLive(c) && Json.l(c, "trainer_id", 0) == tid && liveStatus(c) == 2) {
                    items.add(courseBean(s, u, c));
                }
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), PAGE));
        });

        r.user("/api/app/pastLive", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (!isLive(c) || liveStatus(c) != 2) {
                    continue;
                }
                if (q.has("level_id") && !q.str("level_id").equals(Json.s(c, "level"))) {
                    continue;
                }
                if (q.has("appliance_id") && !q.str("appliance_id").equals(Json.s(c, "appliance_id"))) {
                    continue;
                }
                if (q.has("result_id") && !q.str("result_id").equals(Json.s(c, "result_id"))) {
                    continue;
                }
                items.add(courseBean(s, u, c));
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), PAGE));
        });

        r.user("/api/app/latestCurriculum", (q, u) -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (!isLive(c)) {
                    all.add(c);
                }
            }
            Collections.reverse(all);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : all) {
                items.add(courseBean(s, u, c));
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), PAGE));
        });

        r.optional("/api/app/screen", (q, u) -> Reply.ok(s.seed.obj("screen")));

        // LiveCourseDataBean {date:[{date, week, timestamp}], lists:[ListsBean]}; date = a day's timestamp (s).
        r.user("/api/app/liveSchedule", (q, u) -> {
            long today = SportRoutes.periodStart(System.currentTimeMillis(), 1);
            JsonArray dates = new JsonArray();
            for (int i = 0; i < 7; i++) {
                long d = today + i * 86400000L;
                dates.add(Json.o("date", Json.fmt("MM-dd", d), "week", i == 0 ? "今天" : week(d), "timestamp", String.valueOf(d / 1000)));
            }
            long day = today;
            String date = q.str("date").trim();
            if (!date.isEmpty()) {
                long t = q.l("date", today / 1000);
                day = SportRoutes.periodStart(t > 100000000000L ? t : t * 1000, 1);
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : courses(s)) {
                if (isLive(c) && SportRoutes.periodStart(liveStart(c), 1) == day) {
                    items.add(liveItem(s, u, c));
                }
            }
            JsonObject page = ShopRoutes.page(items, q.page(), PAGE);
            return Reply.ok(Json.o("date", dates, "lists", page.get("lists"), "page", q.page()));
        });
    }

    // ---------------------------------------------------------------- catalogue

    static List<JsonObject> courses(Store s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.list("courses")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject course(Store s, long id) {
        return s.seed.find("courses", id);
    }

    static JsonObject courseOfChapter(Store s, long chapterId) {
        for (JsonObject c : courses(s)) {
            for (JsonElement ch : Json.arr(c, "chapters")) {
                if (Json.l(ch.getAsJsonObject(), "id", -1) == chapterId) {
                    return c;
                }
            }
        }
        return null;
    }

    static List<JsonObject> inArea(Store s, int area) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : courses(s)) {
            if (Json.i(c, "area_id", 0) == area) {
                out.add(c);
            }
        }
        return out;
    }

    static boolean isLive(JsonObject c) {
        return Json.i(c, "kind_id", 1) == 2;
    }

    static long liveStart(JsonObject c) {
        if (c.has("live_start")) {
            return Json.l(c, "live_start", 0);
        }
        return SportRoutes.periodStart(System.currentTimeMillis(), 1) + Json.l(c, "live_in_days", 0) * 86400000L
                + Json.l(c, "live_hour", 20) * 3600000L;
    }

    /** 0 not started, 1 live now, 2 ended. */
    static int liveStatus(JsonObject c) {
        long start = liveStart(c);
        long now = System.currentTimeMillis();
        if (now < start) {
            return 0;
        }
        return now < start + Json.l(c, "duration", 30) * 60000L ? 1 : 2;
    }

    static boolean canWatch(Store s, Store.User u, JsonObject c) {
        return Json.i(c, "type", 1) != 2 || AccountRoutes.vipActive(u)
                || Store.setOf(s.purchasedCourses, u.id).contains(Json.l(c, "id", 0));
    }

    static boolean finished(Store s, Store.User u, JsonObject c) {
        JsonArray chapters = Json.arr(c, "chapters");
        if (chapters.size() == 0) {
            return false;
        }
        for (JsonElement ch : chapters) {
            if (!Store.setOf(s.finishedPrograms, u.id).contains(Json.l(ch.getAsJsonObject(), "id", -1))) {
                return false;
            }
        }
        return true;
    }

    static int joined(Store s, long courseId) {
        int n = 0;
        for (java.util.Set<Long> set : s.joinedCourses.values()) {
            if (set.contains(courseId)) {
                n++;
            }
        }
        return n;
    }

    static void sort(final Store s, List<JsonObject> list, String order) {
        if ("hot".equals(order)) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Integer.compare(joined(s, Json.l(b, "id", 0)), joined(s, Json.l(a, "id", 0)));
                }
            });
        } else if ("new".equals(order)) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Json.l(b, "id", 0), Json.l(a, "id", 0));
                }
            });
        }
    }

    // ---------------------------------------------------------------- views

    /** CourseBean (with the live fields of LiveBean). */
    static JsonObject courseBean(Store s, Store.User u, JsonObject c) {
        long id = Json.l(c, "id", 0);
        JsonObject coach = s.seed.find("coaches", Json.l(c, "trainer_id", 0));
        JsonObject o = Json.o("id", id, "c_id", id, "name", Json.s(c, "name"), "cover", Json.s(c, "cover"),
                "duration", Json.i(c, "duration", 0), "level", Json.i(c, "level", 1),
                "part_cnt", Json.arr(c, "chapters").size(), "type", Json.i(c, "type", 1), "kind_id", Json.i(c, "kind_id", 1),
                "join_user_num", joined(s, id), "result", Json.s(c, "effect"), "effect", Json.s(c, "effect"),
                "price", Json.s(c, "price"), "trainer_id", Json.l(c, "trainer_id", 0),
                "trainer_name", coach == null ? "" : Json.s(coach, "trainer_name"),
                "avatar_url", coach == null ? "" : Json.s(coach, "avatar_url"));
        if (u != null) {
            o.addProperty("is_part", Store.setOf(s.joinedCourses, u.id).contains(id) ? 1 : 0);
            o.addProperty("is_finish", finished(s, u, c) ? 1 : 0);
        }
        if (isLive(c)) {
            o.addProperty("live_time", Json.fmt("MM-dd HH:mm", liveStart(c)));
            o.addProperty("live_status", liveStatus(c));
            o.addProperty("live_id", id);
        }
        return o;
    }

    /** LiveCourseDataBean.ListsBean; status 0/1/2 live state, 3 = reserved by the caller. */
    static JsonObject liveItem(Store s, Store.User u, JsonObject c) {
        long id = Json.l(c, "id", 0);
        int st = liveStatus(c);
        if (st == 0 && u != null && Store.setOf(s.appointments, u.id).contains(id)) {
            st = 3;
        }
        int people = 0;
        for (java.util.Set<Long> set : s.appointments.values()) {
            if (set.contains(id)) {
                people++;
            }
        }
        JsonObject coach = s.seed.find("coaches", Json.l(c, "trainer_id", 0));
        JsonObject o = courseBean(s, u, c);
        o.addProperty("title", Json.s(c, "name"));
        o.addProperty("time", Json.fmt("HH:mm", liveStart(c)));
        o.addProperty("status", st);
        o.addProperty("join_people", people + joined(s, id));
        o.addProperty("avatar_url", coach == null ? "" : Json.s(coach, "avatar_url"));
        return o;
    }

    /** CourseListBean {info, cnt, page}. */
    static JsonObject courseList(Store s, Store.User u, List<JsonObject> all, int page) {
        JsonArray info = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            info.add(courseBean(s, u, all.get(i)));
        }
        return Json.o("info", info, "cnt", all.size(), "page", page,
                "total_page", Math.max(1, (all.size() + PAGE - 1) / PAGE));
    }

    /** List<LiveCourse>: upcoming/current live classes grouped by day. */
    static JsonArray liveDays(Store s, Store.User u) {
        JsonArray out = new JsonArray();
        long today = SportRoutes.periodStart(System.currentTimeMillis(), 1);
        for (int i = 0; i < 7; i++) {
            long d = today + i * 86400000L;
            JsonArray lists = new JsonArray();
            for (JsonObject c : courses(s)) {
                if (isLive(c) && liveStatus(c) != 2 && SportRoutes.periodStart(liveStart(c), 1) == d) {
                    lists.add(liveItem(s, u, c));
                }
            }
            out.add(Json.o("title", i == 0 ? "今天" : week(d), "sub_title", Json.fmt("MM-dd", d), "lists", lists));
        }
        return out;
    }

    static JsonArray pastLiveDays(Store s, Store.User u) {
        JsonArray lists = new JsonArray();
        for (JsonObject c : courses(s)) {
            if (isLive(c) && liveStatus(c) == 2) {
                lists.add(courseBean(s, u, c));
            }
        }
        JsonArray out = new JsonArray();
        out.add(Json.o("title", "往期", "sub_title", "回放", "lists", lists));
        return out;
    }

    static String week(long t) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(t);
        return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[c.get(java.util.Calendar.DAY_OF_WEEK) - 1];
    }

    /** CoachBean. */
    static JsonObject coach(Store s, JsonObject co) {
        long id = Json.l(co, "id", 0);
        int n = 0;
        for (JsonObject c : courses(s)) {
            if (Json.l(c, "trainer_id", 0) == id) {
                n++;
            }
        }
        return Json.o("id", id, "trainer_name", Json.s(co, "trainer_name"), "avatar_url", Json.s(co, "avatar_url"), "curriculum_num", n);
    }

    /** CourseDetailBean. */
    static JsonObject detail(Store s, Store.User u, JsonObject c) {
        JsonObject o = courseBean(s, u, c);
        long id = Json.l(c, "id", 0);
        JsonArray chapters = new JsonArray();
        for (JsonElement e : Json.arr(c, "chapters")) {
            JsonObject ch = Json.copy(e.getAsJsonObject());
            ch.addProperty("cid", id);
            ch.addProperty("is_finish", Store.setOf(s.finishedPrograms, u.id).contains(Json.l(ch, "id", -1)) ? 1 : 0);
            chapters.add(ch);
        }
        JsonObject cm = comments(s, id, 1, 1, 3);
        o.add("program", chapters);
        o.add("chapterList", chapters.deepCopy());
        o.add("comment", cm);
        JsonArray pic = new JsonArray();
        pic.add(Json.s(c, "cover"));
        o.add("pic", pic);
        o.addProperty("appliance", Json.i(c, "appliance", 1));
        o.addProperty("distance", Json.d(c, "distance", 0));
        o.addProperty("kcal", Json.i(c, "kcal", 0));
        o.addProperty("explain", Json.s(c, "explain"));
        o.addProperty("special", Json.s(c, "special"));
        o.addProperty("people", Json.s(c, "people"));
        o.add("plan", Json.arr(c, "plan"));
        o.addProperty("coupon_number", coupons(s, u, false).size());
        o.addProperty("live_status", isLive(c) ? liveStatus(c) : 2);
        // CourseDetailActivity shows "reserved" when appointment is 0
        o.addProperty("appointment", Store.setOf(s.appointments, u.id).contains(id) ? 0 : 1);
        o.addProperty("room_id", Json.s(c, "room_id"));
        JsonArray chs = Json.arr(c, "chapters");
        o.addProperty("throw_url", chs.size() == 0 ? "" : Json.s(chs.get(0).getAsJsonObject(), "video"));
        o.addProperty("can_look", canWatch(s, u, c) ? 1 : 0);
        return o;
    }

    /** CommentBeanSet {info:[CommentBean with reply], cnt, page} for (type, target). */
    static JsonObject comments(Store s, long cid, int type, int page, int size) {
        List<Store.Comment> top = new ArrayList<>();
        for (int i = s.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = s.comments.get(i);
            if (c.cid == cid && c.type == type && c.pid <= 0) {
                top.add(c);
            }
        }
        JsonArray info = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(top.size(), page * size); i++) {
            Store.Comment c = top.get(i);
            JsonArray replies = new JsonArray();
            for (Store.Comment r : s.comments) {
                if (r.pid == c.id) {
                    replies.add(comment(s, r, new JsonArray()));
                }
            }
            info.add(comment(s, c, replies));
        }
        return Json.o("info", info, "cnt", top.size(), "page", page);
    }

    static JsonObject comment(Store s, Store.Comment c, JsonArray replies) {
        Store.User w = s.users.get(c.uid);
        return Json.o("id", c.id, "cid", c.cid, "uid", c.uid, "comment", c.text,
                "head_img", w == null ? "" : w.headImg, "nick_name", w == null ? "" : w.displayName(),
                "create_time", Json.dateTime(c.time), "reply_cnt", replies.size(), "reply", replies);
    }

    static boolean commentTargetExists(Store s, long cid, int type) {
        return type == 3 ? s.seed.find("baike", cid) != null : course(s, cid) != null;
    }

    /** CourseCouponBean items of the user: available (used=false) or used. */
    static List<JsonObject> coupons(Store s, Store.User u, boolean used) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed.list("coupons")) {
            JsonObject cp = e.getAsJsonObject();
            if (Store.setOf(s.usedCoupons, u.id).contains(Json.l(cp, "id", 0)) == used) {
                out.add(cp);
            }
        }
        return out;
    }

    static JsonArray pageOf(List<JsonObject> items, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            a.add(items.get(i));
        }
        return a;
    }

    /** WebSocketTopBean list: people who joined the course, by chapters finished. */
    static JsonArray ranking(final Store s, JsonObject c) {
        final long id = Json.l(c, "id", 0);
        final JsonArray chapters = Json.arr(c, "chapters");
        List<Store.User> people = new ArrayList<>();
        for (java.util.Map.Entry<Long, java.util.Set<Long>> e : s.joinedCourses.entrySet()) {
            if (e.getValue().contains(id) && s.users.get(e.getKey()) != null) {
                people.add(s.users.get(e.getKey()));
            }
        }
        final java.util.Map<Long, Integer> done = new java.util.HashMap<>();
        for (Store.User p : people) {
            int n = 0;
            for (JsonElement ch : chapters) {
                if (Store.setOf(s.finishedPrograms, p.id).contains(Json.l(ch.getAsJsonObject(), "id", -1))) {
                    n++;
                }
            }
            done.put(p.id, n);
        }
        Collections.sort(people, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return Integer.compare(done.get(b.id), done.get(a.id));
            }
        });
        JsonArray out = new JsonArray();
        double distance = Json.d(c, "distance", 0);
        for (int i = 0; i < people.size(); i++) {
            Store.User p = people.get(i);
            double km = chapters.size() == 0 ? 0 : distance * done.get(p.id) / chapters.size();
            out.add(Json.o("ranking", i + 1, "user_id", p.id, "nick_name", p.displayName(), "avatar_url", p.headImg,
                    "distance", Json.f2(km)));
        }
        return out;
    }

    /** 64 KiB derived from the URL, so each video file has its own content. */
    static byte[] videoBytes(String url) {
        byte[] out = new byte[64 * 1024];
        int h = url.hashCode();
        for (int i = 0; i < out.length; i++) {
            h = h * 1103515245 + 12345;
            out[i] = (byte) (h >>> 16);
        }
        return out;
    }

    static float firstNumber(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(text == null ? "" : text);
        return m.find() ? Float.parseFloat(m.group()) : 0f;
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}
