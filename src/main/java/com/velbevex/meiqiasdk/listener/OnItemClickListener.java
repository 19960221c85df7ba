/*
 * Handles an item tap, given the conversation activity, an Intent and the item's string value.
 */
package com.velbevex.meiqiasdk.listener;

import android.content.Intent;

import com.velbevex.meiqiasdk.activity.MQConversationActivity;

public interface OnItemClickListener {
    void onClick(MQConversationActivity activity, Intent intent, String value);
}
