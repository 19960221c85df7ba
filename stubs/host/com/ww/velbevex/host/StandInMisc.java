/* Stand-in for the app's backend server (see StandInServer): coupons, credit, the points mall, feedback, bike problem
 * reports, friends and their ranking, and the notice log, written from CouponApi, CreditApi, IntegralMallApi,
 * FeedbackApi, RankingApi, UserApi (friends, importFriends, doVote), MsgApi and the code that parses their answers. */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.host.StandInServer.Bike;
import com.ww.velbevex.host.StandInServer.Fail;
import com.ww.velbevex.host.StandInServer.Req;
import com.ww.velbevex.host.StandInServer.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ww.velbevex.host.StandInServer.obj;
import static com.ww.velbevex.host.StandInServer.page;

public final class StandInMisc {

    private static final Pattern FRIEND_KEY = Pattern.compile("friends\\[(\\d+)\\]\\[(name|mobile)\\]");

    private final StandInServer s;
    private int nextId = 1;
    /** By user id: coupons (newest first, "used" marks a used one), credit records (newest first), contacts (mobile -> name). */
    private final Map<String, List<JSONObject>> coupons = new HashMap<>();
    private final Map<String, List<JSONObject>> credits = new HashMap<>();
    private final Map<String, Map<String, String>> contacts = new HashMap<>();
    /** Credit already given once: "user/kind/id" (daily ones carry the date as id). */
    private final Set<String> rewarded = new HashSet<>();
    /** Votes "voter/target/date". */
    private final Set<String> votes = new HashSet<>();
    /** Notice ids each user has seen in the notice log. */
    private final Map<String, Set<String>> seenNotices = new HashMap<>();
    /** Exchange codes not yet used: code -> coupon template (money, typeName, coupon_type, days). */
    private final Map<String, JSONObject> codes = new LinkedHashMap<>();
    private final List<JSONObject> mallTickets = new ArrayList<>();
    private final List<JSONObject> suggestions = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();

