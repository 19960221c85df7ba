/*
 * Handler tied to the main looper. DownloadResponseBody sends it progress messages from network
 * threads, and it passes current bytes, total bytes and the done flag to the listener on the main
 * thread. Only message code 1 is handled; other codes go to Handler's default.
 */
package com.ww.http.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ww.http.bean.Progress;
import com.ww.http.listener.DownloadProgressListener;

import java.lang.ref.WeakReference;

/**
 * Delivers download progress to the listener on the main thread.
 */
class DownloadProgressHandler extends Handler {
    /**
     * Held weakly, so messages that arrive after the listener has been collected are dropped
     * silently.
     */
    private final WeakReference<DownloadProgressListener> listenerRef;

    public DownloadProgressHandler(DownloadProgressListener progressListener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(progressListener);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadProgressListener progressListener = listenerRef.get();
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
