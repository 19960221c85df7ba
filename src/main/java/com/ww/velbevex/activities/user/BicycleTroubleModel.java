/*
 * Sends a bicycle fault report to the server and hands the result to the caller's subscriber. The
 * short overload forwards to the full one with a fixed qrCode of "1". The full one turns the
 * optional location into two strings and drops an empty description. It then uploads through
 * FeedbackApi, unwraps the response body, applies cutMain and then the caller's lifecycle
 * transformer, and subscribes.
 */
package com.ww.velbevex.activities.user;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.FeedbackApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.http.progress.ProgressListener;
import com.ww.http.rx.RxSchedulers;

import java.io.File;

public class BicycleTroubleModel extends ApiModel {

    public void bicycleTrouble(String bikeNo, String troubles, String desc, LatLng latLng, String phone, File photo
            , LifecycleTransformer event, ProgressSubscriber<ResponseBean> subscriber) {
        // The caller's arguments are passed through unchanged; only the leading "1" is added.
        bicycleTrouble("1", bikeNo, troubles, desc, latLng, phone, photo, event, subscriber);
    }

    @Deprecated
    public void bicycleTrouble(String qrCode, String bikeNo, String troubles, String desc, LatLng latLng, String phone, File photo
            , LifecycleTransformer event, ProgressSubscriber<ResponseBean> subscriber) {
        // Both coordinates stay null when no location is given, so the request carries no position
        // at all rather than zeros.
        String latitude = null, longitude = null;
        if (latLng != null) {
            latitude = String.valueOf(latLng.latitude);
            longitude = String.valueOf(latLng.longitude);
        }
        // A null or empty description is sent as null. The progress listener ignores upload
        // progress, so the subscriber sees only the final ResponseBean.
        FeedbackApi.bicycleTrouble(qrCode, bikeNo, troubles, TextUtils.isEmpty(desc) ? null : desc, latitude
                , longitude, phone, photo, new ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                    }
                }).map(new ResponseBodyFunc()).compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(event).subscribe(subscriber);
    }
}
