/*
 * Delivers a single string on success, or a code and message on failure.
 */
package com.velbevex.meiqiasdk.listener;

/**
 * 请求的结果为单个字符串
 */
public interface OnStringListener extends BaseCallback {
    void onSuccess(String string);
}
