package com.ww.velbevex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.system.VersionInfoBean;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Version check against the server's version_info (system config), browser and phone intents,
 * bitmaps from strings, and the bike code inside a scanned QR url.
 */
public class VersionUtils {

    /**
     * Query parameter of the app's QR url that holds the bike code, e.g. https://host/b?code=123456.
     */
    private static final String QR_CODE_PARAM = "code";

    private static VersionInfoBean versionInfo() {
        SystemConfigBean config = BaseApplication.getInstance().getSystemConfigBean();
        return config == null ? null : config.version_info;
    }

    public static String getNewVer() {
        VersionInfoBean info = versionInfo();
        return info == null ? null : info.version;
    }

    public static String getNewVerDownUrl() {
        VersionInfoBean info = versionInfo();
        return info == null ? null : info.download_url;
    }

    /**
     * True when the server names a version above this app's versionName (compared number by
     * number: "1.10.0" is above "1.9.2").
     */
    public static boolean isNewVer(Context context) {
        String newVer = getNewVer();
        if (TextUtils.isEmpty(newVer)) {
            return false;
        }
        String currVer = ww.com.core.utils.AppUtils.getAppVer(context);
        String[] news = newVer.trim().split("\\.");
        String[] currs = (currVer == null ? "" : currVer.trim()).split("\\.");
        for (int i = 0; i < Math.max(news.length, currs.length); i++) {
            int diff = versionPart(news, i) - versionPart(currs, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public static void startBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以打开链接的浏览器");
        }
    }

    public static void callPhone(Context context, String phone) {
        ActivityNavigator.makeCall(context, phone);
    }

    /**
     * The bike code of a QR url of the app (the "code" parameter of an http(s) url); any other
     * text comes back unchanged, so a plain code stays as it is.
     */
    public static String getScanCodeByUrl(String url) {
        if (url == null || !url.matches("(?i)https?://.*")) {
            return url;
        }
        String code = Uri.parse(url.trim()).getQueryParameter(QR_CODE_PARAM);
        return TextUtils.isEmpty(code) ? url : code;
    }

    /**
     * Bitmap from a base64 image (with or without a "data:image/...;base64," prefix) or from an
     * http(s) url (fetched within 3 s); null when it cannot be read.
     */
    public static Bitmap stringToBitmap(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        if (string.matches("(?i)https?://.*")) {
            return download(string);
        }
        try {
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * As stringToBitmap(String), scaled to width x height.
     */
    public static Bitmap stringToBitmap(String string, int width, int height) {
        Bitmap bitmap = stringToBitmap(string);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static Bitmap download(final String url) {
        FutureTask<Bitmap> task = new FutureTask<>(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                InputStream in = new URL(url).openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        });
        new Thread(task).start();
        try {
            return task.get(3, TimeUnit.SECONDS);
        } catch (Exception e) {
            task.cancel(true);
            return null;
        }
    }
}
