package com.ww.http.listener;

import ww.com.http.interfaces.UploadProgressListener;

/**
 * Upload progress: onProgress(bytesWritten, contentLength, done), as UploadProgressListener.
 */
public interface ProgressListener extends UploadProgressListener {
}
