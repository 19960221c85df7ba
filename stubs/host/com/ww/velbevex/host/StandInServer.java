/* Stand-in for the app's backend server (outside code that does not exist anywhere): written from the app's callers
 * (com.ww.velbevex.api.*Api and the code that parses their data). JDK HTTP server on 127.0.0.1, state in memory,
 * every answer computed from the request and that state. Envelope {"code","msg","status","data"}; "success" on
 * success, "token_invalid" when an endpoint that needs a user gets no known APP_TOKEN. SMS codes are printed
 * ("SMS to <mobile>: <code>") as a gateway would deliver them. */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Answers each request in exchange. A GET is served from uploaded bytes, a one-colour PNG made
 * from the path, the ads media handler or a small HTML page. Any other method is looked up by
 * exact path in the map that on() fills, so an unknown path gets a plain 404. A POST body is
 * parsed as multipart when its Content-Type names a multipart boundary, and as URL-encoded pairs
 * otherwise; its fields are kept per path in lastFields before the endpoint runs. Endpoint
 * handling, token lookup and most public hooks lock this server object, so the in-memory state is
 * changed by one request or hook at a time. A Fail from an endpoint becomes an envelope with
 * status "0" and the Fail's own code, while any other RuntimeException becomes an HTTP 500
 * carrying the exception text. start must run before hooks that reach rides, ads or wallet, since
 * only start sets those fields, and until then url() returns just the path.
 */
public class StandInServer {

    static final int PAGE_SIZE = 10;
    static final String DEPOSIT = "199";

    /** A failed answer: the envelope carries this code and msg, and data (or {}). */
    static class Fail extends RuntimeException {
        final String code;
        final JSONObject data;

        Fail(String code, String msg) {
            this(code, msg, null);
        }

        Fail(String code, String msg, JSONObject data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        User user;
        String msg = "";

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String required(String key) {
            String v = param(key);
            if (v.isEmpty()) throw new Fail("param_error", "缺少参数 " + key);
            return v;
        }

        double number(String key) {
            try {
                return Double.parseDouble(required(key));
            } catch (NumberFormatException e) {
                throw new Fail("param_error", "参数格式错误 " + key);
            }
        }
    }

    interface Endpoint {
        JSONObject handle(Req r);
    }

    static class User {
        /** UserInfoBean JSON, including the login token. */
        final JSONObject info = new JSONObject(true);
        JSONObject trip, payment, book;
        /** The last real-name appeal: name, number and the two pictures' URLs. */
        JSONObject appeal;
        /** Wallet records, newest first (StandInWallet). */
        final List<JSONObject> walletLog = new ArrayList<>();
    }

    static class Bike {
        final String code, batch, mac, password;
        final double lat, lon;
        String status = "1";

