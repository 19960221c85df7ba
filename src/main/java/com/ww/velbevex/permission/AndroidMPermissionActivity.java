/*
 * Screen with no layout that runs one runtime-permission request on behalf of PermissionChecker.
 * It reads the permission list and a request code from its launch intent and asks the system for
 * those permissions. If all are granted, or the request returns no results, it finishes at once.
 * If any is refused, it shows a dialog that names those permissions and offers the system
 * app-settings page. Every exit goes through finishWithResult, which broadcasts the outcome
 * locally with the same code so the waiting receiver in PermissionChecker can match it.
 */
package com.ww.velbevex.permission;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述: 权限请求
 */

public class AndroidMPermissionActivity extends BaseActivity {

    /**
     * Set only when some permission was refused; onResume uses it to tell that the dialog step has
     * been reached.
     */
    DialogFragment notGrantedDialog = null;
    String[] permissions;
    /**
     * Request id copied from the launch intent and sent back unchanged, so the result reaches the
     * right caller.
     */
    long code;

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 in place of a layout resource id.
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        // Extras are written by PermissionChecker.startPermissionActivity, which launches this
        // screen only on API 23 or later, where requestPermissions exists.
        permissions = getIntent().getStringArrayExtra("permissions");
        code = getIntent().getLongExtra("code", 0);
        requestPermissions(permissions, PermissionChecker.REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once the not-granted dialog exists and is no longer on screen, for example
        // after the user comes back from the settings page. It rechecks the live permission state,
        // because the user may have changed it there.
        if (null != notGrantedDialog
                && (null == notGrantedDialog.getDialog() || !notGrantedDialog.getDialog().isShowing())) {
            boolean success = PermissionChecker.isAllPermissionGranted(this,
                    permissions);
            finishWithResult(success);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PermissionChecker.REQUEST_CODE == requestCode) {
            // 是否所有权限都授权了
            boolean allGranted = grantResults.length > 0 && PermissionChecker.isAllPermissionGranted(grantResults);
            // An empty result array is treated as not granted. For example, a request for CAMERA
            // and RECORD_AUDIO that returns [GRANTED, DENIED] skips this branch and shows a dialog
            // that names only the microphone.
            if (allGranted || grantResults.length == 0) {
                finishWithResult(allGranted);
            } else {
                // 没有授权的权限
                ArrayList<String> noGrantedPermissions = PermissionChecker.getNotGrantedPermission(permissions, grantResults);

                notGrantedDialog = this.showNotGrantedDialog(noGrantedPermissions);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void finishWithResult(boolean result) {
        // The code extra lets the receiver in PermissionChecker ignore results that belong to
        // other requests. The screen is finished only after the broadcast has been sent.
        Intent intent = new Intent(PermissionChecker.ACTION_SECURITY_RESULT);
        intent.putExtra("success", result);
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        finish();
    }

    private DialogFragment showNotGrantedDialog(ArrayList<String> noGrantedPermissions) {
        String title = this.getString(R.string.str_setting_open_permission, buildPermissionNames(noGrantedPermissions));

        String ok = this.getString(R.string.str_go_setting);
        String cancel = this.getString(R.string.mq_cancel);
        DialogInterface.OnClickListener okLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system app-management page for this package. The screen stays open,
                // and onResume reports the result when the user returns.
                IntentUtils.openSystemAppManage(
                        AndroidMPermissionActivity.this,
                        BaseApplication.getInstance().getPackageName());
            }
        };
        DialogInterface.OnClickListener cancelLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling counts as a denial, even if some permissions were granted.
                finishWithResult(false);
            }
        };
        return DialogUtils.showDialog(this, title,
                ok, okLis,
                cancel, cancelLis, false);
    }

    /**
     * Joins display names with the localized "and" string, with no separator after the last one.
     * For example, [CAMERA, READ_SMS] becomes the camera name, the "and" text, then the SMS name.
     */
    private String buildPermissionNames(ArrayList<String> permission) {
        HashMap<String, String> permissionNames = this.getPermissionNameMap();

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < permission.size(); i++) {
            builder.append(permissionNames.get(permission.get(i)));
            if (i < permission.size() - 1) {
                builder.append(getString(R.string.str_and));
            }
        }

        return builder.toString();
    }

    /**
     * 权限名称国际化
     */
    private HashMap<String, String> getPermissionNameMap() {
        // Built fresh on each call and keyed by the constants in PermissionChecker, so it covers
        // just those nine permissions.
        HashMap<String, String> permissionNames = new HashMap<>();
        permissionNames.put(PermissionChecker.PERMISSION_RECORD_AUDIO, this.getString(R.string.str_permission_microphone));
        permissionNames.put(PermissionChecker.PERMISSION_BODY_SENSORS, this.getString(R.string.str_permission_sensors));
        permissionNames.put(PermissionChecker.PERMISSION_WRITE_CALENDAR, this.getString(R.string.str_permission_calendar));
        permissionNames.put(PermissionChecker.PERMISSION_CAMERA, this.getString(R.string.str_permission_camera));
        permissionNames.put(PermissionChecker.PERMISSION_READ_CONTACTS, this.getString(R.string.str_permission_get_accounts));
        permissionNames.put(PermissionChecker.PERMISSION_READ_PHONE_STATE, this.getString(R.string.str_permission_phone_state));
        permissionNames.put(PermissionChecker.PERMISSION_ACCESS_FINE_LOCATION, this.getString(R.string.str_permission_location));
        permissionNames.put(PermissionChecker.PERMISSION_READ_SMS, this.getString(R.string.str_permission_sms));
        permissionNames.put(PermissionChecker.PERMISSION_WRITE_EXTERNAL_STORAGE, this.getString(R.string.str_permission_storage));

        return permissionNames;
    }
}
