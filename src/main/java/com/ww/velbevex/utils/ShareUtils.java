/*
 * Starts sharing in two ways. The first three share overloads pack a URL, title and description
 * into a ShareResponse and hand it to WWShareActivity. The last overload builds a ShareAction
 * itself and sends the link straight to one platform, reporting through a caller-supplied
 * listener.
 */
package com.ww.velbevex.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.share.WWShareActivity;
import com.ww.velbevex.bean.ShareResponse;

public class ShareUtils {
    public static final int SHARE_REQUEST_CODE = 1001;

    /**
     * Uses startForResult with requestCode, while the type overload below calls start and passes
     * no request code.
     */
    public static void share(Activity activity, String shareUrl, String title, String content, int requestCode) {
        ShareResponse shareResponse = new ShareResponse();
        shareResponse.setTarget_url(shareUrl);
        shareResponse.setDescription(content);
        shareResponse.setTitle(title);
        WWShareActivity.startForResult(activity, shareResponse, requestCode);
    }

    public static void share(Activity activity, String shareUrl, String title, String content, boolean isCanGetRedPoint) {
        // Fixes the type at 2 and passes isCanGetRedPoint through unchanged to the overload below.
        share(activity, shareUrl, title, content, 2, isCanGetRedPoint);
    }

    public static void share(Activity activity, String shareUrl, String title, String content, int type, boolean isCanGetRedPoint) {
        ShareResponse shareResponse = new ShareResponse();
        shareResponse.setTarget_url(shareUrl);
        shareResponse.setTitle(title);
        shareResponse.setDescription(content);
        shareResponse.setType(type);
        WWShareActivity.start(activity, shareResponse, isCanGetRedPoint);
    }

    /**
     * type selects the platform: 0 gives SHARE_MEDIA.WEIXIN, 1 gives WEIXIN_CIRCLE and 2 gives
     * SINA, and any other value keeps the WEIXIN default set on the next line.
     */
    public static void share(Activity activity, int type, String url, Bitmap bitmap, String title, String description, UMShareListener
            umShareListener) {
        ShareAction shareAction = new ShareAction(activity);
        SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;
        if (type == 0) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (type == 1) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (type == 2) {
            shareMedia = SHARE_MEDIA.SINA;
        }
        shareAction.setPlatform(shareMedia);
        UMWeb umWeb = new UMWeb(url);
        // A null or empty title falls back to the app_name string, so the shared link always has a
        // title.
        if (TextUtils.isEmpty(title)) {
            umWeb.setTitle(activity.getString(R.string.app_name));
        } else {
            umWeb.setTitle(title);
        }
        umWeb.setDescription(description);
        // When the caller passes no bitmap, the thumbnail is decoded from the ic_share_bg
        // drawable, so the web card always gets an image.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_bg);
        }
        umWeb.setThumb(new UMImage(activity, bitmap));
        shareAction.withMedia(umWeb);
        shareAction.setCallback(umShareListener);
        shareAction.share();
    }
}
