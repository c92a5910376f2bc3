// Stand-in for the app's backend (the Runway API server), written from the app's callers.
package runway.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The web pages that the app's WebViews open, made from this server's state (plain HTML; a page's
 * script talks to the app's "android" bridge and posts to the API routes). Under /web/<host>/...
 * the pages of the addresses that the code names on other hosts (the app's web_host setting):
 * the body-fat report (runinfo.html), its body-shape analysis (runinfo1.html), the fat-loss
 * questionnaire (phonics.html), the English user agreement (registered2.html) and the Tmall shop
 * search. Under /page/ the home questionnaire, the coin rules, the Alipay-sport, ad and invite
 * pages; other /page/ names are StaticRoutes' placeholders.
 */
final class WebPages {

    private WebPages() {
    }

    static void register(final Router r) {
        final Store s = r.store();

        r.prefix("/web/", q -> {
            switch (q.path.substring("/web/".length())) {
                case "m.sportsite.example/runinfo.html":
                    return Reply.html(report(s, q));
                case "m.sportsite.example/runinfo1.html":
                    return Reply.html(shape(s, q));
                case "m.app.example/phonics.html":
                    return Reply.html(planQuestions(s, q));
                case "app-api.example/registered2.html":
                    return Reply.html(agreement());
                case "list.tmall.com/search_product.htm":
                    return Reply.html(shop(s, q));
                default:
                    return Reply.notFound(q.path);
            }
        });

        r.open("/page/question.html", q -> Reply.html(question(s, s.users.get(q.l("user_id", -1)))));
        r.open("/page/coin_strategy.html", q -> Reply.html(coinRules(s)));
        r.open("/page/alisport.html", q -> Reply.html(aliSport(s)));
        r.open("/page/ad.html", q -> Reply.html(ad(s)));
        r.open("/page/invite.html", q -> Reply.html(invite(s, s.users.get(q.l("uid", -1)))));
    }

    private static String esc(Object o) {
        return StaticRoutes.esc(String.valueOf(o));
    }

    private static String row(String name, String value) {
        return "<tr><th>" + esc(name) + "</th><td>" + esc(value) + "</td></tr>";
    }

    /** The record that the report's ?record_id=&user_id= name, or null. */
    private static Store.FatRec record(Store s, Req q) {
        Store.User u = s.users.get(q.l("user_id", -1));
        return u == null ? null : BodyRoutes.fatRec(s, u, q.l("record_id", -1));
    }

    private static String waistHip(Store s, Store.FatRec f) {
        if (Json.blank(f.waist) || Json.blank(f.hip)) {
            return "尚未录入";
        }
        double whr = Double.parseDouble(f.waist) / Double.parseDouble(f.hip);
        return "腰围 " + f.waist + " cm，臀围 " + f.hip + " cm，腰臀比 " + Json.f2(whr) + "："
                + BodyRoutes.whrType(s.users.get(f.userId), whr);
    }

    /** runinfo.html: the record's body composition as createMeasureRecord stored it, and waist/hip. */
    static String report(Store s, Req q) {
        Store.FatRec f = record(s, q);
        if (f == null) {
            return StaticRoutes.page("runinfo", "身体成分", "<p>测量记录不存在</p>");
        }
        String body = "<p>测量时间 " + esc(Json.dateTime(f.time)) + "</p><table>"
                + row("体重", Json.f2(f.weight) + " kg") + row("体脂率", Json.f2(f.fat) + " %")
                + row("水分", Json.f2(f.water) + " %") + row("肌肉量", Json.f2(f.muscle) + " kg")
                + row("BMI", Json.f2(f.bmi)) + row("骨量", Json.f2(f.bone) + " kg")
                + row("基础代谢", f.metabolism + " kcal") + row("阻抗", Json.f2(f.impedance)) + "</table>"
                + "<h2>腰臀比</h2><p id=\"whr\">" + esc(waistHip(s, f)) + "</p>"
                + "<button onclick=\"android.showInputDialog()\">录入腰围和臀围</button>"
                // the app writes the verdict of saveWaistHip back: write('中心型肥胖')
                + "<script>function write(t){document.getElementById('whr').textContent='已保存：'+t;}</script>";
        return StaticRoutes.page("runinfo", "身体成分", body);
    }

    /** runinfo1.html: the body shape from the record's body fat and saved waist/hip. */
    static String shape(Store s, Req q) {
        Store.FatRec f = record(s, q);
        if (f == null) {
            return StaticRoutes.page("runinfo1", "体型分析", "<p>测量记录不存在</p>");
        }
        boolean female = "2".equals(s.users.get(f.userId).gender);
        double[] limits = female ? new double[]{20, 28, 32} : new double[]{10, 20, 25};
        String[] levels = {"偏低", "标准", "偏高", "肥胖"};
        int level = 0;
        while (level < 3 && f.fat >= limits[level]) {
            level++;
        }
        boolean measured = !Json.blank(f.waist) && !Json.blank(f.hip);
        boolean central = measured && "中心型肥胖".equals(BodyRoutes.whrType(s.users.get(f.userId),
                Double.parseDouble(f.waist) / Double.parseDouble(f.hip)));
        String shape = !measured ? (level >= 2 ? "偏胖" : level == 0 ? "偏瘦" : "标准")
                : level >= 2 ? (central ? "苹果型肥胖（脂肪集中在腹部）" : "均匀型偏胖")
                : central ? "隐性肥胖（腹部脂肪偏多）" : level == 0 ? "偏瘦型" : "标准型";
        String body = "<table>" + row("体脂率", Json.f2(f.fat) + " %（" + levels[level] + "）")
                + row("腰臀比", waistHip(s, f)) + row("体型", shape) + "</table>"
                + (measured ? "" : "<p>在「身体成分」页录入腰围和臀围后，体型分析会计入腰臀比。</p>");
        return StaticRoutes.page("runinfo1", "体型分析", body);
    }

    /** phonics.html: the fat-loss questionnaire; fatMakePlan chooses the plan, the app opens it. */
    static String planQuestions(Store s, Req q) {
        Store.FatRec f = record(s, q);
        String latest = "";
        for (Store.FatRec x : s.fatRecords) {
            if (f != null && x.userId == f.userId) {
                latest = "<p>最近一次测量：体重 " + Json.f2(x.weight) + " kg，体脂率 " + Json.f2(x.fat) + " %，BMI " + Json.f2(x.bmi) + "</p>";
            }
        }
        StringBuilder days = new StringBuilder();
        for (int d = 1; d <= 7; d++) {
            days.append("<option value=\"").append(d).append(d == 3 ? "\" selected>" : "\">").append(d).append(" 天</option>");
        }
        String body = latest + "<form id=\"f\">"
                + "<input type=\"hidden\" name=\"user_id\" value=\"" + q.l("user_id", 0) + "\">"
                + "<input type=\"hidden\" name=\"record_id\" value=\"" + q.l("record_id", 0) + "\">"
                + "<p>1. 你用哪种器械训练？<br><label><input type=\"radio\" name=\"equipment\" value=\"1\" checked>跑步机</label>"
                + "<label><input type=\"radio\" name=\"equipment\" value=\"2\">划船机</label>"
                + "<label><input type=\"radio\" name=\"equipment\" value=\"3\">动感单车</label></p>"
                + "<p>2. 每周能训练几天？<select name=\"days\">" + days + "</select></p>"
                + "<p>3. 你的目标？<br><label><input type=\"radio\" name=\"goal\" value=\"1\" checked>减脂</label>"
                + "<label><input type=\"radio\" name=\"goal\" value=\"2\">改善健康</label></p>"
                + "<button type=\"submit\">生成计划</button></form>"
                + "<script>document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                + "fetch('/api/app/fatMakePlan',{method:'POST',body:new URLSearchParams(new FormData(this))})"
                + ".then(function(r){return r.json();}).then(function(j){if(j.code==1){"
                + "android.sendSuccess(j.data.plan_name,String(j.data.id));}else{android.error(j.message);}});};</script>";
        return StaticRoutes.page("phonics", "定制减脂计划", body);
    }

    /** registered2.html: the user agreement in English (what this service keeps and does). */
    static String agreement() {
        String body = "<p>By registering an account with Runway you accept this agreement.</p>"
                + "<h2>1. Your account</h2><p>You sign up with a mobile number or e-mail address and a verification "
                + "code. Keep your password to yourself; what is done with your account is your responsibility.</p>"
                + "<h2>2. Your data</h2><p>Runway keeps the profile you enter (name, sex, birthday, height, weight), your "
                + "workouts, step counts, weight and body-fat measurements, plans and comments, to show them to you, to "
                + "build your statistics, rankings and plans, and to show your public profile to the users you follow.</p>"
                + "<h2>3. Coins and goods</h2><p>Coins are earned by the tasks listed in the coin rules and can only be "
                + "exchanged for goods in the points shop. They have no cash value.</p>"
                + "<h2>4. Conduct</h2><p>Do not post unlawful or offensive content in comments and live classes; such "
                + "content may be removed and the account closed.</p>"
                + "<h2>5. Health</h2><p>Training plans and body reports are general guidance, not medical advice. Stop "
                + "exercising and see a doctor if you feel unwell.</p>"
                + "<h2>6. Changes</h2><p>This agreement may change; the current version is always shown here.</p>";
        return StaticRoutes.page("registered2", "Runway User Agreement", body);
    }

    /** search_product.htm?q=: the goods whose name or description share words (two characters) with q. */
    static String shop(Store s, Req q) {
        // Tmall's real search page searches its own product catalog; this stub lists only the
        // seed's goods, scoring each by how many two-character pieces of q occur in its name plus
        // description, so q 跑步机 gives the pieces 跑步 and 步机, a good containing both scores 2 and is
        // placed ahead of goods scoring 1, and goods scoring 0 are left out.
        String query = queryParam(q.rawQuery, "q").trim();
        Set<String> words = new LinkedHashSet<>();
        for (int i = 0; i + 2 <= query.length(); i++) {
            words.add(query.substring(i, i + 2));
        }
        if (query.length() == 1) {
            words.add(query);
        }
        List<JsonObject> found = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (JsonElement e : s.seed.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            int score = 0;
            for (String w : words) {
                score += (Json.s(g, "good_name") + Json.s(g, "desc")).contains(w) ? 1 : 0;
            }
            int at = 0;
            while (at < scores.size() && scores.get(at) >= score) {
                at++;
            }
            if (score > 0) {
                found.add(at, g);
                scores.add(at, score);
            }
        }
        StringBuilder body = new StringBuilder("<form action=\"search_product.htm\"><input name=\"q\" value=\"")
                .append(esc(query)).append("\"><button type=\"submit\">搜索</button></form>");
        if (found.isEmpty()) {
            body.append("<p>没有找到与「").append(esc(query)).append("」相关的商品</p>");
        }
        for (JsonObject g : found) {
            body.append("<div class=\"good\"><img src=\"").append(esc(Json.s(g, "cover"))).append("\" width=\"96\" alt=\"\">")
                    .append("<h2>").append(esc(Json.s(g, "good_name"))).append("</h2><p>").append(esc(Json.s(g, "desc")))
                    .append("</p><p>¥").append(esc(Json.s(g, "price"))).append(" <s>¥").append(esc(Json.s(g, "old_price")))
                    .append("</s></p></div>");
        }
        return StaticRoutes.page("shop", query + " - 商品搜索", body.toString());
    }

    /** A query parameter as sent: percent-decoded bytes read as UTF-8, else as GBK (Tmall's own charset). */
    static String queryParam(String rawQuery, String name) {
        for (String pair : rawQuery.split("&")) {
            if (!pair.startsWith(name + "=")) {
                continue;
            }
            String v = pair.substring(name.length() + 1);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int i = 0; i < v.length(); i++) {
                char c = v.charAt(i);
                if (c == '%' && i + 2 < v.length()) {
                    bytes.write(Integer.parseInt(v.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    bytes.write(c == '+' ? ' ' : c);
                }
            }
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes.toByteArray(), Charset.forName("GBK"));
            }
        }
        return "";
    }

    /** The home questionnaire: the seed's questions; writeQuestion keeps the answers, then isWrite is true. */
    static String question(Store s, Store.User u) {
        JsonObject qn = s.seed.obj("question");
        JsonArray questions = Json.arr(qn, "questions");
        JsonObject answered = u == null ? null : s.questionAnswers.get(u.id);
        StringBuilder body = new StringBuilder("<p>").append(esc(Json.s(qn, "desc"))).append("</p>");
        body.append("<form id=\"f\"><input type=\"hidden\" name=\"user_id\" value=\"").append(u == null ? 0 : u.id).append("\">");
        for (int i = 0; i < questions.size(); i++) {
            JsonObject one = questions.get(i).getAsJsonObject();
            String name = "answer_" + (i + 1);
            body.append("<p>").append(i + 1).append(". ").append(esc(Json.s(one, "q"))).append("<br>");
            for (JsonElement o : Json.arr(one, "options")) {
                boolean chosen = answered != null && o.getAsString().equals(Json.s(answered, name));
                body.append("<label><input type=\"radio\" name=\"").append(name).append("\" value=\"").append(esc(o.getAsString()))
                        .append(chosen ? "\" checked>" : "\">").append(esc(o.getAsString())).append("</label> ");
            }
            body.append("</p>");
        }
        body.append(answered != null ? "<p>你已提交过问卷。</p>" : "<button type=\"submit\">提交</button>").append("</form>")
                .append("<script>document.getElementById('f').onsubmit=function(e){e.preventDefault();")
                .append("fetch('/api/app/writeQuestion',{method:'POST',body:new URLSearchParams(new FormData(this))})")
                .append(".then(function(r){return r.json();}).then(function(j){if(j.code==1){android.goBackHome();}")
                .append("else{android.error(j.message);}});};</script>");
        return StaticRoutes.page("question", Json.s(qn, "title"), body.toString());
    }

    /** coin_strategy.html: the coin tasks, each rewarded once a day. */
    static String coinRules(Store s) {
        StringBuilder body = new StringBuilder("<p>每项任务每天奖励一次，金币可在积分商城兑换商品。</p><table>");
        for (JsonElement e : s.seed.list("coin_tasks")) {
            JsonObject t = e.getAsJsonObject();
            body.append(row(Json.s(t, "task_name"), "+" + Json.s(t, "coin") + " 金币"));
        }
        return StaticRoutes.page("coin_strategy", "金币攻略", body.append("</table>").toString());
    }

    /** alisport.html: the Alipay-sport offer; the binding state comes from the app's bridge. */
    static String aliSport(Store s) {
        String body = "<p>" + esc(Json.s(s.seed.obj("ali_frame"), "text")) + "，" + esc(Json.s(s.seed.obj("ali_banner"), "text")) + "</p>"
                + "<p id=\"state\"></p><button onclick=\"android.openAliSportView()\">" + esc(Json.s(s.seed.obj("ali_frame"), "text")) + "</button>"
                + "<script>function setAliSportBindState(b){document.getElementById('state').textContent="
                + "String(b)=='true'?'已绑定支付宝运动':'尚未绑定支付宝运动';}setAliSportBindState(android.isBindAliSport());</script>";
        return StaticRoutes.page("alisport", Json.s(s.seed.obj("ali_banner"), "text"), body);
    }

    /** ad.html: the splash ad's campaign. */
    static String ad(Store s) {
        JsonObject ad = s.seed.obj("ad");
        long end = System.currentTimeMillis() + Json.i(ad, "end_in_days", 30) * 86400000L;
        String body = "<p>" + esc(Json.s(ad, "share_desc")) + "</p><p>活动截止 " + esc(Json.date(end)) + "</p>"
                + "<p>点击下方「" + esc(Json.s(ad, "text")) + "」参加。</p>";
        return StaticRoutes.page("ad", Json.s(ad, "share_title"), body);
    }

    /** invite.html?uid=: who invites, with their level and total kcal. */
    static String invite(Store s, Store.User u) {
        if (u == null) {
            return StaticRoutes.page("invite", "邀请", "<p>邀请人不存在</p>");
        }
        String body = "<p><img src=\"" + esc(u.headImg) + "\" width=\"64\" alt=\"\"></p>"
                + "<p>" + esc(u.displayName()) + " 邀请你一起用 Runway 运动</p>"
                + "<p>LV" + s.level(u.id)[0] + "，累计消耗 " + Math.round(s.totalKcal(u.id)) + " 千卡</p>";
        return StaticRoutes.page("invite", u.displayName() + " 的邀请", body);
    }
}