        Bike(String code, String batch, String mac, String password, double lat, double lon) {
            this.code = code;
            this.batch = batch;
            this.mac = mac;
            this.password = password;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** Coupons, credit, feedback, friends (host hooks for tests). */
    public StandInMisc misc;
    private final List<String> log = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Set<String> userPaths = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Map<String, String>> lastFields = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private HttpServer server;
    private String base = "";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final List<Bike> bikes = new ArrayList<>();
    /** Shops and parkings: lat, lon, iconUrl, name, linkUrl, and "kind" (shop | parking, not sent). */
    final List<JSONObject> places = new ArrayList<>();
    final List<JSONObject> notices = new ArrayList<>();
    final List<JSONObject> banners = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> channels = new ArrayList<>();
    final List<JSONObject> topTabs = new ArrayList<>();
    final List<JSONObject> groups = new ArrayList<>();
    final Map<String, JSONObject> weather = new LinkedHashMap<>();
    /** Recharge amounts offered (StandInWallet): recharge, gift. */
    public final List<String[]> rechargeItems = new ArrayList<>(Arrays.asList(
            new String[][]{{"10", "2"}, {"20", "5"}, {"50", "15"}, {"100", "40"}}));
    String prompt = "";
    /** Bikes' trips; its test hooks set a rider's balance. */
    public StandInRides rides;
    public StandInAds ads;
    private StandInWallet wallet;

    /** Starts the server and answers its base URL "http://127.0.0.1:<port>". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        synchronized (this) {
            new StandInAccounts(this);
            new StandInContent(this);
            rides = new StandInRides(this);
            ads = new StandInAds(this);
            wallet = new StandInWallet(this);
            misc = new StandInMisc(this);
        }
        server.createContext("/", this::exchange);
        server.start();
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Requests being answered now. */
    public int inFlight() {
        return inFlight.get();
    }

    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The form fields (not the file parts) of the last request to a path, or null. */
    public synchronized Map<String, String> lastFields(String path) {
        return lastFields.get(path);
    }

    public synchronized void addWalletRecord(String mobile, String title, String price) {
        StandInWallet.record(users.get(mobile), title, price);
    }

    /** Test code only: the payment platform reports the user's latest unpaid order paid; answers its pay_no, or null. */
    public synchronized String payLatestOrder(String mobile) {
        return wallet.payLatestOrder(users.get(mobile));
    }

    /** The user's balance as the server keeps it, e.g. "-3.00" after a ride it did not cover. */
    public synchronized void setBalance(String mobile, String money) {
        users.get(mobile).info.put("money", money);
    }

    public synchronized List<String> takeLog() {
        List<String> out = new ArrayList<>(log);
        log.clear();
        return out;
    }

    public synchronized void addBike(String code, String batch, String mac, String password, double lat, double lon) {
        bikes.add(new Bike(code, batch, mac, password, lat, lon));
    }

    /** A web channel (home tab); with any channel the app shows the server's tabs instead of its four default ones. */
    public synchronized void addChannel(String channelId, String name, boolean needLogin) {
        JSONObject c = new JSONObject(true);
        c.put("channelId", channelId);
        c.put("name", name);
        c.put("icon", url("/img/channel/" + channelId + "_on.png"));
        c.put("grayIcon", url("/img/channel/" + channelId + "_off.png"));
        c.put("needLogin", needLogin ? "1" : "0");
        c.put("redirectUrl", url("/h5/channel?id=" + channelId));
        channels.add(c);
    }

    /** The review of a school/enterprise application: passed ("2") or refused ("3") with a cause. */
    public synchronized void reviewGroupAuth(String mobile, boolean pass, String cause) {
        JSONObject auth = users.get(mobile).info.getJSONObject("schoolEnterpriseAuth");
        auth.put("groupApplyCheckStatus", pass ? "2" : "3");
        auth.put("refusalCause", pass ? "" : cause);
    }

    synchronized void log(String line) {
        log.add(line);
        System.out.println(line);
    }

    String url(String path) {
        return base + path;
    }

    void on(String path, boolean needUser, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        if (needUser) userPaths.add(path);
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            log(ex.getRequestMethod() + " " + path);
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path, ex.getRequestURI().getQuery());
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(ex, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            parseBody(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"), r);
            JSONObject answer;
            synchronized (this) {
                lastFields.put(path, new HashMap<>(r.params));
                answer = answer(path, endpoint, r, ex.getRequestHeaders().getFirst("APP_TOKEN"));
            }
            send(ex, 200, "application/json;charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            inFlight.decrementAndGet();
        }
    }

    private JSONObject answer(String path, Endpoint endpoint, Req r, String token) {
        JSONObject env = new JSONObject(true);
        try {
            r.user = userByToken(token);
            if (userPaths.contains(path) && r.user == null) {
                throw new Fail("token_invalid", "登录已失效，请重新登录");
            }
            JSONObject data = endpoint.handle(r);
            env.put("code", "success");
            env.put("msg", r.msg);
            env.put("status", "1");
            env.put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
            env.put("status", "0");
            env.put("data", f.data == null ? new JSONObject() : f.data);
        }
        return env;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseBody(byte[] body, String contentType, Req r) throws UnsupportedEncodingException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), r);
            return;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            r.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers);
            Matcher file = PART_FILE.matcher(headers);
            if (name.find()) {
                if (file.find()) r.files.put(name.group(1), new Part(file.group(1), data));
                else r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void serveGet(HttpExchange ex, String path, String query) throws IOException {
        byte[] stored;
        synchronized (this) {
            stored = uploads.get(path);
        }
        if (stored != null) {
            send(ex, 200, path.matches("(?i).*\\.png$") ? "image/png" : "image/jpeg", stored);
        } else if (path.startsWith("/img/") || path.startsWith("/upload/")) {
            send(ex, 200, "image/png", png(path));
        } else if (path.startsWith(StandInAds.MEDIA)) {
            ads.serve(ex, path);
        } else if (path.startsWith("/h5/")) {
            String html;
            synchronized (this) {
                html = page(path.substring(4), query == null ? "" : query.replaceFirst("^id=", ""));
            }
            if (html == null) send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small PNG of one colour taken from the path, so different pictures look different. */
    private synchronized byte[] png(String path) throws IOException {
        byte[] cached = images.get(path);
        if (cached != null) return cached;
        int rgb = 0x404040 + (path.hashCode() & 0x7f7f7f);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        images.put(path, out.toByteArray());
        return out.toByteArray();
    }

    private static final String[][] PAGES = {
            {"terms_of_use", "用户协议", "使用本服务即表示您同意遵守用车规则，文明骑行，规范停车。"},
            {"about_us", "关于我们", "我们提供城市共享单车服务，让短途出行更方便。"},
            {"faq", "帮助中心", "扫描车身二维码即可开锁，骑行结束后关锁即结束行程。"},
            {"credit_rules", "信用积分规则", "初始信用积分为100分，规范停车可获得加分，违规停车将被扣分。"},
            {"coupon_rules", "优惠券使用规则", "每次骑行可使用一张优惠券，优惠券过期作废。"},
            {"invite_rules", "邀请规则", "邀请好友注册并完成首次骑行，双方均可获得优惠券。"},
            {"recharge_us", "充值协议", "充值金额仅可用于支付骑行费用。"},
            {"contact_us", "联系我们", "客服电话：400-000-0000"},
            {"share_app", "分享应用", "绿色出行，从骑行开始。"},
            {"share_trip", "行程分享", "我刚刚完成了一次绿色骑行。"},
            {"share_trip_for_coupon", "分享得优惠券", "分享行程即可领取优惠券。"},
            {"share_news", "资讯分享", "骑行资讯。"},
            {"news_detail", "资讯详情", "骑行资讯。"},
            {"app_download", "下载应用", "扫码下载共享单车应用。"},
            {"download", "新版本下载", "请下载安装最新版本。"},
            {"my_right", "我的权益", "您当前暂无可用权益。"},
            {"my_saleorder", "我的订单", "您当前暂无订单。"},
            {"guide", "骑行指南", "找车、扫码、骑行、关锁，四步完成一次出行。"},
            {"activity", "活动专区", "更多优惠活动敬请期待。"},
            {"shop", "服务站", "服务站提供单车报修与咨询服务。"},
    };

    private String page(String key, String id) {
        String title = null, text = null;
        for (String[] p : PAGES) {
            if (p[0].equals(key)) {
                title = p[1];
                text = p[2];
            }
        }
        List<JSONObject> byId = "notice_detail".equals(key) ? notices : "banner".equals(key) ? banners
                : "channel".equals(key) ? channels : null;
        if (byId != null) {
            for (JSONObject o : byId) {
                if (id.equals(o.getString("id")) || id.equals(o.getString("channelId"))) {
                    title = o.getString(o.containsKey("title") ? "title" : "name");
                    text = o.containsKey("content") ? o.getString("content") : title;
                }
            }
        }
        if (title == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    // ------------------------------------------------------------------ state helpers

    private User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.info.getString("token"))) return u;
        }
        return null;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One page of a list: {"items":[...], "paging":{...}}. */
    static JSONObject page(List<JSONObject> all, String pageParam) {
        int page = pageParam.matches("\\d+") ? Math.max(1, Integer.parseInt(pageParam)) : 1;
        int totalPage = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        JSONObject paging = new JSONObject(true);
        paging.put("total_page", totalPage);
        paging.put("current_page", page);
        paging.put("perpage", PAGE_SIZE);
        paging.put("total_items", all.size());
        JSONObject data = new JSONObject(true);
        data.put("items", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)))));
        data.put("paging", paging);
        return data;
    }

