/*
 * Downloads startup-page images into a subfolder of the cache directory, resuming partial files.
 * startDownload packs a list of ImageBean into an intent, and IntentService then runs
 * onHandleIntent on its worker thread one intent at a time, fetching each image in turn through
 * downloadImage. An image is skipped when its file already has the expected size or when its path
 * would leave the cache folder. Otherwise the request asks only for the bytes past what is already
 * on disk and appends them.
 */
package com.ww.velbevex.ad;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ww.velbevex.bean.ad.ImageBean;
import com.ww.velbevex.config.AppConstants;
import com.ww.velbevex.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class StartupPageDownloadService extends IntentService {

    private static final String LOG_TAG = "StartupPage";

    public StartupPageDownloadService() {
        super("StartupPageDownloadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The extra is the Serializable list put in by startDownload; when it is absent the cast
        // gives null and nothing is downloaded.
        ArrayList<ImageBean> imageList = (ArrayList<ImageBean>) intent.getSerializableExtra("imageList");
        if (imageList != null) {
            for (ImageBean imageBean : imageList) {
                downloadImage(imageBean);
            }
        }
    }

    private void downloadImage(ImageBean imageBean) {
        // The image URL itself becomes the file name under the cache folder, so its slashes create
        // nested directories.
        String name = imageBean.getImageUrl();
        File imageDir = new File(getCacheDir() + AppConstants.startupPageCacheKey);
        File imageFile = new File(getCacheDir() + AppConstants.startupPageCacheKey + "/" + name);
        // Refuses any URL whose segments, such as .., resolve outside the folder; unlike
        // AdService's check, the folder itself never counts as inside.
        if (!isWithin(imageDir, imageFile)) {
            return;
        }
        // Example: with an expected size of 5000, a 2000-byte file resumes from byte 2000, a
        // 6000-byte file is deleted and fetched from byte 0, and a 5000-byte file is left alone.
        if (!(imageFile.exists() && imageFile.length() == imageBean.getFileSize())) { // 文件不存在或大小不符
            // 如果文件已经存在，但是文件比较大，则删除该文件，重新下载。
            if (imageFile.exists() && imageFile.length() > imageBean.getFileSize()) {
                imageFile.delete();
            }
            long startPos = imageFile.exists() ? imageFile.length() : 0;

            try {
                HttpURLConnection urlConn = openConnection2(imageBean, startPos);
                urlConn.connect();
                int responseCode = urlConn.getResponseCode();
                // A 206 is appended to the file. A 200 carries the whole image, so the partial bytes
                // are dropped first. Any other code leaves the file unchanged.
                if (HttpURLConnection.HTTP_OK == responseCode || HttpURLConnection.HTTP_PARTIAL == responseCode) {
                    if (HttpURLConnection.HTTP_OK == responseCode && startPos > 0) {
                        imageFile.delete();
                    }
                    writeStreamToFile(urlConn.getInputStream(), imageFile);
                }
                LogUtils.d(LOG_TAG, "download finish:" + imageBean.getImageUrl());
                urlConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isWithin(File base, File target) {
        try {
            return target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private HttpURLConnection openConnection2(ImageBean imageBean, long start) throws IOException {
        URL url = new URL(imageBean.getImageUrl());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(5000);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Range", "bytes=" + start + "-");
        return connection;
    }

    /**
     * Opens the file in append mode, so a 206 body continues the partial image, while after a 200
     * the freshly created empty file receives the whole body.
     */
    private void writeStreamToFile(InputStream inputStream, File file) throws IOException {
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(file, true);
        try {
            int len;
            byte[] bytes = new byte[2048];
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each ImageBean must be Serializable for the list to travel in the intent and be cast back in
     * onHandleIntent.
     */
    public static void startDownload(Context context, ArrayList<ImageBean> imageList) {
        Intent downloadIntent = new Intent(context, StartupPageDownloadService.class);
        downloadIntent.putExtra("imageList", imageList);
        context.startService(downloadIntent);
    }

}
