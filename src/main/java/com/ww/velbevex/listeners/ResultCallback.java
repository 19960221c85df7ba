/*
 * Callback that reports a String result on success, or a cancellation.
 */
package com.ww.velbevex.listeners;

public interface ResultCallback {

    void onSuccess(String data);

    void onCancel();
}
