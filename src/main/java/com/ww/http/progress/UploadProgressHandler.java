/*
 * Handler tied to the main looper. UploadRequestBody sends it progress messages while writing, and
 * it passes current bytes, total bytes and the done flag to the listener on the main thread. Only
 * code 1 is handled.
 */
package com.ww.http.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ww.http.bean.Progress;
import com.ww.http.listener.ProgressListener;

import java.lang.ref.WeakReference;

/**
 * Delivers upload progress to the listener on the main thread.
 */
class UploadProgressHandler extends Handler {
    /**
     * A weak reference, so a collected listener just stops getting progress.
     */
    private final WeakReference<ProgressListener> listenerRef;

    public UploadProgressHandler(ProgressListener progressListener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(progressListener);
    }

    @Override
    public void handleMessage(Message msg) {
        ProgressListener progressListener = listenerRef.get();
        switch (msg.what) {
            case 1:
                if (progressListener != null) {
                    Progress progress = (Progress) msg.obj;
                    progressListener.onProgress(progress.currentBytes, progress.totalBytes, progress.done);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
