/*
 * Reports download progress, then either the finished file or a failure.
 */
package com.velbevex.meiqiasdk.listener;

import java.io.File;

/**
 * 下载监听
 */
public interface OnFileDownloadListener extends BaseCallback {
    void onProgress(int progress);

    void onSuccess(File apkFile);
}
