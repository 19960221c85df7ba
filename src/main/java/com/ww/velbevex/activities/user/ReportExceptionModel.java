/*
 * Submits a bicycle fault report with an optional photo through FeedbackApi.bicycleTrouble. The
 * response is passed through ResponseBeanFunc, then RxHelper.cutMain() and the lifecycle
 * transformer, before reaching the subscriber.
 */
package com.ww.velbevex.activities.user;

import android.text.TextUtils;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.FeedbackApi;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.ResponseBean;

import java.io.File;

import com.ww.http.listener.ProgressListener;
import ww.com.http.rx.RxHelper;

public class ReportExceptionModel extends BaseModel {

    public void bicycleTrouble(String bike, String common, String supplement, File image,
                               LifecycleTransformer rxLifecycle, HttpSubscriber<ResponseBean> subscriber) {
        // The first argument is sent as the fixed value "1" and the three middle arguments as
        // null. An empty supplement is sent as null, and the progress listener ignores upload
        // progress.
        FeedbackApi.bicycleTrouble("1", bike, common, TextUtils.isEmpty(supplement) ? null : supplement, null, null, null, image, new ProgressListener() {
            @Override
            public void onProgress(long currentBytesCount, long totalBytesCount, boolean done) {

            }
        }).map(new ResponseBeanFunc())
                .compose(RxHelper.<ResponseBean>cutMain()).compose(rxLifecycle).subscribe(subscriber);
    }
}
