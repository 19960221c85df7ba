/*
 * Share callback that shows a toast for each outcome: success, failure or cancel.
 */
package com.ww.velbevex.listeners;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ww.velbevex.utils.ToastUtils;

/**
 * 描述: 第三方分享回调
 */

public abstract class ShareResultListener implements UMShareListener {

    /**
     * Start of a share does nothing; only the three end outcomes give feedback.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToast("分享取消");
    }
}
