/*
 * On success receives the config, robot greeting and message list together; failure comes through
 * BaseCallback.
 */
package com.velbevex.meiqiasdk.listener;

import com.velbevex.meiqiasdk.model.ChatMessage;
import com.velbevex.meiqiasdk.model.ConfigInfo;

import java.util.List;

public interface OnDataSuccessListener extends BaseCallback {
    void onSuccess(ConfigInfo configInfo, String robotGreeting, List<ChatMessage> messageList);
}