    StandInMisc(StandInServer s) {
        this.s = s;
        s.on("/coupon/list", true, r -> {
            List<JSONObject> usable = new ArrayList<>();
            for (JSONObject c : couponsOf(r.user)) {
                if (!c.getBooleanValue("used") && c.getString("expiration_time").compareTo(date(0)) >= 0) usable.add(c);
            }
            return page(usable, r.param("page"));
        });
        s.on("/coupon/exchangeCoupon", true, r -> {
            JSONObject template = codes.remove(r.required("code").toUpperCase(Locale.ROOT));
            if (template == null) throw new Fail("code_invalid", "兑换码无效或已被使用");
            give(r.user, template.getString("money"), template.getString("typeName"), template.getString("coupon_type"),
                    template.getIntValue("days"));
            r.msg = "兑换成功";
            return null;
        });
        s.on("/coupon/use", true, r -> {
            JSONObject coupon = null;
            for (JSONObject c : couponsOf(r.user)) {
                if (c.getString("id").equals(r.required("id")) && !c.getBooleanValue("used")) coupon = c;
            }
            if (coupon == null) throw new Fail("coupon_not_exist", "优惠券不存在或已使用");
            // Only cash coupons (type "1") are used by hand: their money goes into the balance.
            if (!"1".equals(coupon.getString("coupon_type"))) throw new Fail("coupon_type_error", "该优惠券将在骑行支付时自动抵扣");
            coupon.put("used", true);
            String money = coupon.getString("money");
            r.user.info.put("money", String.format(Locale.ROOT, "%.2f",
                    r.user.info.getDoubleValue("money") + Double.parseDouble(money)));
            StandInWallet.record(r.user, coupon.getString("typeName"), money);
            countCoupons(r.user);
            r.msg = "使用成功";
            return null;
        });

        s.on("/credit/record", true, r -> page(creditsOf(r.user), r.param("page")));
        s.on("/credit/dailyAttendance", true, r -> {
            if (!reward(r.user, "attendance", date(0), "每日签到", 1)) throw new Fail("had_attendance", "今天已经签到过了");
            JSONObject o = new JSONObject(true);
            o.put("score", 1);
            o.put("credit_score", r.user.info.getString("credit_score"));
            r.msg = "签到成功";
            return obj(o);
        });
        s.on("/credit/shareApp", true, r -> {
            reward(r.user, "shareApp", date(0), "分享应用", 1);
            return null;
        });
        s.on("/credit/shareTrip", true, r -> {
            reward(r.user, "shareTrip", r.required("id"), "分享行程", 1);
            return null;
        });
        s.on("/credit/shareNews", true, r -> {
            reward(r.user, "shareNews", r.required("id"), "分享资讯", 1);
            return null;
        });

        s.on("/integralMall/couponList", false, r -> page(mallTickets, r.param("page")));
        s.on("/integralMall/exchangeCoupon", true, r -> {
            JSONObject ticket = null;
            for (JSONObject t : mallTickets) {
                if (t.getString("id").equals(r.required("id"))) ticket = t;
            }
            if (ticket == null) throw new Fail("coupon_not_exist", "该优惠券不存在");
            int price = ticket.getIntValue("credit");
            if (r.user.info.getIntValue("credit_score") < price) throw new Fail("credit_not_enough", "信用积分不足");
            addCredit(r.user, "兑换" + ticket.getString("name"), -price);
            give(r.user, ticket.getString("money"), ticket.getString("typeName"), ticket.getString("coupon_type"), 30);
            r.msg = "兑换成功";
            return null;
        });

        s.on("/feedback/suggest", true, r -> {
            JSONObject f = new JSONObject(true);
            f.put("user_id", r.user.info.getString("id"));
            f.put("content", r.required("content"));
            f.put("created", now());
            suggestions.add(f);
            r.msg = "提交成功，感谢您的反馈";
            return null;
        });
        s.on("/feedback/bicycleTrouble", true, r -> {
            String code = r.required("qrcode");
            if (bike(code) == null) throw new Fail("bicycle_not_exist", "车辆编号不存在");
            if (!r.required("type").matches("[1-6]")) throw new Fail("param_error", "请选择故障类型");
            String uid = r.user.info.getString("id");
            for (JSONObject old : reports) {
                if (old.getString("user_id").equals(uid) && old.getString("qrcode").equals(code)) {
                    throw new Fail("had_feedback", "您已上报过该车辆的故障，我们会尽快处理");
                }
            }
            JSONObject report = new JSONObject(true);
            report.put("user_id", uid);
            report.put("platform_id", r.param("platform_id"));
            report.put("qrcode", code);
            report.put("type", r.param("type"));
            report.put("summary", r.param("summary"));
            report.put("lat", r.param("lat"));
            report.put("lon", r.param("lon"));
            report.put("place", r.param("place"));
            report.put("picture", r.files.containsKey("picture") ? s.keep(StandInServer.requiredFile(r, "picture")) : "");
            report.put("created", now());
            reports.add(report);
            r.msg = "上报成功，感谢您的反馈";
            return null;
        });

        s.on("/user/importFriends", true, r -> {
            Map<String, String[]> byIndex = new LinkedHashMap<>();
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                Matcher m = FRIEND_KEY.matcher(p.getKey());
                if (!m.matches()) continue;
                String[] entry = byIndex.computeIfAbsent(m.group(1), k -> new String[2]);
                entry["name".equals(m.group(2)) ? 0 : 1] = p.getValue().trim();
            }
            if (byIndex.isEmpty()) throw new Fail("param_error", "没有可导入的联系人");
            Map<String, String> book = contactsOf(r.user);
            int added = 0;
            for (String[] e : byIndex.values()) {
                String mobile = e[1] == null ? "" : e[1].replaceFirst("^86(?=1\\d{10}$)", "");
                if (!mobile.isEmpty() && !mobile.equals(r.user.info.getString("mobile")) && book.put(mobile, e[0] == null ? "" : e[0]) == null) {
                    added++;
                }
            }
            r.msg = "成功导入" + added + "位好友";
            return null;
        });
        s.on("/user/friends", true, r -> {
            List<JSONObject> riders = new ArrayList<>(), others = new ArrayList<>();
            for (Map.Entry<String, String> c : contactsOf(r.user).entrySet()) {
                User friend = s.users.get(c.getKey());
                if (friend != null) {
                    riders.add(friendRow(r.user, friend));
                } else {
                    JSONObject row = new JSONObject(true);
                    row.put("user_id", "");
                    row.put("name", c.getValue());
                    row.put("mobile", c.getKey());
                    row.put("avatar", "");
                    row.put("is_bicycle", "0");
                    others.add(row);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("bicycle_list", riders);
            data.put("list", others);
            return data;
        });
        s.on("/ranking/friends", true, r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String mobile : contactsOf(r.user).keySet()) {
                if (s.users.containsKey(mobile)) rows.add(friendRow(r.user, s.users.get(mobile)));
            }
            // Alone there is no ranking: the app then offers to import friends.
            if (!rows.isEmpty()) rows.add(friendRow(r.user, r.user));
            rows.sort((a, b) -> Integer.compare(b.getIntValue("riding_num"), a.getIntValue("riding_num")));
            for (int i = 0; i < rows.size(); i++) rows.get(i).put("rank", String.valueOf(i + 1));
            JSONObject share = new JSONObject(true);
            share.put("share_url", s.url("/h5/share_app?id=" + r.user.info.getString("id")));
            JSONObject data = StandInServer.items(rows);
            data.put("obj", share);
            return data;
        });
        s.on("/user/doVote", true, r -> {
            User target = null;
            for (User u : s.users.values()) {
                if (u.info.getString("id").equals(r.required("user_id"))) target = u;
            }
            if (target == null) throw new Fail("user_not_exist", "该用户不存在");
            if (!votes.add(voteKey(r.user, target))) throw new Fail("had_vote", "今天已经赞过了");
            JSONObject o = new JSONObject(true);
            o.put("vote_num", String.valueOf(voteCount(target)));
            r.msg = "点赞成功";
            return obj(o);
        });

