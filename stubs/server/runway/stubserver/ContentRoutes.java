// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reading content: the encyclopedia (list, favourites, the article page at /baike/info.html),
 * the food library (categories, list/search, hot keywords, the food pages) and messages
 * (system and comment lists, one message, unread counts, notice switches).
 */
final class ContentRoutes {

    /** message_type values used for messages this server creates. */
    static final int MSG_SYSTEM = 1;
    static final int MSG_ARTICLE_COMMENT = 2;
    static final int MSG_COURSE_COMMENT = 3;

    private ContentRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // ---- encyclopedia ----

        r.user("encyclopediaList", (q, u) -> {
            String keyword = q.str("keyword", q.str("search_value", q.str("title"))).trim();
            int type = q.i("type", 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("baike")) {
                JsonObject b = e.getAsJsonObject();
                if (type != 0 && Json.i(b, "type", 0) != type) {
                    continue;
                }
                if (!keyword.isEmpty() && !Json.s(b, "title").contains(keyword) && !Json.s(b, "content").contains(keyword)) {
                    continue;
                }
                items.add(baikeBean(s, u, b));
            }
            return Reply.ok(Json.o("page", q.page(), "baikeList", CourseRoutes.pageOf(items, q.page(), 10)));
        });

        r.user("collectList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            List<Long> ids = new ArrayList<>(Store.setOf(s.collects, u.id));
            Collections.reverse(ids);
            for (long id : ids) {
                JsonObject b = s.seed.find("baike", id);
                if (b != null) {
                    items.add(baikeBean(s, u, b));
                }
            }
            return Reply.ok(Json.o("page", q.page(), "baikeList", CourseRoutes.pageOf(items, q.page(), 10)));
        });

        r.user("addCollect", (q, u) -> {
            long id = q.l("c_id", -1);
            if (s.seed.find("baike", id) == null) {
                return Reply.fail(Reply.NOT_FOUND, "文章不存在");
            }
            boolean collect = q.i("collect", 1) == 1;
            if (collect) {
                Store.setOf(s.collects, u.id).add(id);
            } else {
                Store.setOf(s.collects, u.id).remove(id);
            }
            return Reply.ok(Json.o("iscollect", collect ? 1 : 0), collect ? "收藏成功" : "已取消收藏");
        });

        r.open("/baike/info.html", q -> {
            JsonObject b = s.seed.find("baike", q.l("id", -1));
            if (b == null) {
                return new Reply(404, "text/html; charset=utf-8",
                        StaticRoutes.page("baike-missing", "文章不存在", "<p>文章不存在</p>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            long id = Json.l(b, "id", 0);
            String body = "<img src=\"" + StaticRoutes.esc(Json.s(b, "pic")) + "\" alt=\"\" style=\"width:100%\">"
                    + "<p class=\"time\">" + StaticRoutes.esc(Json.s(b, "add_time")) + "</p>"
                    + "<div class=\"content\">" + StaticRoutes.esc(Json.s(b, "content")) + "</div>"
                    + "<p class=\"stat\">收藏 " + collectCount(s, id) + " · 评论 "
                    + CourseRoutes.comments(s, id, 3, 1, 1).get("cnt").getAsInt() + "</p>";
            return Reply.html(StaticRoutes.page("baike-" + id, Json.s(b, "title"), body));
        });

        // ---- food library ('foot' sic) ----

        r.optional("/api/app/footCategoryList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("food_categories")) {
                items.add(e.getAsJsonObject());
            }
            return Reply.ok(ShopRoutes.page(items, 1, 100));
        });

        // keyword (list) or search_key (search); element 0 none,1 kcal,2 protein,3 fat,4 carbohydrate;
        // order 1 = high to low, 2 = low to high on the element (kcal when none).
        r.optional("/api/app/footList", (q, u) -> {
            String keyword = q.str("keyword", q.str("search_key")).trim();
            int category = q.i("category_id", 0);
            final String element = element(q.i("element", 0));
            int order = q.i("order", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.seed.list("foods")) {
                JsonObject f = e.getAsJsonObject();
                if (category != 0 && Json.i(f, "category_id", 0) != category && Json.i(f, "parent_id", 0) != category) {
                    continue;
                }
                if (!keyword.isEmpty() && !Json.s(f, "name").contains(keyword)) {
                    continue;
                }
                found.add(f);
            }
            if (order == 1 || order == 2) {
                final int sign = order == 1 ? -1 : 1;
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return sign * Double.compare(Json.d(a, element, 0), Json.d(b, element, 0));
                    }
                });
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject f : found) {
                items.add(foodBean(s, f, element));
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), 20));
        });

        // hot keywords are foods: a tap opens the food's page (FoodBean url / listurl)
        r.optional("/api/app/footSearchKyes", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("food_hot_keys")) {
                for (JsonElement f : s.seed.list("foods")) {
                    if (Json.s(f.getAsJsonObject(), "name").equals(e.getAsString())) {
                        items.add(foodBean(s, f.getAsJsonObject(), "kcal_heat"));
                    }
                }
            }
            return Reply.ok(ShopRoutes.page(items, 1, 100));
        });

        r.open("/food/info.html", q -> {
            JsonObject f = s.seed.find("foods", q.l("id", q.l("foot_id", -1)));
            if (f == null) {
                return Reply.html(StaticRoutes.page("food-missing", "食物不存在", ""));
            }
            String body = "<ul><li>热量 " + Json.s(f, "kcal_heat") + " 千卡/" + StaticRoutes.esc(Json.s(f, "unit")) + "</li>"
                    + "<li>蛋白质 " + Json.s(f, "protein") + " 克</li><li>脂肪 " + Json.s(f, "fat") + " 克</li>"
                    + "<li>碳水化合物 " + Json.s(f, "carbohydrate") + " 克</li></ul>"
                    + "<button onclick=\"android.allNutritionList('" + Json.l(f, "id", 0) + "','1','"
                    + StaticRoutes.esc(Json.s(f, "unit")) + "')\">热量排行</button>";
            return Reply.html(StaticRoutes.page("food-" + Json.l(f, "id", 0), Json.s(f, "name"), body));
        });

        // the food page's "all foods" link (android.allNutritionList): every food ranked by one
        // element (type as in footList's element), the food it came from marked.
        r.open("/food/list.html", q -> {
            final String element = element(q.i("type", 1));
            long from = q.l("foot_id", -1);
            List<JsonObject> foods = new ArrayList<>();
            for (JsonElement e : s.seed.list("foods")) {
                foods.add(e.getAsJsonObject());
            }
            Collections.sort(foods, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return -Double.compare(Json.d(a, element, 0), Json.d(b, element, 0));
                }
            });
            StringBuilder sb = new StringBuilder("<ol>");
            for (JsonObject f : foods) {
                sb.append(Json.l(f, "id", 0) == from ? "<li class=\"current\">" : "<li>")
                        .append(StaticRoutes.esc(Json.s(f, "name"))).append(" ").append(Json.s(f, element))
                        .append("kcal_heat".equals(element) ? " 千卡/" : " 克/").append(StaticRoutes.esc(Json.s(f, "unit"))).append("</li>");
            }
            return Reply.html(StaticRoutes.page("food-list", "食物营养排行", sb.append("</ol>").toString()));
        });

        // ---- messages ----

        // msg_type 1 = the system notices (read once listed), 2 / 3 = the article / course
        // comment replies (CommentMessageListFragment, read through msgInfo).
        r.user("msgList", (q, u) -> {
            int type = q.i("msg_type", 1);
            List<Store.Message> mine = new ArrayList<>();
            for (int i = s.messages.size() - 1; i >= 0; i--) {
                Store.Message m = s.messages.get(i);
                if (m.userId == u.id && (type == 1 ? m.msgType == 1 : m.msgType == 2 && m.messageType == type)) {
                    mine.add(m);
                }
            }
            int size = q.pageSize();
            JsonArray info = new JsonArray();
            for (int i = (q.page() - 1) * size; i < Math.min(mine.size(), q.page() * size); i++) {
                info.add(message(s, u, mine.get(i)));
                if (type == 1) {
                    mine.get(i).read = true;
                }
            }
            return Reply.ok(Json.o("cnt", mine.size(), "page", q.page(), "info", info));
        });

        r.user("msgInfo", (q, u) -> {
            long id = q.l("msg_id", -1);
            for (Store.Message m : s.messages) {
                if (m.id == id && m.userId == u.id) {
                    m.read = true;
                    return Reply.ok(message(s, u, m));
                }
            }
            return Reply.fail(Reply.NOT_FOUND, "消息不存在");
        });

        r.user("unReadMsgCnt", (q, u) -> {
            int sys = 0;
            int cmt = 0;
            for (Store.Message m : s.messages) {
                if (m.userId == u.id && !m.read) {
                    if (m.msgType == 2) {
                        cmt++;
                    } else {
                        sys++;
                    }
                }
            }
            return Reply.ok(Json.o("cmt_msg", cmt, "sys_msg", sys));
        });

        // status 1 = switch notices of this message_type off, 0 = on (SystemMessageListAdapter).
        r.user("changeNoticeType", (q, u) -> {
            int type = q.i("type", -1);
            if (type < 0) {
                return Reply.fail("参数错误");
            }
            boolean off = q.i("status", 0) == 1;
            if (off) {
                u.noticeOff.add(type);
            } else {
                u.noticeOff.remove(type);
            }
            return Reply.ok(Json.o("type", type, "disable_notice", off, "info", new JsonArray()), "设置成功");
        });
    }

    // ---------------------------------------------------------------- views

    static int collectCount(Store s, long id) {
        int n = 0;
        for (java.util.Set<Long> set : s.collects.values()) {
            if (set.contains(id)) {
                n++;
            }
        }
        return n;
    }

    /** EncyclopediasBean. */
    static JsonObject baikeBean(Store s, Store.User u, JsonObject b) {
        long id = Json.l(b, "id", 0);
        return Json.o("id", id, "pic", Json.s(b, "pic"), "title", Json.s(b, "title"), "content", Json.s(b, "content"),
                "type", Json.i(b, "type", 0), "status", Json.i(b, "status", 1), "label_status", Json.i(b, "label_status", 0),
                "add_time", Json.s(b, "add_time"), "update_time", Json.s(b, "add_time"),
                "commentNumber", CourseRoutes.comments(s, id, 3, 1, 1).get("cnt").getAsInt(),
                "collectNumber", collectCount(s, id),
                "collect", u != null && Store.setOf(s.collects, u.id).contains(id),
                "url", s.url("/baike/info.html?id=" + id));
    }

    static String element(int element) {
        switch (element) {
            case 2:
                return "protein";
            case 3:
                return "fat";
            case 4:
                return "carbohydrate";
            default:
                return "kcal_heat";
        }
    }

    /** FoodBean; kcal_heat shows the chosen element's value. */
    static JsonObject foodBean(Store s, JsonObject f, String element) {
        long id = Json.l(f, "id", 0);
        String value = "kcal_heat".equals(element) ? Json.s(f, "kcal_heat") + "千卡" : Json.s(f, element) + "克";
        return Json.o("id", id, "name", Json.s(f, "name"), "logo_url", Json.s(f, "logo_url"), "kcal_heat", value,
                "unit", Json.s(f, "unit"), "is_recommend", Json.i(f, "is_recommend", 1),
                "url", s.url("/food/info.html?id=" + id), "listurl", s.url("/food/list.html"));
    }

    /** Union of bean.message.MessageBean (Stack A) and data.bean.message.MessageBean (Stack B). */
    static JsonObject message(Store s, Store.User u, Store.Message m) {
        Store.User from = s.users.get(m.fromUser);
        return Json.o("id", m.id, "message_type", m.messageType, "message_title", m.title, "title", m.title,
                "message_content", m.content, "add_time", Json.dateTime(m.time),
                "nick_name", from == null ? "" : from.displayName(), "head_img", from == null ? "" : from.headImg,
                "status", m.read ? 1 : 0, "content_id", m.contentId, "class_id", m.classId, "plan_id", m.planId,
                "type", m.type, "disable_notice", u.noticeOff.contains(m.messageType));
    }

    /** A reply to someone's comment notifies its author (comment message list). */
    static void commentMessage(Store s, Store.Comment parent, Store.Comment reply, Store.User from) {
        Store.User to = s.users.get(parent.uid);
        if (to == null) {
            return;
        }
        boolean course = CourseRoutes.course(s, parent.cid) != null && parent.type != 3;
        int kind = course ? MSG_COURSE_COMMENT : MSG_ARTICLE_COMMENT;
        if (to.noticeOff.contains(kind)) {
            return;
        }
        Store.Message m = new Store.Message();
        m.id = s.nextId();
        m.userId = to.id;
        m.msgType = 2;
        m.messageType = kind;
        m.title = from.displayName() + " 回复了你的评论";
        m.content = reply.text;
        m.fromUser = from.id;
        m.contentId = parent.cid;
        m.classId = (int) parent.cid;
        m.time = System.currentTimeMillis();
        s.messages.add(m);
    }
}
