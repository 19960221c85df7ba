/*
 * Callbacks through which DownloadTask loads saved progress for a file and reports its start, each
 * chunk and its end.
 */
package com.ww.velbevex.ad;

import com.ww.velbevex.bean.ad.UrlPathBean;

public interface DownloadListener {

    /**
     * 获取文件下载缓存信息
     */
    UrlPathBean gainUrlPathCache(UrlPathBean bean);

    void onStart(UrlPathBean bean);

    void onDownloading(UrlPathBean bean);

    void onFinish(UrlPathBean bean);
}
