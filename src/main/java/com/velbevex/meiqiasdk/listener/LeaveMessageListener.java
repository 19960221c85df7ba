/*
 * Single callback fired when the leave-message option is tapped.
 */
package com.velbevex.meiqiasdk.listener;

public interface LeaveMessageListener {
    /**
     * 点击留言时触发
     */
    void onClickLeaveMessage();
}
