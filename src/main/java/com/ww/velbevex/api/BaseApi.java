/*
 * Shared plumbing for every endpoint class here. getActionUrl joins the server root with an action
 * path. request attaches the headers from getHeader, forces POST and wraps the send in an
 * Observable created with Observable.create, whose body runs again on each subscription, on the
 * subscribing thread. A successful response's Date header is compared with the local clock, and
 * the gap in minutes is stored on the application object. Failures surface as NetworkException
 * codes or as the raised exception.
 */
package com.ww.velbevex.api;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.utils.AesCipher;
import com.ww.http.HttpClient;
import com.ww.http.core.HttpRequest;
import com.ww.http.exception.NetworkException;

import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

import ww.com.core.Logger;
import ww.com.core.util.Base64Utils;
import ww.com.core.util.DeviceUtils;
import ww.com.http.core.RequestMethod;

public class BaseApi {
    private static final String BASE_URL = "https://server.example";
    /**
     * Header name for the login token. request removes this key when removeAuthToken is set.
     */
    private static final String TOKEN_KEY = "APP_TOKEN";

    /**
     * The server named by the system property velbevex.server, else BASE_URL; read on each request.
     */
    private static String baseUrl() {
        return System.getProperty("velbevex.server", BASE_URL);
    }

    /**
     * Plain concatenation, so action must begin with a slash, as in "/news/list", to form a valid
     * path after the root.
     */
    public static final String getActionUrl(String action) {
        return String.format("%s%s", baseUrl(), action);
    }

    /**
     * action is the path relative to the server root. It is joined to a fixed prefix with a comma,
     * AES-encrypted with the fixed key and IV, then Base64-encoded into APP_AUTH.
     */
    public static Map<String, String> getHeader(String action) {
        Map<String, String> map = new HashMap<>();
        try {
            String val = "YOUR_AUTH_PREFIX" + "," + action;
            AesCipher aesCipher = new AesCipher("YOUR_AES_IV", "YOUR_AES_KEY");
            String encryptVal = aesCipher.encrypt(val);
            String base64String = Base64Utils.encode(encryptVal);
            map.put("APP_AUTH", base64String);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("APP_AUTH_IV", "YOUR_AES_IV");
        map.put("APP_VERSION", DeviceUtils.getAppVer(BaseApplication.getInstance()));
        map.put("DEVICE_UUID", DeviceUtils.getDeviceId(BaseApplication.getInstance()));
        map.put("DEVICE_MODEL", "2");
        map.put("DEVICE_VERSION", DeviceUtils.getPhoneModel());
        // When the push service returns null, the header is an empty string, so the key is present
        // either way.
        map.put("DEVICE_TOKEN", PushServiceFactory.getCloudPushService() == null ? "" : PushServiceFactory.getCloudPushService().getDeviceId());
        String token = BaseApplication.getInstance().getToken();
        // The token header is added only when a non-empty token is stored.
        if (!TextUtils.isEmpty(token)) {
            map.put(TOKEN_KEY, token);
        }
        return map;
    }

    protected static Observable<ResponseBody> request(String url, HttpRequest httpRequest) {
        return request(url, httpRequest, false);
    }

    /**
     * removeAuthToken drops only the token entry after getHeader built the map. The other headers
     * are kept.
     */
    protected static Observable<ResponseBody> request(String url, HttpRequest httpRequest, boolean removeAuthToken) {
        httpRequest.setBaseUrl(url);
        // Removing the current root leaves just the action path, such as "/coupon/list", which is
        // what getHeader encrypts.
        Map<String, String> header = getHeader(url.replace(baseUrl(), ""));
        if (removeAuthToken) {
            header.remove(TOKEN_KEY);
        }
        for (String key : header.keySet()) {
            httpRequest.addHeaders(key, header.get(key));
        }
        // Every call from these classes goes out as POST, whatever parameters it carries.
        httpRequest.setRequestMethod(RequestMethod.POST);
        return executeRequest(httpRequest);
    }

    private static Observable<ResponseBody> executeRequest(final HttpRequest httpRequest) {

        return Observable.create(new Observable.OnSubscribe<ResponseBody>() {
            @Override
            public void call(Subscriber<? super ResponseBody> subscriber) {
                // Skips the network call entirely when the subscriber unsubscribed before this
                // ran.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    // call.execute blocks, so the I/O happens on whichever thread subscribed.
                    Call call = HttpClient.getInstance().requestCall(httpRequest);
                    Response response = call.execute();
                    // A response that is not successful is closed and reported as NetworkException
                    // 102, and its body is discarded.
                    if (response == null || !response.isSuccessful()) {
                        if (response != null) {
                            response.close();
                        }
                        subscriber.onError(new NetworkException(102));
                    } else {
                        Headers headers = response.headers();
                        if (headers != null) {
                            Date serverTime = headers.getDate("Date");
                            if (serverTime != null) {
                                long localTime = System.currentTimeMillis();
                                // difference between server and local clock, in minutes
                                int timeGap = (int) (((serverTime.getTime() - localTime) / 1000 / 60));
                                Logger.d("time gap:" + timeGap);
                                BaseApplication.getInstance().saveSystemTimeGap(timeGap);
                            }
                        }
                        // The body is passed on unread, so consuming and closing it is left to the
                        // subscriber.
                        subscriber.onNext(response.body());
                    }
                } catch (Exception e) {
                    // Socket timeouts become NetworkException 103. Any other exception is passed
                    // through unchanged.
                    if (e instanceof SocketTimeoutException) {
                        subscriber.onError(new NetworkException(103));
                    } else {
                        subscriber.onError(e);
                    }
                }
                subscriber.onCompleted();
            }
        });
    }


}
