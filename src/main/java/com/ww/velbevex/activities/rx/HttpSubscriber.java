/*
 * Adds nothing to ProgressSubscriber; subclasses using this name pass the context and the
 * show-progress flag straight through to it.
 */
package com.ww.velbevex.activities.rx;

import android.content.Context;

import com.ww.velbevex.activities.subscriber.ProgressSubscriber;

/**
 * Older name of ProgressSubscriber.
 */
public abstract class HttpSubscriber<T> extends ProgressSubscriber<T> {

    public HttpSubscriber(Context context, boolean showProgressOnStart) {
        super(context, showProgressOnStart);
    }
}
