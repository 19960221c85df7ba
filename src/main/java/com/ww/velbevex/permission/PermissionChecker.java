/*
 * Entry point for runtime permission checks. checkPermission calls back at once when everything is
 * already granted, or reports denied below API 23. Otherwise it starts AndroidMPermissionActivity
 * for the missing permissions only. The launch and the result are tied together by a timestamp
 * code and the ACTION_SECURITY_RESULT local broadcast. The result codes and the permission
 * constants are shared with that activity.
 */
package com.ww.velbevex.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * 描述: 运行时权限请求
 */
public class PermissionChecker {
    /**
     * Local broadcast action that AndroidMPermissionActivity sends when it finishes and that the
     * receiver in startPermissionActivity listens for.
     */
    public static final String ACTION_SECURITY_RESULT = "security_result_action";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String PERMISSION_BODY_SENSORS = "android.permission.BODY_SENSORS";
    public static final String PERMISSION_WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_READ_CONTACTS = "android.permission.READ_CONTACTS";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_READ_SMS = "android.permission.READ_SMS";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Request code that the activity passes to requestPermissions and checks again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 1;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * 检查权限
     * 6.0以下未授权直接回调denied
     */
    public static void checkPermission(Context context, PermissionCallback callback, String... permissions) {
        // An empty permission list throws, because the grant check would otherwise pass without
        // checking anything.
        if (permissions == null || permissions.length == 0) {
            throw new RuntimeException("permissions is null");
        }

        // The callback may be null. In that case the check still runs and the request screen may
        // still open, but no result is reported.
        boolean checkResult = isAllPermissionGranted(context, permissions);
        if (checkResult) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onDenied();
            }
        } else {
            // Only permissions not yet granted are requested. For example, if CAMERA is held and
            // READ_SMS is not, the screen asks for READ_SMS alone.
            String[] missPermissions = getMissingPermissions(context, permissions);
            startPermissionActivity(context, callback, missPermissions);
        }
    }

    /**
     * 获取没有授权的权限
     */
    public static ArrayList<String> getNotGrantedPermission(String[] permissions, int[] grantResults) {
        ArrayList<String> notGrantedPermissions = new ArrayList<>();
        // permissions and grantResults are parallel arrays, so index i in one matches index i in
        // the other. The loop length comes from grantResults.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permissions[i]);
            }
        }
        return notGrantedPermissions;
    }

    /**
     * 检测所有权限是否都被授权了
     */
    public static boolean isAllPermissionGranted(Context context, String... permissions) {
        boolean result = false;
        // Returns false at the first permission not granted. An empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (context.checkCallingOrSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }

        result = true;

        return result;
    }

    /**
     * 检测所有权限是否都被授权了
     */
    public static boolean isAllPermissionGranted(int[] grantResults) {
        boolean result = false;
        // An empty array returns true, which is why the activity checks that the length is above
        // zero before trusting this.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return result;
            }
        }

        result = true;

        return result;
    }

    /**
     * 打开权限检查Activity
     */
    private static void startPermissionActivity(Context context, final PermissionCallback callback, String... permissions) {
        // The launch time in milliseconds identifies this request, so concurrent requests answer
        // only their own callbacks.
        final long code = System.currentTimeMillis();

        Intent intent = new Intent(context, AndroidMPermissionActivity.class);
        // Needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("permissions", permissions);
        intent.putExtra("code", code);

        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // The receiver is registered before the activity starts, so the result broadcast cannot
        // arrive before anyone is listening.
        broadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long reqCode = intent.getLongExtra("code", 0);
                // A broadcast with a different code leaves this receiver registered and waiting
                // for its own result.
                if (reqCode == code) {
                    if (callback != null) {
                        boolean succ = intent.getBooleanExtra("success", false);
                        if (succ) {
                            callback.onGranted();
                        } else {
                            callback.onDenied();
                        }
                    }
                    // Unregisters itself after the first matching result, so each callback fires
                    // at most once.
                    broadcastManager.unregisterReceiver(this);
                }
            }
        }, new IntentFilter(ACTION_SECURITY_RESULT));

        context.startActivity(intent);
    }

    /**
     * 获取被拒绝的权限
     */
    private static String[] getDeniedPermissions(Context context, String... permissions) {
        ArrayList<String> deniedPerss = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Collects only entries reported exactly as PERMISSION_DENIED.
            if (context.checkCallingOrSelfPermission(permissions[i]) == PackageManager.PERMISSION_DENIED) {
                deniedPerss.add(permissions[i]);
            }
        }

        String[] noGrantArr = new String[deniedPerss.size()];
        deniedPerss.toArray(noGrantArr);
        return noGrantArr;
    }

    /**
     * 获取没有授权的权限
     */
    private static String[] getMissingPermissions(Context context, String... permissions) {
        ArrayList<String> deniedPerss = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Collects every entry not reported as granted, in input order.
            if (context.checkCallingOrSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPerss.add(permissions[i]);
            }
        }

        String[] noGrantArr = new String[deniedPerss.size()];
        deniedPerss.toArray(noGrantArr);
        return noGrantArr;
    }

    /**
     * 检查是否有位置信息权限
     */
    public static boolean isLocationPermissionGranted(Context context) {
        // Shortcut for the single fine-location permission.
        return isAllPermissionGranted(context, PERMISSION_ACCESS_FINE_LOCATION);
    }

    /**
     * 检查是否有相机权限
     */
    public static boolean isCameraPermissionGranted(Context context) {
        // Shortcut for the single camera permission.
        return isAllPermissionGranted(context, PERMISSION_CAMERA);
    }
}
