/*
 * Signals success with no data, or failure with a code and message.
 */
package com.velbevex.meiqiasdk.listener;

public interface OnSimpleSuccessListener extends BaseCallback {
    void onSuccess();
}
