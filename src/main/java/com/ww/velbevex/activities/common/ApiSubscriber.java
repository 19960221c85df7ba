/*
 * The earlier name for ProgressSubscriber, which passes the progress flag through unchanged.
 */
package com.ww.velbevex.activities.common;

import android.content.Context;

import com.ww.velbevex.activities.subscriber.ProgressSubscriber;

/**
 * Older name of ProgressSubscriber.
 */
public abstract class ApiSubscriber<T> extends ProgressSubscriber<T> {

    public ApiSubscriber(Context context, boolean showProgressOnStart) {
        super(context, showProgressOnStart);
    }
}
