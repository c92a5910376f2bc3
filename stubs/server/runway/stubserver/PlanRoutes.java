// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Training plans: the catalogue (getPlanList), joining (addUserPlan, POST form or GET query),
 * a joined plan's calendar (getUserPlanData), cancelling (cancelPlan) and "my plans" (planList).
 * A plan's "days" in seed.json are a weekly pattern (day 1..7) repeated until plan_day days from
 * the join date; a day with a "week" (1, 2, ...) belongs to that week of the plan only. Finished
 * days come from addSportPlanData with plan_done 2.
 */
final class PlanRoutes {

    static final String ADDED = "添加运动计划成功！";

    private PlanRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        r.user("addUserPlan", (q, u) -> {
            int planId = q.i("plan_id", -1);
            JsonObject plan = s.seed.find("plans", planId);
            if (plan == null) {
                return Reply.fail(Reply.NOT_FOUND, "训练计划不存在");
            }
            int type = Json.i(plan, "plan_type", 1);
            Store.UserPlan cur = s.plansOf(u.id).get(planId);
            if (cur != null && cur.status == 2) {
                return Reply.fail("您已参加该运动计划");
            }
            // one running plan per sport type: joining another one ends the previous one
            for (Store.UserPlan p : s.plansOf(u.id).values()) {
                if (p.planType == type && p.status == 2) {
                    p.status = 3;
                }
            }
            Store.UserPlan up = new Store.UserPlan();
            up.planId = planId;
            up.planType = type;
            up.joinedAt = System.currentTimeMillis();
            up.status = 2;
            s.plansOf(u.id).remove(planId);
            s.plansOf(u.id).put(planId, up);
            return Reply.ok(Json.o("plan_id", planId), ADDED);
        });

        r.user("getPlanList", (q, u) -> {
            int type = q.i("plan_type", 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.list("plans")) {
                JsonObject p = e.getAsJsonObject();
                if (type == 0 || Json.i(p, "plan_type", 0) == type) {
                    out.add(Json.o("id", Json.i(p, "id", 0), "plan_name", Json.s(p, "plan_name"),
                            "plan_introduction", Json.s(p, "plan_introduction"), "plan_image", Json.s(p, "plan_image"),
                            "plan_type", Json.i(p, "plan_type", 1), "plan_day", Json.i(p, "plan_day", 0),
                            "join_user_num", joinCount(s, p)));
                }
            }
            return Reply.ok(out);
        });

        r.user("getUserPlanData", (q, u) -> {
            int planId = q.i("plan_id", -1);
            Store.UserPlan up = s.plansOf(u.id).get(planId);
            JsonObject plan = s.seed.find("plans", planId);
            if (up == null || plan == null || up.status == 3) {
                return Reply.fail("未参加该训练计划");
            }
            return Reply.ok(userPlanBean(plan, up));
        });

        r.user("cancelPlan", (q, u) -> {
            int planId = q.i("plan_id", -1);
            Store.UserPlan up = s.plansOf(u.id).get(planId);
            JsonObject plan = s.seed.find("plans", planId);
            if (up == null || plan == null || up.status == 3) {
                return Reply.fail("未参加该训练计划");
            }
            up.status = 3;
            return Reply.ok(Json.o("plan_id", planId), "已放弃该计划");
        });

