/*
 * The earlier name for ResponseCallback, which passes all three arguments straight through.
 */
package com.ww.velbevex.activities.callback;

import android.content.Context;

/**
 * Older name of ResponseCallback.
 */
public abstract class RequestResultCallback extends ResponseCallback {

    public RequestResultCallback(Context context, boolean showProgressOnStart, int requestCode) {
        super(context, showProgressOnStart, requestCode);
    }
}
