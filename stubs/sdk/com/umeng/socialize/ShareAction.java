/* Stand-in for Umeng share's ShareAction (outside code, not served by a registry): sends nothing anywhere; share() logs what would be shared and reports onStart, then onResult (or the outcome a test set with setNextOutcome), on the main looper. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb media;
    private UMShareListener callback;
    /** "result", "cancel" or "error" for the next share (test hook); then back to "result". */
    private static String nextOutcome = "result";

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public static void setNextOutcome(String outcome) {
        nextOutcome = outcome;
    }

    public void share() {
        final String outcome = nextOutcome;
        nextOutcome = "result";
        Log.d("ShareAction", "share to " + platform + ": " + (media != null ? media : text));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onStart(platform);
                if ("cancel".equals(outcome)) callback.onCancel(platform);
                else if ("error".equals(outcome)) callback.onError(platform, new Exception("分享失败"));
                else callback.onResult(platform);
            }
        });
    }
}
