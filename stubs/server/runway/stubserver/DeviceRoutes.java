// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices and after-sales: the connectable device catalogue (/api/app/equipmentLists), the
 * user's equipment (warranty) cards (equipmentList, viewEquipmentInfo, addEquipment), the product
 * list with click counting, and repair requests (equipmentRepair, userRepairList).
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // DeviceListReq sends its page number in a field named "type".
        r.optional("/api/app/equipmentLists", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("devices")) {
                JsonObject d = Json.copy(e.getAsJsonObject());
                d.addProperty("connected", false);
                items.add(d);
            }
            int page = Math.max(1, q.i("page", q.i("type", 1)));
            return Reply.ok(ShopRoutes.page(items, page, q.pageSize()));
        });

        r.user("equipmentList", (q, u) -> {
            JsonArray out = new JsonArray();
            for (Store.Equip e : s.equips) {
                if (e.userId == u.id) {
                    out.add(card(s, e));
                }
            }
            return Reply.ok(out);
        });

        r.user("viewEquipmentInfo", (q, u) -> {
            int type = q.i("eq_type", 0);
            String sn = q.str("product_SN").trim();
            JsonObject t = eqType(s, type);
            if (t == null) {
                return Reply.fail("不支持的设备类型");
            }
            if (!sn.matches("[A-Za-z0-9-]{6,32}")) {
                return Reply.fail("设备序列号格式不正确");
            }
            Store.Equip known = bySn(s, sn);
            if (known != null) {
                if (known.eqType != type) {
                    return Reply.fail("序列号与设备类型不符");
                }
                return Reply.ok(Json.o("eq_type", type, "eq_name", Json.s(t, "eq_name"), "product_SN", sn,
                        "start_time", known.start, "end_time", known.end, "bound", known.userId == u.id ? 1 : 2));
            }
            long start = System.currentTimeMillis() / 1000;
            long end = start + Json.l(t, "warranty_days", 365) * 86400L;
            return Reply.ok(Json.o("eq_type", type, "eq_name", Json.s(t, "eq_name"), "product_SN", sn,
                    "start_time", start, "end_time", end, "bound", 0));
        });

        r.user("addEquipment", (q, u) -> {
            int type = q.i("eq_type", 0);
            String sn = q.str("product_SN").trim();
            if (eqType(s, type) == null || !sn.matches("[A-Za-z0-9-]{6,32}")) {
                return Reply.fail("设备信息不正确");
            }
            Store.Equip known = bySn(s, sn);
            if (known != null) {
                return Reply.fail(known.userId == u.id ? "该设备已添加" : "该设备已被其他用户绑定");
            }
            Store.Equip e = new Store.Equip();
            e.id = s.nextId();
            e.userId = u.id;
            e.eqType = type;
            e.sn = sn;
            e.start = q.l("start_time", System.currentTimeMillis() / 1000);
            e.end = q.l("end_time", e.start + 365 * 86400L);
            s.equips.add(e);
            return Reply.ok(card(s, e), "添加成功");
        });

        r.optional("productList", (q, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.list("products")) {
                JsonObject p = Json.copy(e.getAsJsonObject());
                Integer clicks = s.productClicks.get(Json.l(p, "id", 0));
                p.addProperty("click_num", clicks == null ? 0 : clicks);
                out.add(p);
            }
            return Reply.ok(out);
        });

        r.optional("productClick", (q, u) -> {
            long id = q.l("id", -1);
            if (s.seed.find("products", id) == null) {
                return Reply.fail(Reply.NOT_FOUND, "产品不存在");
            }
            Integer n = s.productClicks.get(id);
            s.productClicks.put(id, n == null ? 1 : n + 1);
            return Reply.ok(Json.o("click_num", s.productClicks.get(id)));
        });

        r.user("equipmentRepair", (q, u) -> {
            String name = q.str("contact_name").trim();
            String mobile = q.str("contact_mobile").trim();
            String content = q.str("content").trim();
            if (name.isEmpty() || mobile.isEmpty()) {
                return Reply.fail("请填写联系人和联系电话");
            }
            if (content.isEmpty()) {
                return Reply.fail("请描述故障情况");
            }
            Store.Repair rp = new Store.Repair();
            rp.id = s.nextId();
            rp.userId = u.id;
            rp.contactName = name;
            rp.contactMobile = mobile;
            rp.address = q.str("address");
            rp.productSn = q.str("product_sn");
            rp.buyChannel = q.str("buy_channel");
            rp.content = content;
            JsonElement up = q.jsonValue("upload_content");
            if (up != null && up.isJsonArray()) {
                rp.upload = up.getAsJsonArray();
            }
            rp.time = System.currentTimeMillis();
            s.repairs.add(rp);
            return Reply.ok(Json.o("id", rp.id), "提交成功");
        });

        r.user("userRepairList", (q, u) -> {
            JsonArray out = new JsonArray();
            for (int i = s.repairs.size() - 1; i >= 0; i--) {
                Store.Repair rp = s.repairs.get(i);
                if (rp.userId == u.id) {
                    out.add(Json.o("id", rp.id, "operate", rp.operate, "contact_name", rp.contactName,
                            "contact_mobile", rp.contactMobile, "address", rp.address, "content", rp.content,
                            "add_time", Json.dateTime(rp.time), "product_sn", rp.productSn, "buy_channel", rp.buyChannel,
                            "upload_content", rp.upload));
                }
            }
            return Reply.ok(out);
        });
    }

    static JsonObject eqType(Store s, int type) {
        return s.seed.find("equipment_types", "eq_type", type);
    }

    static Store.Equip bySn(Store s, String sn) {
        for (Store.Equip e : s.equips) {
            if (e.sn.equalsIgnoreCase(sn)) {
                return e;
            }
        }
        return null;
    }

    /** EquipmentBean. */
    static JsonObject card(Store s, Store.Equip e) {
        JsonObject t = eqType(s, e.eqType);
        return Json.o("id", e.id, "eq_type", e.eqType, "eq_name", t == null ? "" : Json.s(t, "eq_name"),
                "product_SN", e.sn, "start_time", e.start, "end_time", e.end);
    }
}
