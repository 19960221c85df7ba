/*
 * Receives a list of chat messages on success, or a code and message on failure.
 */
package com.velbevex.meiqiasdk.listener;

import com.velbevex.meiqiasdk.model.ChatMessage;

import java.util.List;

public interface OnListListener extends BaseCallback {

    void onSuccess(List<ChatMessage> messageList);
}
