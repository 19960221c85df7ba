/*
 * Shared failure callback with an error code and message for the listeners that extend it.
 */
package com.velbevex.meiqiasdk.listener;

public interface BaseCallback {
    void onFailure(int code, String message);
}
