package com.ww.http.listener;

/**
 * Download progress: onProgress(bytesRead, contentLength, done).
 */
public interface DownloadProgressListener extends ww.com.http.interfaces.DownloadProgressListener {
}
