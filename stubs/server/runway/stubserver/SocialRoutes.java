// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends: recommendations and search, follow / unfollow, fans and followings, another user's
 * page, the friends' ranking and matching the phone contacts against registered users.
 */
final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // type = the caller's page counter; search_value filters by nick name or phone.
        r.user("recommendFriends", (q, u) -> {
            String search = q.str("search_value").trim();
            List<JsonObject> items = new ArrayList<>();
            for (Store.User o : s.users.values()) {
                if (o.id == u.id) {
                    continue;
                }
                if (search.isEmpty()) {
                    if (s.follows(u.id, o.id)) {
                        continue;
                    }
                } else if (!o.displayName().contains(search) && !search.equals(o.phone)) {
                    continue;
                }
                items.add(friend(s, u, o));
            }
            int page = Math.max(1, q.i("page", q.i("type", 1)));
            return Reply.ok(CourseRoutes.pageOf(items, page, 10));
        });

        r.user("attentionFriends", (q, u) -> {
            List<Long> ids = new ArrayList<>();
            for (String p : q.str("friend_ids").split(",")) {
                try {
                    if (!p.trim().isEmpty()) {
                        ids.add(Long.parseLong(p.trim()));
                    }
                } catch (NumberFormatException e) {
                    return Reply.fail("参数错误");
                }
            }
            if (ids.isEmpty()) {
                return Reply.fail("请选择要关注的人");
            }
            for (long id : ids) {
                if (id == u.id) {
                    return Reply.fail("不能关注自己");
                }
                if (s.users.get(id) == null) {
                    return Reply.fail(Reply.NOT_FOUND, "用户不存在");
                }
            }
            Store.setOf(s.following, u.id).addAll(ids);
            return Reply.ok(Json.o("concerned_num", Store.setOf(s.following, u.id).size()), "关注成功");
        });

        r.user("cancelAttention", (q, u) -> {
            long id = q.l("friend_id", -1);
            if (!Store.setOf(s.following, u.id).remove(id)) {
                return Reply.fail("尚未关注该用户");
            }
            return Reply.ok(Json.o("concerned_num", Store.setOf(s.following, u.id).size()), "已取消关注");
        });

        // type "1" = my fans, otherwise the people I follow (ConcernedAndFansAdapter).
        r.user("fansConcernedMessage", (q, u) -> {
            boolean fans = "1".equals(q.str("type").trim());
            JsonArray out = new JsonArray();
            for (Store.User o : s.users.values()) {
                boolean in = fans ? s.follows(o.id, u.id) : s.follows(u.id, o.id);
                if (in) {
                    out.add(Json.o("id", o.id, "nick_name", o.displayName(), "head_img", o.headImg,
                            "identity_status", o.identityStatus, "fans_num", s.fans(o.id),
                            "concerned_num", Store.setOf(s.following, o.id).size(),
                            "is_concerned", s.follows(u.id, o.id) ? 1 : 0));
                }
            }
            return Reply.ok(out);
        });

        r.user("getOthersMessage", (q, u) -> {
            Store.User o = s.users.get(q.l("id", -1));
            if (o == null) {
                return Reply.fail(Reply.NOT_FOUND, "用户不存在");
            }
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject m : RewardRoutes.earned(s, o)) {
                String cat = RewardRoutes.categoryName(s, Json.i(m, "category", 0));
                if (!groups.containsKey(cat)) {
                    groups.put(cat, new JsonArray());
                }
                groups.get(cat).add(Json.o("id", Json.i(m, "id", 0), "name", Json.s(m, "name"), "image", Json.s(m, "image")));
            }
            JsonArray medals = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                medals.add(Json.o("category_name", e.getKey(), "medals", e.getValue()));
            }
            return Reply.ok(Json.o("id", o.id, "nick_name", o.displayName(), "head_img", o.headImg,
                    "identity_status", o.identityStatus, "if_concerned", s.follows(u.id, o.id) ? 1 : 0,
                    "vip_status", AccountRoutes.vipActive(o) ? 1 : 0, "grade", s.level(o.id)[0],
                    "concerned_num", Store.setOf(s.following, o.id).size(), "fans_num", s.fans(o.id),
                    "total_kilometre", Json.round2(s.totalKm(o.id)), "total_cal", (int) Math.round(s.totalKcal(o.id)),
                    "total_time", (int) s.totalSeconds(o.id), "signature", o.signature,
                    "label", AccountRoutes.labels(s, o.labels), "medals", medals));
        });

        // The week's ranking (since Monday 00:00): sport_type 0 = all workouts, else that type;
        // me + the people I follow, by kcal.
        r.user("friendSportRanking", (q, u) -> {
            final int type = q.i("sport_type", 0);
            final long weekStart = weekStart();
            List<Store.User> people = new ArrayList<>();
            people.add(u);
            for (long id : Store.setOf(s.following, u.id)) {
                if (s.users.get(id) != null) {
                    people.add(s.users.get(id));
                }
            }
            final Map<Long, Double> kcal = new HashMap<>();
            for (Store.User p : people) {
                double k = 0;
                for (Store.SportRec rec : s.sportsOf(p.id)) {
                    if ((type == 0 || rec.sportType == type) && rec.when() >= weekStart) {
                        k += rec.kcal;
                    }
                }
                kcal.put(p.id, k);
            }
            Collections.sort(people, new Comparator<Store.User>() {
                @Override
                public int compare(Store.User a, Store.User b) {
                    return Double.compare(kcal.get(b.id), kcal.get(a.id));
                }
            });
            JsonArray out = new JsonArray();
            for (int i = 0; i < people.size(); i++) {
                Store.User p = people.get(i);
                out.add(Json.o("user_id", p.id, "ranking", i + 1, "nick_name", p.displayName(), "head_img", p.headImg,
                        "identity_status", p.identityStatus, "kcal", String.valueOf(Math.round(kcal.get(p.id)))));
            }
            return Reply.ok(out);
        });

        // mail_list: JSON array of {contact, phone, pnbs:[{phone,type}]}.
        r.user("/api/app/mailList", (q, u) -> {
            JsonElement list = q.jsonValue("mail_list");
            if (list == null || !list.isJsonArray()) {
                return Reply.fail("通讯录数据无效");
            }
            JsonArray joined = new JsonArray();
            JsonArray notJoined = new JsonArray();
            for (JsonElement e : list.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject c = e.getAsJsonObject();
                List<String> phones = new ArrayList<>();
                if (!Json.blank(Json.s(c, "phone"))) {
                    phones.add(Json.s(c, "phone"));
                }
                for (JsonElement p : Json.arr(c, "pnbs")) {
                    if (p.isJsonObject() && !Json.blank(Json.s(p.getAsJsonObject(), "phone"))) {
                        phones.add(Json.s(p.getAsJsonObject(), "phone"));
                    }
                }
                Store.User found = null;
                String phone = phones.isEmpty() ? "" : phones.get(0);
                for (String p : phones) {
                    Store.User x = s.userByPhone(localNumber(p));
                    if (x != null && x.id != u.id) {
                        found = x;
                        phone = p;
                        break;
                    }
                }
                if (found != null) {
                    joined.add(Json.o("id", found.id, "contact", Json.s(c, "contact"), "phone", phone,
                            "nick_name", found.displayName(), "head_img", found.headImg,
                            "is_concern", s.follows(u.id, found.id) ? 1 : 0));
                } else if (!phone.isEmpty()) {
                    notJoined.add(Json.o("contact", Json.s(c, "contact"), "phone", phone, "is_concern", 0));
                }
            }
            String invite = u.displayName() + " 邀请你一起用 Runway 运动：" + s.url("/page/invite.html?uid=" + u.id);
            return Reply.ok(Json.o("message", invite, "joined", joined, "not_joined", notJoined));
        });
    }

    /**
     * A system notice of this message_type (4 weight scale, 5 body-fat scale, ...) for the user,
     * unless they switched notices of that type off (changeNoticeType).
     */
    static void notice(Store s, Store.User u, int messageType, String title, String content) {
        if (u.noticeOff.contains(messageType)) {
            return;
        }
        Store.Message m = new Store.Message();
        m.id = s.nextId();
        m.userId = u.id;
        m.msgType = 1;
        m.messageType = messageType;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        s.messages.add(m);
    }

    /** A phone book number as accounts hold it: digits only, without the country code 86. */
    static String localNumber(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /** Monday 00:00 of this week (local time), in milliseconds. */
    static long weekStart() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        int back = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -back);
        return c.getTimeInMillis();
    }

    /** RecommendFriendBean. */
    static JsonObject friend(Store s, Store.User me, Store.User o) {
        return Json.o("id", o.id, "nick_name", o.displayName(), "head_img", o.headImg, "grade", s.level(o.id)[0],
                "identity_status", o.identityStatus, "vip_status", AccountRoutes.vipActive(o) ? 1 : 0,
                "is_concerned", s.follows(me.id, o.id) ? 1 : 0,
                "label", AccountRoutes.labelNames(s, o.labels),
                "medal", String.valueOf(RewardRoutes.earned(s, o).size()));
    }
}
