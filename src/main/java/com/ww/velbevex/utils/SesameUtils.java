package com.ww.velbevex.utils;

import android.app.Activity;

import com.ww.velbevex.bean.event.SesameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 芝麻信用授权. The Sesame credit service (Alipay) is outside code that this build does not have,
 * so no authorisation can be granted: the result is always "not authorised", an event without an
 * auth code, which the receivers ignore.
 */
public class SesameUtils {

    public static void startVerify(Activity activity, String authUrl) {
        ToastUtils.showToast("芝麻信用授权暂不可用");
        EventBus.getDefault().post(new SesameEvent(null, null, null));
    }
}
