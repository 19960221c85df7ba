/*
 * Receives the marquee message list for MapFragment and updates that fragment's package-visible
 * fields directly. A non-empty list is stored, formatted for the rotator, and turns on the dot on
 * tab 0; a null or empty list hides the marquee and turns the dot off.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.view.View;

import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.bean.msg.MsgBean;

import java.util.List;

import ww.com.core.Logger;

class MarqueeMessageCallback extends ProgressSubscriber<List<MsgBean>> {

    private final MapFragment fragment;

    MarqueeMessageCallback(MapFragment fragment, Context context, boolean showProgress) {
        super(context, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<MsgBean> msgList) {
        Logger.d("getMsgList >>> 获取滚动通知");
        if (msgList != null && !msgList.isEmpty()) {
            fragment.viewModule.mLlMarqueenContainer.setVisibility(View.VISIBLE);
            // Kept so a later marquee click can look up the link of the message being shown.
            fragment.messages = msgList;
            List<CharSequence> texts = fragment.formatMarqueeMessages(msgList);
            fragment.marqueeController.setTextList(texts);
            if (fragment.activity instanceof MainActivity) {
                ((MainActivity) fragment.activity).toggleDot(0, true);
            }
        } else {
            if (fragment.activity instanceof MainActivity) {
                ((MainActivity) fragment.activity).toggleDot(0, false);
            }
            fragment.viewModule.mLlMarqueenContainer.setVisibility(View.GONE);
        }
    }


}
