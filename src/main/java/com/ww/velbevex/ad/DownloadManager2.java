/*
 * Downloads ad files over HTTP with resume support, one file at a time. submit wraps each
 * UrlPathBean in a DownloadTask and queues it on a single static worker thread shared by every
 * instance, so tasks run in submission order. A task first asks the listener for saved sizes and
 * reports onStart. It then reconciles those sizes with the file on disk, requests the remaining
 * bytes with a Range header and appends them, reporting each chunk and the end through the
 * listener. The two static helpers read and log response headers.
 */
package com.ww.velbevex.ad;

import com.ww.velbevex.bean.ad.UrlPathBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import ww.com.core.Logger;

public class DownloadManager2 {

    /**
     * Static and single-threaded, so every instance feeds the same queue and only one download
     * runs at a time; threads are named AdThread#1, AdThread#2 and so on.
     */
    private static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        AtomicInteger threadCounter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AdThread#" + threadCounter.incrementAndGet());
        }
    });

    private DownloadListener listener;

    public DownloadManager2(DownloadListener l) {
        listener = l;
    }

    public void submit(List<UrlPathBean> pathBeanList) {
        if (pathBeanList != null) {
            for (UrlPathBean bean : pathBeanList) {
                EXECUTOR.execute(new DownloadTask(bean, listener));
            }
        }
    }

    public void submit(UrlPathBean bean) {
        if (bean != null) {
            EXECUTOR.execute(new DownloadTask(bean, listener));
        }
    }

    public void onDestroy() {
    }

    public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
        Map<String, String> header = new LinkedHashMap<String, String>();
        // Walks header indexes until getHeaderField returns null; index 0 is normally the status
        // line, whose key is null, so it is stored under a null map key.
        for (int i = 0; ; i++) {
            String value = http.getHeaderField(i);
            if (value == null) break;
            header.put(http.getHeaderFieldKey(i), value);
        }
        return header;
    }

    public static void printResponseHeader(HttpURLConnection http) {
        Map<String, String> header = getHttpResponseHeader(http);
        for (Map.Entry<String, String> entry : header.entrySet()) {
            // A null key, such as the status line's, is printed as the bare value.
            String key = entry.getKey() != null ? entry.getKey() + ":" : "";
            Logger.d(key + entry.getValue());
        }
    }

    class DownloadTask implements Runnable {

        UrlPathBean bean;
        File file;
        DownloadListener listener;

        public DownloadTask(UrlPathBean bean, DownloadListener listener) {
            this.bean = bean;
            // The target file is fixed from the path the bean had when it was submitted.
            this.file = new File(bean.getPath());
            this.listener = listener;
        }

        @Override
        public void run() {
            // Any failure, including a missing content length, is logged and ends only this task;
            // the queue then moves on to the next one.
            try {
                prepare();
                downloadFile(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logEnd();
        }

        private void prepare() {
            // 读取本地配置
            bean = listener.gainUrlPathCache(bean);
            listener.onStart(bean);
        }

        /**
         * The bean argument is this.bean as read by run after prepare, so here both names refer to
         * the same object.
         */
        private void downloadFile(UrlPathBean bean) throws IOException {
            if (this.bean == null) {
                throw new NullPointerException();
            }
            // 文件不存在，当作全新的
            if (!file.exists()) {
                this.bean.setFileSize(0);
                this.bean.setDownloadSize(0);
            } else {
                long fileSize = file.length();
                // 文件大小与记录不符
                if (fileSize > this.bean.getFileSize() || fileSize != this.bean.getDownloadSize()) {
                    file.delete();
                    this.bean.setFileSize(0);
                    this.bean.setDownloadSize(0);
                }
            }
            // 下载完成了
            if (this.bean.getFileSize() == bean.getDownloadSize() && this.bean.getFileSize() > 0) {
                return;
            }
            if (this.bean.getDownloadSize() > bean.getFileSize() && file.exists()) {
                if (file.delete()) {
                    this.bean.setFileSize(0);
                } else {
                    return;
                }
            }
            HttpURLConnection urlConn = (HttpURLConnection) (new URL(this.bean.getUrl()).openConnection());
            try {
                urlConn.setRequestMethod("GET");
                urlConn.setConnectTimeout(5000);
                urlConn.setRequestProperty("Connection", "Keep-Alive");
                // Asks for everything from the first missing byte; with a downloadSize of 0 this
                // is bytes=0-, the whole file.
                urlConn.setRequestProperty("Range", "bytes=" + (this.bean.getDownloadSize() > 0 ? this.bean.getDownloadSize() : 0) + "-");
                urlConn.connect();
                printResponseHeader(urlConn);
                int responseCode = urlConn.getResponseCode();
                if ((HttpURLConnection.HTTP_OK == responseCode || HttpURLConnection.HTTP_PARTIAL == responseCode)) {
                    // A 200 carries the whole body, so earlier bytes are dropped and it starts fresh.
                    if (HttpURLConnection.HTTP_OK == responseCode && this.bean.getDownloadSize() > 0) {
                        file.delete();
                        this.bean.setDownloadSize(0);
                    }
                    // On a fresh download the total comes from Content-Length, while a resumed 206
                    // keeps the stored fileSize. A missing or non-positive length throws, and the
                    // task stops before writing.
                    if (this.bean.getDownloadSize() <= 0) {
                        int length = urlConn.getContentLength();
                        if (length > 0) {
                            bean.setFileSize(length);
                        } else {
                            throw new RuntimeException("");
                        }
                    }
                }
                writeResponse(urlConn, file, bean, listener);
            } finally {
                urlConn.disconnect();
            }
        }

        /**
         * Opens the file in append mode, so on resume the new bytes land after the ones already
         * kept.
         */
        private void writeResponse(HttpURLConnection urlConn, File file, UrlPathBean bean, DownloadListener listener) throws IOException {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            InputStream inputStream = urlConn.getInputStream();
            FileOutputStream outputStream = new FileOutputStream(file, true);
            try {
                int len;
                byte[] bytes = new byte[2048];
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                    // downloadSize grows by each chunk's length, and onDownloading runs after
                    // every chunk of up to 2048 bytes.
                    bean.setDownloadSize(bean.getDownloadSize() + len);
                    listener.onDownloading(bean);
                }
            } catch (Exception e) {
                // A read or write error is only logged; onFinish still runs with the partial
                // downloadSize, and the next attempt resumes from there.
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            listener.onFinish(this.bean);
        }


        private void logEnd() {
            Logger.d("down end: " + bean);
        }
    }

}
