/* Stand-in for the app's backend server (see StandInServer): system settings, home tabs, notices, banners, messages,
 * weather and nearby bikes, written from SystemApi, NoticeApi, WeatherApi, BicycleApi.scope and their callers; and the
 * data the server starts with. */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.host.StandInServer.Bike;
import com.ww.velbevex.host.StandInServer.Fail;
import com.ww.velbevex.host.StandInServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ww.velbevex.host.StandInServer.distance;
import static com.ww.velbevex.host.StandInServer.items;
import static com.ww.velbevex.host.StandInServer.obj;
import static com.ww.velbevex.host.StandInServer.page;

/**
 * Registers handlers on the shared StandInServer, then calls seed() to fill that server's lists
 * and weather map. The handlers read those collections on each request, so data added later is
 * served too. scope keeps bikes with status "1" that lie within max_distance, sorts them nearest
 * first, keeps at most max_num of them, and sorts places in range into shops and parkings. Weather
 * answers for a stored city key that the requested city contains, and otherwise fails with
 * no_data.
 */
final class StandInContent {

    private final StandInServer s;

    StandInContent(StandInServer s) {
        this.s = s;
        s.on("/sys/initParam", false, r -> systemConfig());
        s.on("/shopsys/parameters/", false, r -> {
            JSONObject e = new JSONObject(true);
            e.put("myRightUrl", s.url("/h5/my_right"));
            e.put("mySaleorderUrl", s.url("/h5/my_saleorder"));
            return e;
        });
        s.on("/channel/list", false, r -> {
            JSONObject tabs = items(s.channels);
            tabs.put("topTabs", new JSONArray(new ArrayList<Object>(s.topTabs)));
            return tabs;
        });
        s.on("/notice/list", false, r -> page(s.notices, r.param("page")));
        s.on("/notice/scroll", false, r -> {
            List<JSONObject> popup = new ArrayList<>();
            for (JSONObject n : s.notices) {
                if (n.getBooleanValue("popup")) popup.add(n);
            }
            return items(popup);
        });
        s.on("/notice/latest", false, r -> obj(s.notices.isEmpty() ? new JSONObject() : s.notices.get(0)));
        s.on("/notice/prompt", false, r -> {
            JSONObject p = new JSONObject(true);
            p.put("content", s.prompt);
            return obj(p);
        });
        s.on("/msg/list", false, r -> items(s.messages));
        s.on("/advertsing/advertList", false, r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : s.banners) {
                if (b.getString("position").equals(r.param("position"))) list.add(b);
            }
            return items(list);
        });
        s.on("/weather/info", false, r -> {
            String city = r.required("city");
            for (Map.Entry<String, JSONObject> w : s.weather.entrySet()) {
                if (city.contains(w.getKey())) return obj(w.getValue());
            }
            throw new Fail("no_data", "暂无该城市的天气信息");
        });
        s.on("/bicycle/scope", false, this::scope);
        seed();
    }

    private JSONObject scope(Req r) {
        final double lat = r.number("lat"), lon = r.number("lon"), max = r.number("max_distance");
        int maxNum = (int) r.number("max_num");
        List<Bike> near = new ArrayList<>();
        for (Bike b : s.bikes) {
            if ("1".equals(b.status) && distance(lat, lon, b.lat, b.lon) <= max) near.add(b);
        }
        near.sort((a, b) -> Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon)));
        JSONArray items = new JSONArray();
        for (Bike b : near.subList(0, Math.min(maxNum, near.size()))) {
            JSONObject item = new JSONObject(true);
            item.put("code", b.code);
            item.put("batch", b.batch);
            item.put("lat", b.lat);
            item.put("lon", b.lon);
            items.add(item);
        }
        JSONArray shops = new JSONArray(), parkings = new JSONArray();
        for (JSONObject p : s.places) {
            if (distance(lat, lon, p.getDoubleValue("lat"), p.getDoubleValue("lon")) > max) continue;
            JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(p));
            String kind = (String) item.remove("kind");
            ("shop".equals(kind) ? shops : parkings).add(item);
        }
        JSONObject var = new JSONObject();
        var.put("distance_ratio", 1.0);
        JSONObject data = new JSONObject(true);
        data.put("items", items);
        data.put("var", var);
        data.put("parkings", parkings);
        data.put("shops", shops);
        return data;
    }

    private JSONObject systemConfig() {
        JSONObject webview = new JSONObject(true);
        for (String key : new String[]{"share_app", "share_trip", "share_trip_for_coupon", "credit_rules", "coupon_rules",
                "invite_rules", "recharge_us", "about_us", "notice_detail", "contact_us", "news_detail", "faq",
                "terms_of_use", "share_news", "app_download"}) {
            // These pages get an id appended by the app.
            boolean byId = key.endsWith("_detail") || key.startsWith("share_trip") || "share_news".equals(key);
            webview.put(key, s.url("/h5/" + key + (byId ? "?id=" : "")));
        }
        JSONObject version = new JSONObject(true);
        version.put("version", "1.0");
        version.put("download_url", s.url("/h5/download"));
        JSONObject finance = new JSONObject(true);
        finance.put("deposit", StandInServer.DEPOSIT);
        finance.put("first_recharge_deposit_give", "5");
        JSONObject map = new JSONObject(true);
        map.put("distance_ratio", 1.0);
        map.put("amap_tableid", "");
        map.put("bicycle_icon_url", "");
        JSONObject price = new JSONObject(true);
        price.put("text", "每30分钟1元");
        JSONObject shop = new JSONObject(true);
        shop.put("point_shop_url", s.url("/h5/shop"));
        JSONObject sesame = new JSONObject(true);
        sesame.put("credit_score", "650");
        JSONObject config = new JSONObject(true);
        config.put("startupInfo", "");
        config.put("version_info", version);
        config.put("finance", finance);
        config.put("webview", webview);
        config.put("map", map);
        config.put("trip_price_info", price);
        config.put("pointShopInfoBean", shop);
        config.put("sesame_info", sesame);
        return config;
    }

    /** A point dx metres east and dy metres north of (lat, lon). */
    private static double[] offset(double lat, double lon, double dx, double dy) {
        return new double[]{lat + dy / 111320.0, lon + dx / (111320.0 * Math.cos(Math.toRadians(lat)))};
    }

    private void seedBikes(String prefix, double lat, double lon, double[][] spots) {
        for (int k = 0; k < spots.length; k++) {
            double[] p = offset(lat, lon, spots[k][0], spots[k][1]);
            boolean v3 = k % 3 == 2;
            String code = prefix + (k + 1);
            s.addBike(code, v3 ? "3" : "2", String.format("C8:FD:19:%s:00:%02X", prefix.substring(0, 2), k + 1),
                    v3 ? String.format("%04d", 1000 + 7 * (k + 1)) : "", p[0], p[1]);
        }
    }

    private void place(String kind, String name, double[] p, String link) {
        JSONObject o = new JSONObject(true);
        o.put("kind", kind);
        o.put("name", name);
        o.put("lat", p[0]);
        o.put("lon", p[1]);
        o.put("iconUrl", s.url("/img/" + kind + "/" + (s.places.size() + 1) + ".png"));
        o.put("linkUrl", link);
        s.places.add(o);
    }

    private void notice(String title, String summary, String content, boolean popup, int daysAgo) {
        JSONObject n = new JSONObject(true);
        String id = String.valueOf(s.notices.size() + 1);
        n.put("id", id);
        n.put("title", title);
        n.put("summary", summary);
        n.put("content", content);
        n.put("cover", s.url("/img/notice/" + id + ".png"));
        n.put("created", now(-daysAgo * 86400000L));
        n.put("popup", popup);
        s.notices.add(n);
    }

    private void seed() {
        seedBikes("20000000", 30.66, 104.06, new double[][]{{120, 80}, {-200, 150}, {300, -100}, {-50, -350}, {400, 250}, {-380, -120}});
        seedBikes("30000000", 30.57, 104.07, new double[][]{{90, -60}, {-150, 200}, {250, 180}});
        place("parking", "推荐停车点", offset(30.66, 104.06, 60, -40), "");
        place("shop", "单车服务站", offset(30.66, 104.06, -150, -60), s.url("/h5/shop"));
        place("parking", "推荐停车点", offset(30.57, 104.07, -80, 40), "");

        notice("春季骑行活动开启", "即日起骑行满3次即可获得优惠券一张。", "活动期间，每完成3次骑行即可获得1元优惠券一张，优惠券可在下次骑行时使用。", true, 0);
        notice("文明停车倡议", "请将单车停放在指定停车区域内。", "请将单车停放在路边的停车区域内，不要停放在盲道、消防通道和机动车道上。", false, 2);
        notice("系统维护通知", "本周六凌晨2:00至4:00系统维护。", "维护期间可能暂时无法开锁，请提前安排出行，给您带来不便敬请谅解。", false, 5);
        s.prompt = "请扫描车身二维码开锁，骑行结束后请规范停车。";

        String[][] bannerTexts = {{"新用户专享优惠", "1"}, {"绿色出行 低碳生活", "1"}};
        for (String[] t : bannerTexts) {
            JSONObject b = new JSONObject(true);
            String id = String.valueOf(s.banners.size() + 1);
            b.put("id", id);
            b.put("position", t[1]);
            b.put("name", t[0]);
            b.put("image", s.url("/img/banner/" + id + ".png"));
            b.put("url", s.url("/h5/banner?id=" + id));
            b.put("urlType", "2");
            s.banners.add(b);
        }

        String[][] marquee = {{"用户138****6621刚刚领取了5元优惠券", "5元优惠券", "activity"}, {"本周已有1200位用户选择绿色出行", "绿色出行", "guide"}};
        for (String[] m : marquee) {
            JSONObject o = new JSONObject(true);
            o.put("content", m[0]);
            o.put("position", m[1]);
            o.put("redirectUrl", s.url("/h5/" + m[2]));
            s.messages.add(o);
        }

        String[][] tabs = {{"骑行指南", "guide"}, {"活动专区", "activity"}};
        for (String[] t : tabs) {
            JSONObject o = new JSONObject(true);
            o.put("name", t[0]);
            o.put("url", s.url("/h5/" + t[1]));
            s.topTabs.add(o);
        }

        String[][] groupTexts = {{"四川大学", "1"}, {"成都理工大学", "1"}, {"高新区科技企业", "2"}};
        for (String[] g : groupTexts) {
            JSONObject o = new JSONObject(true);
            String id = String.valueOf(s.groups.size() + 1);
            o.put("userGroupId", id);
            o.put("userGroupName", g[0]);
            o.put("userGroupType", g[1]);
            o.put("logoIcon", s.url("/img/group/" + id + ".png"));
            s.groups.add(o);
        }

        String[][] weatherTexts = {{"成都", "多云", "24", "17", "56", "良", "天气不错，适宜骑行。"},
                {"重庆", "小雨", "21", "16", "48", "优", "路面湿滑，骑行请减速慢行。"}};
        for (String[] w : weatherTexts) {
            JSONObject o = new JSONObject(true);
            o.put("cond", w[1]);
            o.put("max_tmp", w[2]);
            o.put("min_tmp", w[3]);
            o.put("pm25", w[4]);
            o.put("qlty", w[5]);
            o.put("suggestion", w[6]);
            s.weather.put(w[0], o);
        }
    }

    private static String now(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }
}
