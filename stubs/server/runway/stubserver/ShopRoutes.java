// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin shop and mall: goods lists and detail, orders (create, then exchange for coins against an
 * address), exchange records and order detail, delivery addresses with the province/city/area
 * picker, shop header figures, sharing and the agreement links.
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        r.user("/api/app/orderNum", (q, u) -> {
            int n = 0;
            for (Store.Order o : s.orders) {
                if (o.userId == u.id && o.status == 1) {
                    n++;
                }
            }
            return Reply.ok(Json.o("current_coin", String.valueOf(u.coins), "order_num", String.valueOf(n)));
        });

        r.user("/api/app/goodList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                items.add(Json.o("good_id", Json.s(g, "good_id"), "cover", Json.s(g, "cover"), "good_name", Json.s(g, "good_name"),
                        "coin", Json.s(g, "coin")));
            }
            return Reply.ok(page(items, q.page(), q.pageSize()));
        });

        r.optional("/v1/goods/list", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.seed.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                items.add(Json.o("good_id", Json.s(g, "good_id"), "cover", Json.s(g, "cover"), "good_name", Json.s(g, "good_name"),
                        "price", Json.s(g, "price"), "old_price", Json.s(g, "old_price"), "coin", Json.s(g, "coin")));
            }
            return Reply.ok(page(items, q.page(), q.pageSize()));
        });

        r.user("goodInfo", (q, u) -> {
            JsonObject g = good(s, q.l("good_id", -1));
            if (g == null) {
                return Reply.fail(Reply.NOT_FOUND, "商品不存在");
            }
            return Reply.ok(detail(s, u, g, null, 1));
        });

        r.optional("/v1/goods/share", (q, u) -> {
            JsonObject g = good(s, q.l("good_id", -1));
            if (g == null) {
                return Reply.fail(Reply.NOT_FOUND, "商品不存在");
            }
            return Reply.ok(Json.o("title", Json.s(g, "good_name"), "desc", Json.s(g, "desc"), "image", Json.s(g, "cover"),
                    "url", s.url("/page/good_" + Json.s(g, "good_id") + ".html")));
        });

        r.user("createOrder", (q, u) -> {
            JsonObject g = good(s, q.l("good_id", -1));
            if (g == null) {
                return Reply.fail(Reply.NOT_FOUND, "商品不存在");
            }
            JsonObject spec = spec(g, q.l("specs_id", -1));
            if (spec == null) {
                return Reply.fail("请选择商品规格");
            }
            int num = q.i("num", 1);
            if (num <= 0) {
                return Reply.fail("数量不正确");
            }
            if (num > stock(s, g)) {
                return Reply.fail("库存不足");
            }
            Store.Order o = new Store.Order();
            o.id = s.nextId();
            o.sn = "EX" + Json.fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + o.id;
            o.userId = u.id;
            o.goodId = Json.l(g, "good_id", 0);
            o.specId = Json.l(spec, "id", 0);
            o.specName = Json.s(spec, "name");
            o.num = num;
            o.coin = Json.l(g, "coin", 0);
            o.createdAt = System.currentTimeMillis();
            s.orders.add(o);
            return Reply.ok(Json.o("order_id", String.valueOf(o.id), "sn", o.sn), "下单成功");
        });

        r.user("confirmExchange", (q, u) -> {
            Store.Order o = order(s, u, q.l("order_id", -1));
            if (o == null) {
                return Reply.fail(Reply.NOT_FOUND, "订单不存在");
            }
            if (o.status != 0) {
                return Reply.fail("订单已兑换");
            }
            Store.Address a = address(s, u, q.l("address_id", -1));
            if (a == null) {
                return Reply.fail("请选择收货地址");
            }
            JsonObject g = good(s, o.goodId);
            if (g == null || o.num > stock(s, g)) {
                return Reply.fail("库存不足");
            }
            long total = o.coin * o.num;
            if (u.coins < total) {
                return Reply.fail("金币不足");
            }
            s.addCoins(u, -total, "兑换 " + Json.s(g, "good_name"), Json.s(g, "cover"));
            o.status = 1;
            o.addressId = a.id;
            o.paidAt = System.currentTimeMillis();
            return Reply.ok(Json.o("order_id", String.valueOf(o.id), "sn", o.sn, "current_coin", String.valueOf(u.coins)), "兑换成功");
        });

        // No payment provider here: the order's pay parameters are returned, nothing is charged.
        r.user("pay/transfer-pay", (q, u) -> {
            Store.Order o = order(s, u, q.l("order_id", -1));
            if (o == null) {
                return Reply.fail(Reply.NOT_FOUND, "订单不存在");
            }
            if (o.status != 0) {
                return Reply.fail("订单已支付");
            }
            return Reply.ok(Json.o("order_id", String.valueOf(o.id), "type", q.str("type"),
                    "pay_info", "out_trade_no=" + o.sn + "&total_coin=" + o.coin * o.num));
        });

        r.user("orderList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Store.Order o = s.orders.get(i);
                if (o.userId == u.id && o.status == 1) {
                    items.add(record(s, o));
                }
            }
            return Reply.ok(page(items, q.page(), q.pageSize()));
        });

        r.user("orderInfo", (q, u) -> {
            Store.Order o = order(s, u, q.l("order_id", -1));
            if (o == null) {
                return Reply.fail(Reply.NOT_FOUND, "订单不存在");
            }
            JsonObject rec = record(s, o);
            Store.Address a = address(s, u, o.addressId);
            rec.addProperty("create_at", Json.dateTime(o.createdAt));
            rec.addProperty("status_name", o.status == 1 ? "待发货" : "待兑换");
            rec.addProperty("name", a == null ? "" : a.name);
            rec.addProperty("contact_phone", a == null ? "" : a.phone);
            rec.addProperty("address", a == null ? "" : regionName(s, a.cityCode) + " " + a.detail);
            rec.addProperty("express_name", "");
            rec.addProperty("tracking_number", "");
            return Reply.ok(rec);
        });

        // ---- addresses ----

        r.user("userAddressList", (q, u) -> {
            List<JsonObject> items = new ArrayList<>();
            for (Store.Address a : s.addresses) {
                if (a.userId == u.id) {
                    JsonObject o = addressBean(s, a);
                    if (a.isDefault) {
                        items.add(0, o);
                    } else {
                        items.add(o);
                    }
                }
            }
            return Reply.ok(page(items, 1, 100));
        });

        // city_code "0" = provinces, a province code = its cities, a city code = its areas.
        r.optional("addressOption", (q, u) -> {
            String parent = q.str("city_code", "0").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed.list("regions")) {
                JsonObject rg = e.getAsJsonObject();
                if (Json.s(rg, "parent").equals(parent.isEmpty() ? "0" : parent)) {
                    out.add(Json.o("city_code", Json.s(rg, "city_code"), "area_name", Json.s(rg, "area_name")));
                }
            }
            return Reply.ok(out);
        });

        r.user("createUserAddress", (q, u) -> {
            Store.Address a = new Store.Address();
            a.id = s.nextId();
            a.userId = u.id;
            Reply bad = fill(s, q, a);
            if (bad != null) {
                return bad;
            }
            s.addresses.add(a);
            makeDefault(s, u, a);
            return Reply.ok(Json.o("address_id", String.valueOf(a.id)), "添加成功");
        });

        r.user("saveUserAddress", (q, u) -> {
            Store.Address a = address(s, u, q.l("address_id", -1));
            if (a == null) {
                return Reply.fail(Reply.NOT_FOUND, "地址不存在");
            }
            Store.Address copy = new Store.Address();
            copy.id = a.id;
            copy.userId = u.id;
            Reply bad = fill(s, q, copy);
            if (bad != null) {
                return bad;
            }
            a.name = copy.name;
            a.phone = copy.phone;
            a.cityCode = copy.cityCode;
            a.detail = copy.detail;
            a.isDefault = copy.isDefault;
            makeDefault(s, u, a);
            return Reply.ok(Json.o("address_id", String.valueOf(a.id)), "保存成功");
        });

        Router.WithUser delete = (q, u) -> {
            Store.Address a = address(s, u, q.l("address_id", -1));
            if (a == null) {
                return Reply.fail(Reply.NOT_FOUND, "地址不存在");
            }
            s.addresses.remove(a);
            if (a.isDefault) {
                for (Store.Address other : s.addresses) {
                    if (other.userId == u.id) {
                        other.isDefault = true;
                        break;
                    }
                }
            }
            return Reply.ok(Json.o("address_id", String.valueOf(a.id)), "删除成功");
        };
        r.user("deleteUserAddress", delete);
        r.user("address/delete-address", delete);

        r.optional("/v1/user/get-url", (q, u) -> Reply.ok(s.seed.obj("agreement")));
    }

    // ---------------------------------------------------------------- helpers

    /** ApiListResp / PageResp / ShopComListResp: {lists, page, total, total_page}. */
    static JsonObject page(List<JsonObject> items, int page, int size) {
        size = size <= 0 ? 20 : size;
        return Json.o("lists", CourseRoutes.pageOf(items, page, size), "page", page, "total", items.size(),
                "total_page", Math.max(1, (items.size() + size - 1) / size));
    }

    static JsonObject good(Store s, long id) {
        return s.seed.find("goods", "good_id", id);
    }

    static JsonObject spec(JsonObject g, long specId) {
        for (JsonElement e : Json.arr(g, "specs")) {
            if (Json.l(e.getAsJsonObject(), "id", -1) == specId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int stock(Store s, JsonObject g) {
        int n = Json.i(g, "stock", 0);
        for (Store.Order o : s.orders) {
            if (o.status == 1 && o.goodId == Json.l(g, "good_id", -1)) {
                n -= o.num;
            }
        }
        return n;
    }

    static Store.Order order(Store s, Store.User u, long id) {
        for (Store.Order o : s.orders) {
            if (o.id == id && o.userId == u.id) {
                return o;
            }
        }
        return null;
    }

    static Store.Address address(Store s, Store.User u, long id) {
        for (Store.Address a : s.addresses) {
            if (a.id == id && a.userId == u.id) {
                return a;
            }
        }
        return null;
    }

    /** ProductDetailResp. */
    static JsonObject detail(Store s, Store.User u, JsonObject g, JsonObject spec, int num) {
        JsonArray specs = Json.arr(g, "specs");
        JsonObject sp = spec != null ? spec : specs.size() > 0 ? specs.get(0).getAsJsonObject() : new JsonObject();
        // ProductAttribute: {specs_id, specs_name}, the id that createOrder takes as specs_id
        JsonArray attrs = new JsonArray();
        for (JsonElement e : specs) {
            attrs.add(Json.o("specs_id", Json.s(e.getAsJsonObject(), "id"), "specs_name", Json.s(e.getAsJsonObject(), "name")));
        }
        // productDeatilServices: rows of service labels
        JsonArray services = new JsonArray();
        services.add(Json.o("labels", Json.a("正品保证", "金币兑换")));
        services.add(Json.o("labels", Json.a("库存 " + stock(s, g), "客服 " + Json.s(g, "customer_service"))));
        return Json.o("good_id", Json.s(g, "good_id"), "good_name", Json.s(g, "good_name"), "desc", Json.s(g, "desc"),
                "coin", Json.s(g, "coin"), "picture", Json.arr(g, "picture"), "cover", Json.s(g, "cover"),
                "specs", attrs, "services", services, "currentSpecId", Json.s(sp, "id"), "currentSpecName", Json.s(sp, "name"),
                "goods_num", num, "stock", stock(s, g), "currentCoins", String.valueOf(u.coins),
                "total_price", String.valueOf(Json.l(g, "coin", 0) * num));
    }

    /** ExchangeRecordResp. */
    static JsonObject record(Store s, Store.Order o) {
        JsonObject g = good(s, o.goodId);
        return Json.o("order_id", String.valueOf(o.id), "sn", o.sn, "good_name", g == null ? "" : Json.s(g, "good_name"),
                "cover", g == null ? "" : Json.s(g, "cover"), "desc", g == null ? "" : Json.s(g, "desc"),
                "specs_name", o.specName, "coin", String.valueOf(o.coin), "num", String.valueOf(o.num),
                "total_coin", String.valueOf(o.coin * o.num), "pay_time", o.paidAt == 0 ? "" : Json.dateTime(o.paidAt),
                "customer_service", g == null ? "" : Json.s(g, "customer_service"));
    }

    static Reply fill(Store s, Req q, Store.Address a) {
        String name = q.str("name").trim();
        String phone = q.str("contact_phone").trim();
        String code = q.str("city_code").trim();
        String detail = q.str("address_detail").trim();
        if (name.isEmpty()) {
            return Reply.fail("请填写收货人");
        }
        if (!phone.matches("\\+?[0-9-]{5,20}")) {
            return Reply.fail("请填写正确的手机号");
        }
        if (s.seed.find("regions", "city_code", parse(code)) == null) {
            return Reply.fail("请选择所在地区");
        }
        if (detail.isEmpty()) {
            return Reply.fail("请填写详细地址");
        }
        a.name = name;
        a.phone = phone;
        a.cityCode = code;
        a.detail = detail;
        a.isDefault = "1".equals(q.str("is_default").trim()) || "true".equalsIgnoreCase(q.str("is_default").trim());
        return null;
    }

    private static long parse(String code) {
        try {
            return Long.parseLong(code);
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }

    /** Keeps exactly one default address: the given one when flagged, else the first one. */
    static void makeDefault(Store s, Store.User u, Store.Address a) {
        boolean any = false;
        for (Store.Address o : s.addresses) {
            if (o.userId == u.id) {
                if (a.isDefault && o != a) {
                    o.isDefault = false;
                }
                any |= o.isDefault;
            }
        }
        if (!any) {
            a.isDefault = true;
        }
    }

    /** "Province City Area" for an area code, walking up the region tree. */
    static String regionName(Store s, String code) {
        List<String> names = new ArrayList<>();
        String cur = code;
        for (int i = 0; i < 4 && cur != null && !"0".equals(cur); i++) {
            JsonObject rg = s.seed.find("regions", "city_code", parse(cur));
            if (rg == null) {
                break;
            }
            names.add(0, Json.s(rg, "area_name"));
            cur = Json.s(rg, "parent");
        }
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(n);
        }
        return sb.toString();
    }

    /** MyAddressResp. */
    static JsonObject addressBean(Store s, Store.Address a) {
        return Json.o("address_id", String.valueOf(a.id), "name", a.name, "contact_phone", a.phone,
                "city_code", a.cityCode, "address_name", regionName(s, a.cityCode), "address_detail", a.detail,
                "is_default", a.isDefault ? "1" : "0");
    }
}
