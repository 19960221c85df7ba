/*
 * A dialog fragment that downloads an update APK with the system DownloadManager and logs its
 * progress. newInstance stores the URL in the arguments. initData creates the handler, the
 * manager, the completion receiver and the content observer, registers the receiver and enqueues
 * the download. The content observer watches the downloads provider only between onResume and
 * onPause; each change queries the stored download id and logs bytes and status. onDestroy
 * unregisters the completion receiver, which only logs the finished id.
 */
package com.ww.velbevex.activities.version;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseDialogFragment;

import java.util.Arrays;

import ww.com.core.Logger;

/**
 * 更新下载管理类
 */

public class VerDownloadFragment extends BaseDialogFragment {
    /**
     * Registered on the activity in initData and set to null in onDestroy, so the receiver is
     * unregistered at most once.
     */
    DownloadCompleteReceiver receiver;
    DownloadObserver observer;
    DownloadManager downloadManager;
    /**
     * Must be assigned before a DownloadObserver is built, because its constructor passes this
     * handler to super.
     */
    private Handler handler;
    /**
     * -1 means nothing has been enqueued yet, and logProgress skips the query in that case.
     */
    private long downloadId = -1;
    private static Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_download_apk;
    }

    @Override
    protected void initData() {
        // The handler is created first because the DownloadObserver constructor below reads it.
        handler = new Handler();
        downloadManager = (DownloadManager) getContext().getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        observer = new DownloadObserver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(receiver, intentFilter);//注册广播接收器
        // The URL comes from the "url" argument that newInstance puts in the bundle.
        startDownload(getArguments().getString("url"));
    }


    @Override
    public void onResume() {
        super.onResume();
        // notifyForDescendants is true, so a change to any single download row under this URI also
        // triggers onChange. The observer stays registered only while the fragment is resumed.
        getActivity().getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // null check together with clearing the field prevents a second unregister.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
    //下载更新
    private void startDownload(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));//创建请求
        /**设置文件存储的位置**/
        request.setDestinationInExternalPublicDir("VelbeVex", "VelbeVex.apk");
        request.setTitle(getString(R.string.app_name));
        //不在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // The request is limited to Wi-Fi, so on other networks DownloadManager waits instead of
        // downloading.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");
        // The id returned by enqueue is kept for the later progress queries in getBytesAndStatus.
        downloadId = downloadManager.enqueue(request);//启动下载
    }

    //输出下载进度
    private void logProgress() {
        if (downloadId != -1) {
            Logger.d("updateView:" + Arrays.toString(getBytesAndStatus(downloadId)));
        }
    }
    /**
     * 根据ID查询下载信息
     */
    public int[] getBytesAndStatus(long downloadId) {
        // Slot 0 holds the bytes downloaded, slot 1 the total size and slot 2 the status. If no
        // row matches the id, the defaults -1, -1 and 0 are returned unchanged.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        // The finally block closes the cursor even when getColumnIndexOrThrow throws.
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                System.out.println("COLUMN_LOCAL_URI:" + c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public static VerDownloadFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString("url", url);
        VerDownloadFragment fragment = new VerDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each completion broadcast reaches this receiver, not only the one for downloadId.
            // Its id is logged, with -1 when the extra is missing.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Logger.d("download success completeDownloadId: " + completeDownloadId);
        }

    }

    class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            // Change notifications are delivered through the fragment's handler.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each change under the downloads URI logs the current bytes, total and status of this
            // fragment's download.
            logProgress();
        }
    }
}
