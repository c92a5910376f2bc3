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
 * Infrastructure (getTimestamps, refreshAccessUserToken) and account routes: verification codes,
 * register, the three phoneLogin variants, WeChat login/bind/untie, bind/change phone, password
 * change, profile (updateUser, ownMessage, saveWeightGoal, saveBirthday), labels and uploads.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        // Fetched synchronously before every Stack A request; no HttpResult wrapper (TimestampsBean).
        r.open("getTimestamps", q -> Reply.json(200, Json.o("code", 1, "message", "success",
                "data", Json.o("timestamps", String.valueOf(System.currentTimeMillis() / 1000)))));

        // RefreshTokenBean {message, data:{token_type, access_token}}; the caller has no code check,
        // so an unknown token gets HTTP 401 (Retrofit then hands it a null body and it keeps the old token).
        r.open("refreshAccessUserToken", q -> {
            Store.User u = s.userByToken(Router.token(q));
            if (u == null) {
                return Reply.unauthorized();
            }
            return Reply.json(200, Json.o("code", 1, "message", "刷新成功", "data", tokenBean(s.issueToken(u))));
        });

        registerWeChat(r);

        r.open("phoneCode", q -> sendCode(s, q.str("phone").trim(), q.i("type", 1), false));
        r.open("emailCode", q -> sendCode(s, q.str("email").trim(), q.i("type", 1), true));

        r.open("phoneRegister", q -> {
            JsonObject d = Codec.decode(q.str("register_data", null));
            if (d == null) {
                return Reply.fail("注册参数错误");
            }
            String phone = Json.s(d, "phone").trim();
            String email = Json.s(d, "email").trim();
            String target = !phone.isEmpty() ? phone : email;
            if (target.isEmpty()) {
                return Reply.fail("请输入手机号或邮箱");
            }
            if ((!phone.isEmpty() && s.userByPhone(phone) != null) || (phone.isEmpty() && s.userByEmail(email) != null)) {
                return Reply.fail("该账号已注册，请直接登录");
            }
            String password = Json.s(d, "password");
            if (Json.blank(password)) {
                return Reply.fail("请输入密码");
            }
            if (password.length() < 6) {
                return Reply.fail("密码长度不能少于6位");
            }
            if (!s.checkCode(target, Json.s(d, "code"), 1)) {
                return Reply.fail("验证码错误或已过期");
            }
            Store.User u = s.newUser();
            if (!phone.isEmpty()) {
                u.phone = phone;
            } else {
                u.email = email;
            }
            u.password = password;
            return Reply.ok(loginBean(s, u), "注册成功");
        });

        r.open("phoneLogin", q -> {
            JsonObject d = Codec.decode(q.str("login_data", null));
            if (d == null) {
                return Reply.fail("登录参数错误");
            }
            String phone = Json.s(d, "phone").trim();
            String email = Json.s(d, "email").trim();
            String target = !phone.isEmpty() ? phone : email;
            if (target.isEmpty()) {
                return Reply.fail("请输入手机号或邮箱");
            }
            Store.User u = !phone.isEmpty() ? s.userByPhone(phone) : s.userByEmail(email);
            String type = Json.s(d, "type", "1").trim();
            switch (type) {
                case "3": // password
                    if (u == null || u.password == null || !u.password.equals(Json.s(d, "password"))) {
                        return Reply.fail("账号或密码错误");
                    }
                    return Reply.ok(loginBean(s, u), "登录成功");
                case "2": // forgot password: check the code, allow one changePass
                    if (u == null) {
                        return Reply.fail("该账号未注册");
                    }
                    if (!s.checkCode(target, Json.s(d, "code"), 2)) {
                        return Reply.fail("验证码错误或已过期");
                    }
                    s.resetTickets.put(u.id, System.currentTimeMillis() + 30 * 60 * 1000L);
                    return Reply.ok(loginBean(s, u), "验证成功");
                case "1": // verification code
                    if (u == null) {
                        return Reply.fail("该账号未注册，请先注册");
                    }
                    if (!s.checkCode(target, Json.s(d, "code"), 1)) {
                        return Reply.fail("验证码错误或已过期");
                    }
                    return Reply.ok(loginBean(s, u), "登录成功");
                default:
                    return Reply.fail("不支持的登录方式");
            }
        });

        r.open("weChatLogin", q -> {
            JsonObject d = Codec.decode(q.str("user_data", null));
            String openid = d == null ? "" : Json.s(d, "openid").trim();
            if (openid.isEmpty()) {
                return Reply.fail("微信授权信息错误");
            }
            Store.User u = s.userByOpenid(openid);
            if (u == null) {
                u = s.newUser();
                u.openid = openid;
                u.nickName = Json.s(d, "nickname");
                u.headImg = Json.s(d, "headimgurl");
                String sex = Json.s(d, "sex");
                u.gender = "1".equals(sex) ? "1" : "2".equals(sex) ? "2" : "";
            }
            return Reply.ok(loginBean(s, u), "登录成功");
        });

        r.user("bindPhone", (q, u) -> {
            JsonObject d = Codec.decode(q.str("bind_data", null));
            if (d == null) {
                return Reply.fail("绑定参数错误");
            }
            String phone = Json.s(d, "phone").trim();
            String email = Json.s(d, "email").trim();
            String target = !phone.isEmpty() ? phone : email;
            if (target.isEmpty()) {
                return Reply.fail("请输入手机号或邮箱");
            }
            Store.User other = !phone.isEmpty() ? s.userByPhone(phone) : s.userByEmail(email);
            if (other != null && other.id != u.id) {
                return Reply.fail("该账号已被其他用户绑定");
            }
            String password = Json.s(d, "password");
            if (Json.blank(password) || password.length() < 6) {
                return Reply.fail("密码长度不能少于6位");
            }
            if (!s.checkCode(target, Json.s(d, "code"), 1)) {
                return Reply.fail("验证码错误或已过期");
            }
            if (!phone.isEmpty()) {
                u.phone = phone;
            } else {
                u.email = email;
            }
            u.password = password;
            return Reply.ok(loginBean(s, u), "绑定成功");
        });

        r.user("changePhone", (q, u) -> {
            String phone = q.str("phone").trim();
            if (phone.isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            Store.User other = s.userByPhone(phone);
            if (other != null && other.id != u.id) {
                return Reply.fail("该手机号已被其他账号绑定");
            }
            if (!s.checkCode(phone, q.str("code"), 1)) {
                return Reply.fail("验证码错误或已过期");
            }
            u.phone = phone;
            return Reply.ok(new JsonObject(), "更换成功");
        });

        r.user("bindWeChat", (q, u) -> {
            JsonObject d = Codec.decode(q.str("user_data", null));
            String openid = d == null ? "" : Json.s(d, "openid").trim();
            if (openid.isEmpty()) {
                return Reply.fail("微信授权信息错误");
            }
            Store.User other = s.userByOpenid(openid);
            if (other != null && other.id != u.id) {
                return Reply.fail("该微信已绑定其他账号");
            }
            u.openid = openid;
            if (Json.blank(u.headImg)) {
                u.headImg = Json.s(d, "headimgurl");
            }
            return Reply.ok(new JsonObject(), "绑定成功");
        });

        r.user("untieWeChat", (q, u) -> {
            if (Json.blank(u.openid)) {
                return Reply.fail("未绑定微信");
            }
            if (Json.blank(u.phone) && Json.blank(u.email)) {
                return Reply.fail("请先绑定手机号");
            }
            u.openid = null;
            return Reply.ok(new JsonObject(), "解绑成功");
        });

        // Forgot-password end point: allowed after phoneLogin type 2, or for the signed-in user.
        r.open("changePass", q -> {
            long id = q.l("user_id", -1);
            Store.User u = s.users.get(id);
            if (u == null) {
                return Reply.fail("用户不存在");
            }
            Store.User caller = s.userByToken(Router.token(q));
            Long ticket = s.resetTickets.get(id);
            boolean allowed = (caller != null && caller.id == id)
                    || (ticket != null && ticket > System.currentTimeMillis());
            if (!allowed) {
                return Reply.fail("请先验证手机号");
            }
            String p1 = q.str("password");
            String p2 = q.str("password_confirmation");
            if (Json.blank(p1) || p1.length() < 6) {
                return Reply.fail("密码长度不能少于6位");
            }
            if (!p1.equals(p2)) {
                return Reply.fail("两次输入的密码不一致");
            }
            u.password = p1;
            s.resetTickets.remove(id);
            return Reply.ok(new JsonObject(), "密码修改成功");
        });

        r.optional("getLabelList", (q, u) -> Reply.ok(s.seed.list("labels")));

        r.user("updateUser", (q, u) -> {
            int type = q.i("type", 3);
            if (type < 1 || type > 3) {
                return Reply.fail("参数错误");
            }
            if (q.has("nick_name")) {
                String nick = q.str("nick_name").trim();
                if (nick.isEmpty()) {
                    return Reply.fail("昵称不能为空");
                }
                u.nickName = nick;
            }
            if (q.has("gender")) {
                u.gender = q.str("gender");
            }
            if (q.has("birthday")) {
                u.birthday = q.str("birthday");
            }
            if (q.has("head_img")) {
                u.headImg = q.str("head_img");
            }
            if (type != 2) {
                if (q.has("height")) {
                    u.height = q.str("height");
                }
                if (q.has("weight")) {
                    u.weight = q.str("weight");
                }
            }
            if (type != 1) {
                if (q.has("gym_purpose")) {
                    u.gymPurpose = q.i("gym_purpose", 0);
                }
                if (q.has("label")) {
                    u.labels = ids(q.str("label"));
                }
            }
            if (q.has("signature")) {
                u.signature = q.str("signature");
            }
            return Reply.ok(new JsonObject(), "保存成功");
        });

        r.user("ownMessage", (q, u) -> Reply.ok(ownMessage(s, u)));

        r.user("saveWeightGoal", (q, u) -> {
            double goal = q.d("weight_goal", -1);
            if (goal <= 0) {
                return Reply.fail("请输入正确的目标体重");
            }
            u.weightGoal = q.str("weight_goal");
            return Reply.ok(Json.o("weight_goal", u.weightGoal), "保存成功");
        });

        r.user("saveBirthday", (q, u) -> {
            if (Json.blank(q.str("birthday"))) {
                return Reply.fail("请选择生日");
            }
            u.birthday = q.str("birthday");
            return Reply.ok(Json.o("birthday", u.birthday), "保存成功");
        });

        r.user("uploadFile", (q, u) -> {
            Req.Part p = q.part("file");
            if (p == null || p.data.length == 0) {
                return Reply.fail("请选择上传文件");
            }
            String ext = "";
            if (p.fileName != null && p.fileName.lastIndexOf('.') >= 0) {
                ext = p.fileName.substring(p.fileName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
            }
            String name = u.id + "_" + s.nextId() + ext;
            Store.Upload up = new Store.Upload();
            up.data = p.data;
            up.contentType = guessType(ext, p.contentType);
            s.uploads.put(name, up);
            return Reply.ok(Json.o("url", s.url("/upload/" + name)), "上传成功");
        });

        // STS-style credentials for the (absent) OSS uploader; valid for an hour.
        r.user("uploadAliAccess", (q, u) -> {
            long exp = System.currentTimeMillis() + 3600_000L;
            return Reply.ok(Json.o("AccessKeyId", "STS.local" + u.id,
                    "AccessKeySecret", s.randomHex(16),
                    "SecurityToken", s.randomHex(32),
                    "Expiration", Json.fmt("yyyy-MM-dd'T'HH:mm:ss'Z'", exp)));
        });
    }

    // ---------------------------------------------------------------- WeChat OAuth

    /** A WeChat account as its OAuth server knows it. */
    private static final class WxAccount {
        JsonObject profile;
    }

    /** A one-time authorisation code, or an access token: for one app and one WeChat account. */
    private static final class WxGrant {
        String appid;
        String openid;
        long expiresAt;
    }

    /**
     * Stand-in for WeChat's OAuth server (api.weixin.qq.com/sns/..., at the host setting wx_host):
     * no envelope, WeChat's JSON shapes, errors as {errcode, errmsg} with HTTP 200. The WeChat app
     * itself is absent; its part (the user agrees, WeChat asks its server for a code and hands it
     * to the app's WXEntryActivity) is /sns/oauth2/authorize, which creates the code.
     */
    private static void registerWeChat(final Router r) {
        final Store s = r.store();
        final Map<String, WxAccount> accounts = new HashMap<>();
        final Map<String, WxGrant> codes = new HashMap<>();
        final Map<String, WxGrant> tokens = new HashMap<>();

        // The WeChat app's side: the user (openid, or a new one) agrees to sign in to appid.
        r.open("/sns/oauth2/authorize", q -> {
            String appid = q.str("appid").trim();
            if (appid.isEmpty()) {
                return wxError(40013, "invalid appid");
            }
            String openid = q.str("openid").trim();
            if (openid.isEmpty()) {
                openid = "o" + s.randomHex(14);
            }
            WxAccount a = accounts.get(openid);
            if (a == null) {
                a = new WxAccount();
                String nick = q.str("nickname").trim();
                a.profile = Json.o("openid", openid,
                        "nickname", nick.isEmpty() ? "微信用户" + openid.substring(openid.length() - 4) : nick,
                        "sex", q.i("sex", 0),
                        "province", q.str("province"),
                        "city", q.str("city"),
                        "country", q.str("country", "CN"),
                        "headimgurl", s.url("/img/wx_" + openid + ".png"),
                        "privilege", new JsonArray(),
                        "unionid", "u" + openid);
                accounts.put(openid, a);
            }
            WxGrant g = new WxGrant();
            g.appid = appid;
            g.openid = openid;
            g.expiresAt = System.currentTimeMillis() + 5 * 60 * 1000L;
            String code = s.randomHex(16);
            codes.put(code, g);
            return Reply.json(200, Json.o("code", code, "openid", openid));
        });

        r.open("/sns/oauth2/access_token", q -> {
            if (!"authorization_code".equals(q.str("grant_type"))) {
                return wxError(40002, "invalid grant_type");
            }
            // Any non-blank secret passes here, while WeChat's own server checks that the secret
            // belongs to the given appid and answers 40125 when it does not.
            if (Json.blank(q.str("secret"))) {
                return wxError(40125, "invalid appsecret");
            }
            WxGrant g = codes.remove(q.str("code").trim());
            if (g == null || g.expiresAt < System.currentTimeMillis()) {
                return wxError(40029, "invalid code");
            }
            if (!g.appid.equals(q.str("appid").trim())) {
                return wxError(40013, "invalid appid");
            }
            WxGrant t = new WxGrant();
            t.appid = g.appid;
            t.openid = g.openid;
            t.expiresAt = System.currentTimeMillis() + 7200 * 1000L;
            String token = s.randomHex(24);
            tokens.put(token, t);
            // The refresh_token is random and kept nowhere, so this stub cannot renew the access
            // token with it, unlike WeChat, whose /sns/oauth2/refresh_token route accepts it.
            return Reply.json(200, Json.o("access_token", token,
                    "expires_in", 7200,
                    "refresh_token", s.randomHex(24),
                    "openid", t.openid,
                    "scope", "snsapi_userinfo",
                    "unionid", accounts.get(t.openid).profile.get("unionid")));
        });

        r.open("/sns/userinfo", q -> {
            WxGrant t = tokens.get(q.str("access_token").trim());
            if (t == null || t.expiresAt < System.currentTimeMillis()) {
                return wxError(40001, "invalid credential, access_token is invalid or not latest");
            }
            if (!t.openid.equals(q.str("openid").trim())) {
                return wxError(40003, "invalid openid");
            }
            return Reply.json(200, accounts.get(t.openid).profile);
        });
    }

    private static Reply wxError(int code, String msg) {
        return Reply.json(200, Json.o("errcode", code, "errmsg", msg));
    }

    // ---------------------------------------------------------------- views

    static JsonObject tokenBean(String token) {
        return Json.o("token_type", "Bearer", "access_token", token);
    }

    /** LoginBean {user_id, set_type, token:{token_type, access_token}, shop:{id, token}}; issues a new token. */
    static JsonObject loginBean(Store s, Store.User u) {
        String token = s.issueToken(u);
        return Json.o("user_id", u.id,
                "set_type", u.setType(),
                "token", tokenBean(token),
                "shop", Json.o("id", String.valueOf(u.id), "token", token));
    }

    /** OwnMessageBean, computed from the profile, follows and sport records. */
    static JsonObject ownMessage(Store s, Store.User u) {
        int[] lv = s.level(u.id);
        double kcal = s.totalKcal(u.id);
        float percentage = lv[2] > lv[1] ? (float) Math.min(1.0, (kcal - lv[1]) / (lv[2] - lv[1])) : 1f;
        return Json.o("user_id", u.id,
                "height", u.height,
                "weight", u.weight,
                "weight_goal", Json.blank(u.weightGoal) ? "0" : u.weightGoal,
                "bind_wechat_status", Json.blank(u.openid) ? 0 : 1,
                "bind_phone_status", Json.blank(u.phone) && Json.blank(u.email) ? 0 : 1,
                "phone", u.phone,
                "email", u.email,
                "nick_name", u.displayName(),
                "gender", u.gender,
                "birthday", u.birthday,
                "signature", u.signature,
                "identity_status", u.identityStatus,
                "head_img", u.headImg,
                "vip_status", vipActive(u) ? 1 : 0,
                "fans_num", s.fans(u.id),
                "concerned_num", Store.setOf(s.following, u.id).size(),
                "grade", lv[0],
                "percentage", Json.round2(percentage),
                "member_grade_kcal", lv[1],
                "member_next_grade_kcal", Store.kcalToNext(lv, kcal),
                "total_kilometre", Json.round2(s.totalKm(u.id)),
                "total_cal", Json.round2(kcal),
                "gym_purpose", u.gymPurpose == 0 ? new JsonArray() : Json.a(label(s, u.gymPurpose)),
                "label", labels(s, u.labels),
                // 1 a VIP until vip_end_at, 2 a VIP with no end (MyFragment)
                "is_vip", !vipActive(u) ? 0 : u.vipEndAt == 0 ? 2 : 1,
                "vip_end_at", u.vipEndAt / 1000,
                "aliuid", u.aliuid);
    }

    static boolean vipActive(Store.User u) {
        return u.vipStatus == 1 || u.vipEndAt > System.currentTimeMillis();
    }

    static JsonObject label(Store s, int id) {
        JsonObject l = s.seed.find("labels", id);
        return Json.o("id", id, "label_name", l == null ? "" : Json.s(l, "label_name"));
    }

    static JsonArray labels(Store s, List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) {
            if (s.seed.find("labels", id) != null) {
                a.add(label(s, id));
            }
        }
        return a;
    }

    /** Label names only (RecommendFriendBean.label is a list of strings). */
    static JsonArray labelNames(Store s, List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : labels(s, ids)) {
            a.add(Json.s(e.getAsJsonObject(), "label_name"));
        }
        return a;
    }

    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String p : csv.replace("[", "").replace("]", "").split(",")) {
            try {
                if (!p.trim().isEmpty()) {
                    out.add(Integer.parseInt(p.trim()));
                }
            } catch (NumberFormatException ignore) {
                // not an id
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static Reply sendCode(Store s, String target, int type, boolean email) {
        if (target.isEmpty()) {
            return Reply.fail(email ? "请输入邮箱" : "请输入手机号");
        }
        if (email ? !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !target.matches("\\+?[0-9]{5,15}")) {
            return Reply.fail(email ? "邮箱格式不正确" : "手机号格式不正确");
        }
        if (type != 1 && type != 2) {
            return Reply.fail("参数错误");
        }
        if (type == 2 && (email ? s.userByEmail(target) : s.userByPhone(target)) == null) {
            return Reply.fail("该账号未注册");
        }
        String code = s.issueCode(target, type);
        // No SMS gateway or mail server here: the code goes to the console for the person at the app.
        System.out.println("[backend] " + (email ? "e-mail" : "SMS") + " code for " + target + ": " + code);
        return Reply.ok(new JsonObject(), "验证码已发送");
    }

    static String guessType(String ext, String given) {
        String e = ext.toLowerCase();
        if (e.endsWith("png")) {
            return "image/png";
        }
        if (e.endsWith("jpg") || e.endsWith("jpeg")) {
            return "image/jpeg";
        }
        if (e.endsWith("mp4")) {
            return "video/mp4";
        }
        return given == null || given.startsWith("multipart") ? "application/octet-stream" : given;
    }
}
