/*
 * Sizing and clearing share cacheDirs, which lists the internal cache directory plus the external
 * one when it exists. Sizing walks each tree recursively and adds up file lengths. Clearing runs
 * on an io thread and deletes the children of each root while keeping the roots. It reports one
 * Boolean through the caller's Action1 on the main thread, whether deletion finished or threw.
 */
package com.ww.velbevex.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Size and clearing of the app's cache directories (internal and external), which hold the image
 * caches and the startup page images.
 */
public class CacheUtils {

    public static long getTotalCacheSize(Context context) {
        long size = 0;
        // A directory adds no length of its own, because sizeOf only sums what lies beneath it.
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return size;
    }

    public static String getTotalCacheSizeStr(Context context) {
        return Formatter.formatFileSize(context, getTotalCacheSize(context));
    }

    /**
     * Deletes the cache contents on a background thread; the result (true when all is gone) comes
     * back on the main thread.
     */
    public static void clearCache(final Context context, final Action1<Boolean> result) {
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean cleared = true;
                for (File dir : cacheDirs(context)) {
                    // listFiles is null for a root that is missing or unreadable; such a root is
                    // skipped and does not make the result false.
                    File[] children = dir.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            // With &=, one failed top-level entry makes the result false, but the
                            // loop still deletes the remaining entries.
                            cleared &= delete(child);
                        }
                    }
                }
                return cleared;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception thrown during deletion is reported as false, so the
                        // caller's Action1 is called once in either case.
                        result.call(false);
                    }
                });
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available; then only the
        // internal cache is used.
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so recursion stops there and the file's own
        // length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Results for nested entries are ignored. A directory that still holds something
                // cannot be deleted, so the outer file.delete() reports the failure.
                delete(child);
            }
        }
        return file.delete();
    }
}
