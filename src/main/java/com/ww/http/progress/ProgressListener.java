package com.ww.http.progress;

/**
 * The upload listener under the name some callers import; it is a listener.ProgressListener.
 */
public interface ProgressListener extends com.ww.http.listener.ProgressListener {
}