    static JSONObject items(List<JSONObject> list) {
        JSONObject data = new JSONObject(true);
        data.put("items", new JSONArray(new ArrayList<Object>(list)));
        return data;
    }

    static JSONObject obj(Object value) {
        JSONObject data = new JSONObject(true);
        data.put("obj", value);
        return data;
    }

    /** Keeps a file part and answers its URL. */
    String keep(Part part) {
        String name = part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String path = "/upload/" + (uploads.size() + 1) + "_" + (name.isEmpty() ? "file.jpg" : name);
        uploads.put(path, part.bytes);
        return url(path);
    }

    static Part requiredFile(Req r, String key) {
        Part part = r.files.get(key);
        if (part == null || part.bytes.length == 0) throw new Fail("param_error", "请上传照片");
        return part;
    }

    /** UserBean JSON (obj = UserInfoBean, payment, book and trip when the user has them). */
    JSONObject userBean(User u) {
        JSONObject i = u.info;
        boolean paid = i.getDoubleValue("deposit") > 0;
        i.put("deposit_msg", paid ? "押金" + i.getString("deposit") + "元将原路退回，退还后将无法用车，确定退还吗？" : "");
        JSONObject bean = new JSONObject(true);
        bean.put("obj", i);
        bean.put("payment", u.payment);
        bean.put("book", u.book);
        bean.put("trip", u.trip);
        return bean;
    }
}
