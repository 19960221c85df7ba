/*
 * Reports a send outcome with the message itself; failure carries its own code and description.
 */
package com.velbevex.meiqiasdk.listener;

import com.velbevex.meiqiasdk.model.ChatMessage;

/**
 * 消息发送监听
 */
public interface OnMessageSendListener {
    void onSuccess(ChatMessage message, int type);

    void onFailure(ChatMessage message, int code, String desc);
}
