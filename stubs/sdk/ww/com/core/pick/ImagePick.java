/* Stand-in for the maker's core library ww.com.core (not served by any registry): picks one image from the gallery and hands back a file path. */
package ww.com.core.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import ww.com.core.exception.StorageSpaceException;
import ww.com.core.utils.BitmapUtils;

public class ImagePick {
    private static final int REQUEST_ALBUM = 7001;

    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickListener listener;
    private boolean crop = true;

    public interface OnImagePickListener {
        void onSinglePath(String path);

        void onMultiPaths(ArrayList<String> paths);
    }

    private ImagePick(Activity activity, Fragment fragment, OnImagePickListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    public static ImagePick init(Activity activity, OnImagePickListener listener) {
        return new ImagePick(activity, null, listener);
    }

    public static ImagePick init(Fragment fragment, OnImagePickListener listener) {
        return new ImagePick(null, fragment, listener);
    }

    /** With crop on (the default) the picked image is cut to its centre square. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void startAlbumSingle(boolean localOnly) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_LOCAL_ONLY, localOnly);
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_ALBUM);
        } else {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) throws StorageSpaceException {
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Context context = fragment != null ? fragment.getActivity() : activity;
        Uri uri = data.getData();
        try {
            String path;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                path = newCacheFile(context).getPath();
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(path)) {
                    if (in == null) throw new IOException("no stream: " + uri);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
            if (crop) {
                path = cropSquare(context, path);
            }
            listener.onSinglePath(path);
        } catch (IOException e) {
            e.printStackTrace();
            throw new StorageSpaceException("图片保存失败，请检查存储空间");
        }
    }

    private static String cropSquare(Context context, String path) throws IOException {
        Bitmap bitmap = PickImageUtils.getBitmapFromFile(path, 720, 720);
        if (bitmap == null) throw new IOException("not an image: " + path);
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = newCacheFile(context);
        BitmapUtils.saveBmpToSdCard(square, file);
        return file.getPath();
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "img_pick");
    }

    private static File newCacheFile(Context context) throws IOException {
        File dir = cacheDir(context);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        return File.createTempFile("pick_", ".jpg", dir);
    }

    public static void clearImgCache(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
