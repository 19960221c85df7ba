/* Stand-in for the app's backend server (see StandInServer): the startup ads, written from AdvertApi (list, read), the
 * AdBean fields AdService and AdDao store, and DownloadManager2, which fetches each ad's file_path by GET with a Range
 * header. The media are made here: a placeholder PNG for an image ad; for a video ad only the opening box of an MP4
 * file with no movie in it, which a player fails on. The list holds every ad of the schedule (past and coming ones
 * too): the app itself picks the one valid now. */
package com.ww.velbevex.host;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.ww.velbevex.host.StandInServer.Fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.ww.velbevex.host.StandInServer.items;

public final class StandInAds {

    static final String MEDIA = "/media/ad/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final long DAY = 86400000L;

    private final StandInServer s;
    private final List<JSONObject> ads = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, Integer> reads = new HashMap<>();
    private int dropAfter = -1;

    StandInAds(StandInServer s) {
        this.s = s;
        s.on("/advertsing/list", false, r -> list());
        s.on("/advertsing/read", false, r -> read(r.required("id")));
        addAd("1", "绿色出行 骑行有礼", date(-DAY), date(30 * DAY), "5", s.url("/h5/activity"));
    }

    private synchronized JSONObject list() {
        for (JSONObject ad : ads) {
            ad.put("show_num", String.valueOf(reads(ad.getString("id"))));
        }
        return items(ads);
    }

    private synchronized JSONObject read(String id) {
        if (!reads.containsKey(id)) throw new Fail("no_data", "广告不存在");
        reads.put(id, reads.get(id) + 1);
        return null;
    }

    /** "yyyy-MM-dd HH:mm:ss", the text the app compares the ad's start and end with, this far from now. */
    public static String date(long fromNowMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNowMillis));
    }

    /** A nationwide ad of type "1" (image) or "2" (video), shown showTime seconds, linking to url ("" for none). */
    public synchronized String addAd(String type, String title, String start, String end, String showTime, String url) {
        String id = String.valueOf(reads.size() + 1);
        String fileName = "ad_" + id + ("2".equals(type) ? ".mp4" : ".png");
        String path = MEDIA + id + "/" + fileName;
        media.put(path, "2".equals(type) ? video() : image(id));
        JSONObject ad = new JSONObject(true);
        ad.put("id", id);
        ad.put("title", title);
        ad.put("type", type);
        ad.put("show_num", "0");
        ad.put("file_path", s.url(path));
        ad.put("file_name", fileName);
        ad.put("start", start);
        ad.put("end", end);
        ad.put("is_headquarters", "1");
        ad.put("show_time", showTime);
        ad.put("url", url);
        ads.add(ad);
        reads.put(id, 0);
        return id;
    }

    /** Takes the ad off the schedule; its file stays served for downloads already under way. */
    public synchronized void removeAd(String id) {
        ads.removeIf(ad -> id.equals(ad.getString("id")));
    }

    /** The ad's media as served. */
    public synchronized byte[] file(String id) {
        for (Map.Entry<String, byte[]> m : media.entrySet()) {
            if (m.getKey().startsWith(MEDIA + id + "/")) return m.getValue().clone();
        }
        return null;
    }

    /** Views the app reported for the ad. */
    public synchronized int reads(String id) {
        Integer n = reads.get(id);
        return n == null ? 0 : n;
    }

    /** The network drops the next media transfer after this many bytes. */
    public synchronized void dropNextTransferAfter(int bytes) {
        dropAfter = bytes;
    }

    /** GET of a media file: the whole file (200) or the part a Range header asks for (206, 416 past the end). */
    void serve(HttpExchange ex, String path) throws IOException {
        byte[] body;
        int drop;
        synchronized (this) {
            body = media.get(path);
            drop = dropAfter;
            dropAfter = -1;
        }
        if (body == null) {
            send(ex, 404, 0, 0, null, -1);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = RANGE.matcher(range == null ? "" : range.trim());
        int from = 0, to = body.length - 1, status = 200;
        if (m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                send(ex, 416, 0, 0, null, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        s.log("  Range: " + range + " -> " + status + " bytes " + from + "-" + to + "/" + body.length
                + (drop >= 0 ? " (connection drops after " + drop + " bytes)" : ""));
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".mp4") ? "video/mp4" : "image/png");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, status, from, to + 1, body, drop);
    }

    /** Sends body[from, to) with its length; a dropped transfer stops after drop bytes and leaves the rest unsent. */
    private static void send(HttpExchange ex, int status, int from, int to, byte[] body, int drop) throws IOException {
        ex.sendResponseHeaders(status, body == null ? -1 : to - from);
        if (body == null) return;
        OutputStream out = ex.getResponseBody();
        out.write(body, from, drop >= 0 ? Math.min(drop, to - from) : to - from);
        out.flush();
        if (drop < 0) out.close();
    }

    /** A 180x320 placeholder picture: a gradient in a colour of its own for each ad. */
    private static byte[] image(String id) {
        int hue = (id.hashCode() * 97) & 0xff;
        BufferedImage image = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 180; x++) {
                image.setRGB(x, y, (hue << 16) | ((y * 255 / 320) << 8) | (x * 255 / 180));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** An MP4 file's "ftyp" box and an empty "free" box padding it to 4 KB: no movie box, so nothing plays. */
    private static byte[] video() {
        byte[] b = new byte[4096];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0x0f, (byte) 0xe8, 'f', 'r', 'e', 'e'};
        System.arraycopy(head, 0, b, 0, head.length);
        return b;
    }
}