        // "My plans": plan_type 1 = training plans, 2 = body-fat plans (MyTrainPlanFragment).
        r.user("/api/app/planList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            if ("2".equals(q.str("plan_type").trim())) {
                JsonObject fp = s.fatPlans.get(u.id);
                if (fp != null) {
                    items.add(Json.o("plan_id", Json.i(fp, "id", 0), "plan_name", Json.s(fp, "plan_name"), "status", "0",
                            "statusName", "进行中", "type", "减脂计划", "types", 0,
                            "train_info", Json.o("train_name", "", "total_time", "", "total_kilometre", "", "total_kcal", "")));
                }
            } else {
                for (Store.UserPlan up : s.plansOf(u.id).values()) {
                    JsonObject plan = s.seed.find("plans", up.planId);
                    if (plan == null || up.status == 3) {
                        continue;
                    }
                    JsonObject today = todayTraining(plan, up);
                    JsonObject info = today == null
                            ? Json.o("train_name", "", "total_time", "", "total_kilometre", "", "total_kcal", "")
                            : Json.o("train_name", Json.s(today, "train_name"), "total_time", Json.s(today, "total_time"),
                            "total_kilometre", Json.s(today, "total_kilometre"), "total_kcal", Json.s(today, "total_kcal"));
                    items.add(Json.o("plan_id", up.planId, "plan_name", Json.s(plan, "plan_name"),
                            "status", up.status == 1 ? "1" : "0",
                            "statusName", up.status == 1 ? "已完成" : "进行中",
                            "type", typeName(up.planType), "types", up.planType, "train_info", info));
                }
            }
            return Reply.ok(ShopRoutes.page(items, q.page(), q.pageSize()));
        });
    }

    static String typeName(int planType) {
        switch (planType) {
            case 2:
                return "划船计划";
            case 3:
                return "骑行计划";
            default:
                return "跑步计划";
        }
    }

    /** How many people are on this plan: the catalogue figure plus real joins. */
    static int joinCount(Store s, JsonObject plan) {
        int n = Json.i(plan, "join_user_num", 0);
        int id = Json.i(plan, "id", -1);
        for (java.util.Map<Integer, Store.UserPlan> m : s.plans.values()) {
            if (m.containsKey(id) && m.get(id).status != 3) {
                n++;
            }
        }
        return n;
    }

    /** [date, day template] of every training day of the plan joined at joinedAt. */
    static List<Object[]> trainings(JsonObject plan, long joinedAt) {
        List<Object[]> out = new ArrayList<>();
        int planDay = Math.max(1, Json.i(plan, "plan_day", 7));
        long day0 = SportRoutes.periodStart(joinedAt, 1);
        for (int week = 0; week * 7 < planDay; week++) {
            for (JsonElement e : Json.arr(plan, "days")) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("week") && Json.i(d, "week", 0) != week + 1) {
                    continue;
                }
                int offset = week * 7 + Json.i(d, "day", 1) - 1;
                if (offset < planDay) {
                    out.add(new Object[]{Json.date(day0 + offset * 86400000L + 3600000L), d});
                }
            }
        }
        return out;
    }

    static JsonObject todayTraining(JsonObject plan, Store.UserPlan up) {
        String today = Json.date(System.currentTimeMillis());
        for (Object[] t : trainings(plan, up.joinedAt)) {
            if (today.equals(t[0])) {
                return (JsonObject) t[1];
            }
        }
        return null;
    }

    /** UserPlanBean. */
    static JsonObject userPlanBean(JsonObject plan, Store.UserPlan up) {
        int planDay = Math.max(1, Json.i(plan, "plan_day", 7));
        long day0 = SportRoutes.periodStart(up.joinedAt, 1);
        JsonArray info = new JsonArray();
        int i = 0;
        for (Object[] t : trainings(plan, up.joinedAt)) {
            JsonObject d = (JsonObject) t[1];
            String date = (String) t[0];
            info.add(Json.o("id", Json.i(plan, "id", 0) * 1000 + (++i), "plan_id", Json.i(plan, "id", 0), "type", up.planType,
                    "train_name", Json.s(d, "train_name"), "train_difficulty", Json.i(d, "train_difficulty", 1),
                    "total_time", Json.i(d, "total_time", 0), "total_kilometre", Json.d(d, "total_kilometre", 0),
                    "total_kcal", Json.i(d, "total_kcal", 0), "status", up.doneDays.contains(date) ? 1 : 0,
                    "add_time", Json.date(up.joinedAt), "date", date, "train_setting", Json.arr(d, "train_setting")));
        }
        return Json.o("plan_id", Json.i(plan, "id", 0), "plan_name", Json.s(plan, "plan_name"),
                "expire_day", Json.date(day0 + (planDay - 1) * 86400000L + 3600000L),
                "train_info", info, "done_day", Json.list(up.doneDays),
                "add_time", Json.date(up.joinedAt), "plan_day", String.valueOf(planDay),
                "plan_image", Json.s(plan, "plan_image"), "status", up.status);
    }
}
