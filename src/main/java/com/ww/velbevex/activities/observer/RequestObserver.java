/*
 * Adds no behavior of its own; a subclass written against this name gets ProgressSubscriber's
 * handling through the same two constructor arguments.
 */
package com.ww.velbevex.activities.observer;

import android.content.Context;

import com.ww.velbevex.activities.subscriber.ProgressSubscriber;

/**
 * Older name of ProgressSubscriber.
 */
public abstract class RequestObserver<T> extends ProgressSubscriber<T> {

    public RequestObserver(Context context, boolean showProgressOnStart) {
        super(context, showProgressOnStart);
    }
}
