/* Stand-in for Alibaba cloud push's PushServiceFactory (outside code, not served by a registry): hands out the one local push service. */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