        s.on("/msg/noticeLog", true, r -> {
            Set<String> seen = seenNotices.computeIfAbsent(r.user.info.getString("id"), k -> new HashSet<>());
            JSONObject data = page(s.notices, r.param("page"));
            JSONArray log = new JSONArray();
            for (Object o : data.getJSONArray("items")) {
                JSONObject n = (JSONObject) o, m = new JSONObject(true);
                m.put("title", n.getString("title"));
                m.put("notice", n.getString("summary"));
                m.put("created", n.getString("created"));
                m.put("unRead", seen.add(n.getString("id")));
                log.add(m);
            }
            data.put("items", log);
            return data;
        });
        seed();
    }

    /** The operator gives a user a coupon (money in yuan, valid for the given days). */
    public synchronized void issueCoupon(String mobile, String money, String typeName, String couponType, int days) {
        give(s.users.get(mobile), money, typeName, couponType, days);
    }

    /** The operator prints an exchange code; each code can be exchanged once. */
    public synchronized void addExchangeCode(String code, String money, String typeName, String couponType, int days) {
        JSONObject t = new JSONObject(true);
        t.put("money", money);
        t.put("typeName", typeName);
        t.put("coupon_type", couponType);
        t.put("days", days);
        codes.put(code.toUpperCase(Locale.ROOT), t);
    }

    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<JSONObject> suggestions() {
        return new ArrayList<>(suggestions);
    }

    private void give(User u, String money, String typeName, String couponType, int days) {
        JSONObject c = new JSONObject(true);
        c.put("id", String.valueOf(nextId++));
        c.put("money", money);
        c.put("typeName", typeName);
        c.put("coupon_type", couponType);
        c.put("expiration_time", date(days));
        couponsOf(u).add(0, c);
        countCoupons(u);
    }

    private void countCoupons(User u) {
        int n = 0;
        for (JSONObject c : couponsOf(u)) {
            if (!c.getBooleanValue("used")) n++;
        }
        u.info.put("couponNum", String.valueOf(n));
    }

    /** Gives credit once per kind and id; false when it was given already. */
    private boolean reward(User u, String kind, String id, String title, int score) {
        if (!rewarded.add(u.info.getString("id") + "/" + kind + "/" + id)) return false;
        addCredit(u, title, score);
        return true;
    }

    private void addCredit(User u, String title, int score) {
        u.info.put("credit_score", String.valueOf(u.info.getIntValue("credit_score") + score));
        JSONObject rec = new JSONObject(true);
        rec.put("title", title);
        rec.put("created", now());
        rec.put("score", String.valueOf(score));
        creditsOf(u).add(0, rec);
    }

    private JSONObject friendRow(User viewer, User friend) {
        JSONObject i = friend.info;
        JSONObject row = new JSONObject(true);
        row.put("id", i.getString("id"));
        row.put("user_id", i.getString("id"));
        row.put("name", i.getString("name"));
        row.put("mobile", i.getString("mobile"));
        row.put("avatar", i.getString("avatar"));
        row.put("is_bicycle", "1");
        row.put("is_vote", votes.contains(voteKey(viewer, friend)) ? "1" : "0");
        row.put("vote_num", String.valueOf(voteCount(friend)));
        row.put("riding_num", String.valueOf(s.rides.ended(friend)));
        row.put("riding_date", "");
        row.put("rank", "");
        return row;
    }

    private String voteKey(User voter, User target) {
        return voter.info.getString("id") + "/" + target.info.getString("id") + "/" + date(0);
    }

    private int voteCount(User target) {
        int n = 0;
        for (String v : votes) {
            if (v.split("/")[1].equals(target.info.getString("id"))) n++;
        }
        return n;
    }

    private Bike bike(String code) {
        for (Bike b : s.bikes) {
            if (b.code.equals(code)) return b;
        }
        return null;
    }

    private List<JSONObject> couponsOf(User u) {
        return coupons.computeIfAbsent(u.info.getString("id"), k -> new ArrayList<>());
    }

    private List<JSONObject> creditsOf(User u) {
        return credits.computeIfAbsent(u.info.getString("id"), k -> new ArrayList<>());
    }

    private Map<String, String> contactsOf(User u) {
        return contacts.computeIfAbsent(u.info.getString("id"), k -> new LinkedHashMap<>());
    }

    private void seed() {
        addExchangeCode("QH5YUAN", "5", "骑行券", "2", 30);
        addExchangeCode("QH10CASH", "10", "现金券", "1", 30);
        String[][] tickets = {{"1元骑行券", "1", "10"}, {"3元骑行券", "3", "25"}};
        for (String[] t : tickets) {
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(mallTickets.size() + 1));
            o.put("name", t[0]);
            o.put("money", t[1]);
            o.put("typeName", "骑行券");
            o.put("coupon_type", "2");
            o.put("credit", Integer.parseInt(t[2]));
            mallTickets.add(o);
        }
    }

    private static String date(int daysFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysFromNow * 86400000L));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
