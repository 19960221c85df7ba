/*
 * Records a video with the system camera and hands back the path of a private copy. A caller
 * passes a ResultCallback to startForVideo, which keeps it in a static field and opens this
 * screen. initData launches the capture intent, onActivityResult copies the returned content into
 * the cache directory, and finishWith reports the path or a cancel before closing. The callback is
 * cleared as it is delivered, so it fires at most once per start.
 */
package com.ww.velbevex.activities.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.listeners.ResultCallback;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍摄视频：由系统相机录制，录好的视频复制到缓存目录，文件路径经 ResultCallback 返回
 */
public class CameraActivity extends BaseActivity {
    private static final int REQUEST_CODE_VIDEO = 1;
    /**
     * Static so the callback outlives the hop from startForVideo to the new activity instance;
     * only one can be pending, and a second start overwrites the first.
     */
    private static ResultCallback resultCallback;

    public static void startForVideo(Context context, ResultCallback callback) {
        resultCallback = callback;
        context.startActivity(new Intent(context, CameraActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // No installed app can record video, so this reports a cancel and closes instead of
        // starting an intent that nothing could handle.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finishWith(null);
        } else {
            startActivityForResult(intent, REQUEST_CODE_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The name carries the current time in milliseconds, so successive recordings get
            // distinct files in the cache directory.
            File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContentResolver().openInputStream(data.getData());
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read stops returning bytes at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // Set only after the whole copy has finished; any exception leaves path null, so
                // the caller gets onCancel instead of a partial file.
                path = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
        finishWith(path);
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
        }
    }

    private void finishWith(String path) {
        ResultCallback callback = resultCallback;
        resultCallback = null;
        if (callback != null) {
            if (path != null) {
                callback.onSuccess(path);
            } else {
                callback.onCancel();
            }
        }
        finish();
    }
}
