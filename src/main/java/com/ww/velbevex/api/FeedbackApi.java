/*
 * Sends user feedback. One call is a bicycle fault report with location, an optional JPEG picture
 * and upload progress; the other is a free-text suggestion.
 */
package com.ww.velbevex.api;

import android.text.TextUtils;

import com.ww.http.core.HttpRequest;
import com.ww.http.listener.ProgressListener;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Observable;

public class FeedbackApi extends BaseApi {

    public static final Observable<ResponseBody> bicycleTrouble(String platformId, String qrcode, String type, String summary, String lat, String lon, String place, File file, ProgressListener progressListener) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("platform_id", platformId);
        httpRequest.addParameters("qrcode", qrcode);
        httpRequest.addParameters("type", type);
        httpRequest.addParameters("summary", summary);
        httpRequest.addParameters("lat", lat);
        httpRequest.addParameters("lon", lon);
        // An empty place is turned into null before it is handed to addParameters.
        httpRequest.addParameters("place", TextUtils.isEmpty(place) ? null : place);
        // Without a file, the report carries the text fields only.
        if (file != null) {
            httpRequest.addParametersJPG("picture", file);
        }
        // The listener is set even when it is null or no picture was attached.
        httpRequest.setUploadProgressListener(progressListener);
        return request(getActionUrl("/feedback/bicycleTrouble"), httpRequest);
    }

    public static final Observable<ResponseBody> suggest(String content) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("content", content);
        return request(getActionUrl("/feedback/suggest"), httpRequest);
    }
}
