/* Stand-in for the app's backend server (see StandInServer): scanning a bike, trips (start, start status, status, end,
 * pay, details, list, trace upload), written from BicycleApi, TripApi and the code that parses their answers
 * (/credit/shareTrip is StandInMisc's). An ended trip is paid from the balance when it covers the price, else it
 * stays unpaid ("3") until /trip/payTrip or a paid trip order (StandInWallet). Every started unit of UNIT_MIN minutes
 * costs UNIT_PRICE, as the riding panel counts. Password locks report opening and closing here (StandInLock), as
 * such locks do over their own network. */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.host.StandInServer.Bike;
import com.ww.velbevex.host.StandInServer.Fail;
import com.ww.velbevex.host.StandInServer.Req;
import com.ww.velbevex.host.StandInServer.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ww.velbevex.host.StandInServer.distance;
import static com.ww.velbevex.host.StandInServer.obj;
import static com.ww.velbevex.host.StandInServer.page;

public final class StandInRides {

    static final String UNIT_PRICE = "1.00", UNIT_MIN = "30", PRICE_TEXT = "每30分钟1元";

    private static class Trip {
        final String id;
        final User user;
        final Bike bike;
        long start;
        final double startLat, startLon;
        long end;
        double endLat, endLon;
        /** "2" riding, "3" ended and unpaid, "4" paid. */
        String status = "2";
        BigDecimal price = BigDecimal.ZERO;
        /** Uploaded points: {collection time, lat, lon}. */
        final List<double[]> trace = new ArrayList<>();

        Trip(String id, User user, Bike bike, double lat, double lon) {
            this.id = id;
            this.user = user;
            this.bike = bike;
            this.start = System.currentTimeMillis();
            this.startLat = lat;
            this.startLon = lon;
        }

        /** Started minutes, up to the end or to now. */
        int min() {
            return (int) (((end > 0 ? end : System.currentTimeMillis()) - start) / 60000) + 1;
        }
    }

    private final StandInServer s;
    private final List<Trip> trips = new ArrayList<>();
    /** Password locks whose password a scan gave to a user, by bike code: that user's trip starts when the lock opens. */
    private final Map<String, User> waiting = new HashMap<>();
    private String lastScanned;

