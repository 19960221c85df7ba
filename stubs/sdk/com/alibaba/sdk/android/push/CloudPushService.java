/* Stand-in for Alibaba cloud push's CloudPushService (outside code, not served by a registry): no push server; a stable local device id, and tag binding that sends nothing and answers success on the main looper. */
package com.alibaba.sdk.android.push;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class CloudPushService {
    private final String deviceId = UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString().replace("-", "");

    public String getDeviceId() {
        return deviceId;
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        String bound = TextUtils.join(",", tags);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(bound));
    }
}
