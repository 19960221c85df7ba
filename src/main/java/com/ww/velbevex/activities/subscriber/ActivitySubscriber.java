/*
 * Adds nothing to ProgressSubscriber; both constructor arguments go to it unchanged, so behavior
 * is entirely inherited.
 */
package com.ww.velbevex.activities.subscriber;

import android.content.Context;

/**
 * Older name of ProgressSubscriber.
 */
public abstract class ActivitySubscriber<T> extends ProgressSubscriber<T> {

    public ActivitySubscriber(Context context, boolean showProgressOnStart) {
        super(context, showProgressOnStart);
    }
}