    StandInRides(StandInServer s) {
        this.s = s;
        s.on("/bicycle/scan", true, r -> {
            Bike bike = bike(r.required("qrcode"));
            Trip mine = riding(r.user), theirs = ridden(bike);
            lastScanned = bike.code;
            if (mine != null) throw new Fail("bicycle_in_use", "您有尚未结束的行程", obj(tripBean(mine)));
            if (theirs != null) throw new Fail("bicycle_is_used", "该车正在使用中");
            if (!bike.password.isEmpty()) waiting.put(bike.code, r.user);
            return obj(bikeBean(bike));
        });
        s.on("/trip/start", true, r -> {
            Bike bike = bike(r.required("code"));
            Trip mine = riding(r.user);
            if (mine != null && mine.bike == bike) return obj(tripBean(mine));
            if (mine != null) throw new Fail("bicycle_in_use", "您有尚未结束的行程");
            if (ridden(bike) != null) throw new Fail("bicycle_in_use", "该车正在使用中");
            double lat = r.param("lat").isEmpty() ? bike.lat : r.number("lat");
            double lon = r.param("lon").isEmpty() ? bike.lon : r.number("lon");
            r.msg = "开锁成功";
            return obj(tripBean(start(r.user, bike, lat, lon, r.param("battery"))));
        });
        s.on("/trip/startStatus", true, r -> {
            Trip t = riding(r.user);
            JSONObject o = t == null ? new JSONObject(true) : tripBean(t);
            o.put("status", t == null ? "0" : "1");
            return obj(o);
        });
        s.on("/trip/status", true, r -> {
            Trip t = trip(r);
            if (!"2".equals(t.status)) return endData(t);
            JSONObject o = new JSONObject(true);
            o.put("id", t.id);
            o.put("status", "0");
            return obj(o);
        });
        s.on("/trip/endTrip", true, r -> end(trip(r), r, r.param("connectType")));
        s.on("/trip/finishCycling", true, r -> end(trip(r), r, ""));
        s.on("/trip/payTrip", true, r -> {
            Trip t = trip(r);
            if ("2".equals(t.status)) throw new Fail("trip_not_over", "行程尚未结束");
            if ("4".equals(t.status)) throw new Fail("trip_is_paid", "该行程已支付");
            if (!payFromBalance(t)) throw new Fail("money_not_enough", "余额不足，请先充值");
            owes(r.user);
            r.msg = "支付成功";
            return null;
        });
        s.on("/trip/logInfo", true, r -> {
            Trip t = trip(r);
            JSONObject o = detail(t);
            JSONArray trace = new JSONArray();
            for (double[] p : t.trace) {
                JSONObject point = new JSONObject(true);
                point.put("lat", String.valueOf(p[1]));
                point.put("lon", String.valueOf(p[2]));
                trace.add(point);
            }
            o.put("tripTrace", trace);
            return obj(o);
        });
        s.on("/trip/log", true, r -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = trips.size() - 1; i >= 0; i--) {
                if (trips.get(i).user == r.user) list.add(detail(trips.get(i)));
            }
            return page(list, r.param("page"));
        });
        s.on("/trip/uploadTrace", true, r -> {
            int stored = 0;
            for (int i = 0; r.params.containsKey("trace[" + i + "][id]"); i++) {
                String key = "trace[" + i + "]";
                Trip t = find(r.user, r.param(key + "[id]"));
                if (t == null) continue;
                t.trace.add(new double[]{r.number(key + "[collection_time]"), r.number(key + "[lat]"), r.number(key + "[lon]")});
                t.trace.sort((a, b) -> Double.compare(a[0], b[0]));
                stored++;
            }
            s.log("trace: " + stored + " points stored");
            r.msg = "上传成功";
            return null;
        });
        s.on("/bicycle/uploadBluetoothData", true, r -> {
            for (int i = 0; r.params.containsKey("bluetooth[" + i + "][code]"); i++) {
                String key = "bluetooth[" + i + "]";
                bike(r.param(key + "[code]"));
                s.log("bluetooth record " + r.param(key + "[code]") + ": " + r.param(key + "[status]") + ", " + r.param(key + "[dbm]") + " dBm");
            }
            return null;
        });
    }

    /** Test hook: the user as a verified VIP rider (the tests mark the VIP paid) with this balance. */
    public void setRider(String mobile, String money) {
        synchronized (s) {
            JSONObject i = s.users.get(mobile).info;
            JSONObject auth = new JSONObject(true);
            auth.put("name", "骑行者");
            auth.put("number", "11010519491231002X");
            i.put("realname_auth", auth);
            i.put("realname_auth_status", "3");
            i.put("is_vip", "1");
            setBalance(mobile, money);
        }
    }

    /** Test hook: a user's balance, as a paid recharge leaves it. */
    public void setBalance(String mobile, String money) {
        synchronized (s) {
            s.users.get(mobile).info.put("money", new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
    }

    /** Test hook: the user's trip now running as started this many minutes earlier. */
    public void backdate(String mobile, int minutes) {
        synchronized (s) {
            Trip t = riding(s.users.get(mobile));
            t.start -= minutes * 60000L;
            t.user.trip = tripBean(t);
        }
    }

    /** The bike the rider last scanned: the lock at hand. */
    String bikeAtHand() {
        synchronized (s) {
            return lastScanned;
        }
    }

    /** The price that a user's ended, unpaid trip owes (StandInWallet's trip orders). */
    double owed(User u, String tripId) {
        Trip t = find(u, tripId);
        if (t == null) throw new Fail("trip_not_exist", "行程不存在");
        if (!"3".equals(t.status)) throw new Fail("trip_is_paid", "该行程无需支付");
        return t.price.doubleValue();
    }

    /** A paid trip order pays its trip. */
    void paidByOrder(User u, String tripId) {
        paid(find(u, tripId), "by its order");
        owes(u);
    }

    /** A password lock reports it was opened: the trip of the user who was given its password starts. */
    void lockOpened(String code) {
        synchronized (s) {
            Bike bike = bike(code);
            User u = waiting.get(code);
            if (u != null && ridden(bike) == null && riding(u) == null) start(u, bike, bike.lat, bike.lon, "");
        }
    }

    /** A password lock reports it was closed: its trip ends. */
    void lockClosed(String code) {
        synchronized (s) {
            Trip t = ridden(bike(code));
            if (t != null) finish(t, t.bike.lat, t.bike.lon, "lock");
        }
    }

    // ------------------------------------------------------------------ state

    private Bike bike(String code) {
        for (Bike b : s.bikes) {
            if (b.code.equals(code)) return b;
        }
        throw new Fail("bicycle_not_exist", "未找到该车辆，请核对车辆编号");
    }

    /** Ended trips of a user (StandInMisc's friends ranking counts them). */
    int ended(User u) {
        int n = 0;
        for (Trip t : trips) {
            if (t.user == u && t.end > 0) n++;
        }
        return n;
    }

    private Trip riding(User u) {
        for (Trip t : trips) {
            if (t.user == u && "2".equals(t.status)) return t;
        }
        return null;
    }

    private Trip ridden(Bike b) {
        for (Trip t : trips) {
            if (t.bike == b && "2".equals(t.status)) return t;
        }
        return null;
    }

    private Trip find(User u, String id) {
        for (Trip t : trips) {
            if (t.user == u && t.id.equals(id)) return t;
        }
        return null;
    }

    private Trip trip(Req r) {
        Trip t = find(r.user, r.required("id"));
        if (t == null) throw new Fail("trip_not_exist", "行程不存在");
        return t;
    }

    private Trip start(User u, Bike bike, double lat, double lon, String battery) {
        Trip t = new Trip(String.valueOf(trips.size() + 1), u, bike, lat, lon);
        trips.add(t);
        waiting.remove(bike.code);
        u.trip = tripBean(t);
        u.info.put("platform_status", "3");
        s.log("trip " + t.id + " started: bike " + bike.code + (battery.isEmpty() ? "" : ", battery " + battery));
        return t;
    }

    private JSONObject end(Trip t, Req r, String connectType) {
        if (!"2".equals(t.status)) throw new Fail("trip_is_over", "行程已结束", endData(t));
        double lat = r.param("lat").isEmpty() ? t.bike.lat : r.number("lat");
        double lon = r.param("lon").isEmpty() ? t.bike.lon : r.number("lon");
        finish(t, lat, lon, "connectType " + connectType);
        r.msg = "行程已结束";
        return endData(t);
    }

    private void finish(Trip t, double lat, double lon, String how) {
        t.end = System.currentTimeMillis();
        t.endLat = lat;
        t.endLon = lon;
        int units = (t.min() - 1) / Integer.parseInt(UNIT_MIN) + 1;
        t.price = new BigDecimal(UNIT_PRICE).multiply(BigDecimal.valueOf(units)).setScale(2, RoundingMode.HALF_UP);
        t.status = "3";
        t.user.trip = null;
        s.log("trip " + t.id + " ended (" + how + "): " + t.min() + " min, " + t.price);
        payFromBalance(t);
        owes(t.user);
    }

    /** Pays an ended trip from its user's balance when the balance covers the price; false, and unpaid, when not. */
    private boolean payFromBalance(Trip t) {
        BigDecimal money = new BigDecimal(t.user.info.getString("money"));
        if (money.compareTo(t.price) < 0) return false;
        t.user.info.put("money", money.subtract(t.price).setScale(2, RoundingMode.HALF_UP).toPlainString());
        paid(t, "from the balance");
        return true;
    }

    /** Marks an ended trip paid, with its wallet record. */
    private void paid(Trip t, String how) {
        t.status = "4";
        StandInWallet.record(t.user, "骑行消费", "-" + t.price.toPlainString());
        s.log("trip " + t.id + " paid: " + t.price + " " + how);
    }

    /** The user's platform status and unpaid trip after a trip ended or was paid. */
    private void owes(User u) {
        u.payment = null;
        for (Trip t : trips) {
            if (t.user == u && "3".equals(t.status)) u.payment = detail(t);
        }
        if (riding(u) == null) u.info.put("platform_status", u.payment == null ? "1" : "4");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String place(double lat, double lon) {
        return String.format("%.5f, %.5f", lat, lon);
    }

    private JSONObject bikeBean(Bike b) {
        JSONObject o = new JSONObject(true);
        o.put("id", "");
        o.put("bicycle_code", b.code);
        o.put("batch", b.batch);
        o.put("bluetooth_mac", b.mac);
        o.put("password", b.password);
        o.put("device_id", "");
        o.put("otherLockType", "0");
        o.put("is_free", "0");
        o.put("created", "");
        o.put("unit_price", UNIT_PRICE);
        o.put("unit_min", UNIT_MIN);
        o.put("price_text", PRICE_TEXT);
        return o;
    }

    private JSONObject tripBean(Trip t) {
        JSONObject o = bikeBean(t.bike);
        o.put("id", t.id);
        o.put("created", time(t.start));
        return o;
    }

    /** TripDetailBean JSON; distance from the trace, or start to end without one. */
    private JSONObject detail(Trip t) {
        double metres = 0;
        for (int i = 1; i < t.trace.size(); i++) {
            metres += distance(t.trace.get(i - 1)[1], t.trace.get(i - 1)[2], t.trace.get(i)[1], t.trace.get(i)[2]);
        }
        if (t.trace.size() < 2 && t.end > 0) metres = distance(t.startLat, t.startLon, t.endLat, t.endLon);
        JSONObject o = new JSONObject(true);
        o.put("id", t.id);
        o.put("bicycle_code", t.bike.code);
        o.put("created", time(t.start));
        o.put("trip_status", t.status);
        o.put("min", String.valueOf(t.min()));
        o.put("price", t.price.toPlainString());
        o.put("total", t.price.toPlainString());
        o.put("discount", "0");
        o.put("discountReason", "");
        o.put("trip_dist", String.valueOf(Math.round(metres)));
        o.put("carbon_emission", String.format("%.3f", metres / 1000 * 0.15));
        o.put("athletic_achievement", String.valueOf(Math.round(metres / 1000 * 30)));
        o.put("start_place", place(t.startLat, t.startLon));
        o.put("end_place", t.end > 0 ? place(t.endLat, t.endLon) : "");
        o.put("share_url", s.url("/h5/share_trip?id=" + t.id));
        o.put("is_free", "0");
        o.put("unit_price", UNIT_PRICE);
        o.put("price_text", PRICE_TEXT);
        return o;
    }

    /** TripEndBean JSON: obj (with status "1": over) and the user's balance. */
    private JSONObject endData(Trip t) {
        JSONObject o = detail(t);
        o.put("status", "1");
        JSONObject user = new JSONObject(true);
        user.put("money", t.user.info.getString("money"));
        JSONObject data = new JSONObject(true);
        data.put("obj", o);
        data.put("user", user);
        return data;
    }
}
