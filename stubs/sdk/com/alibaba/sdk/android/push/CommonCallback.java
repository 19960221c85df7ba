/* Stand-in for Alibaba cloud push's CommonCallback (outside code, not served by a registry): the result of a push service request. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
