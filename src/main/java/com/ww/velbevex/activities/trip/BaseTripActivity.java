/*
 * Shared base for activities that start a ride from a scanned QR code. handleScanResult sends the
 * code and the current location to the server through the presenter. A successful reply goes to
 * startTrip, and so does a "bicycle_in_use" failure whose data carries a trip object. startTrip
 * picks the unlock screen from the trip's lock batch type. Other failures show a dialog whose
 * cancel button returns to MainActivity. startScanUnlockActivity checks the camera permission
 * before opening the scanner, and requests it when it is missing.
 */
package com.ww.velbevex.activities.trip;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.map.MapPresenter;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.activities.unlock.ScanUnlockActivity;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.permission.PermissionUtils;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.AppUtils;
import com.ww.velbevex.utils.DialogUtils;

import ww.com.core.Logger;

public abstract class BaseTripActivity<V extends BaseViewModule, M extends BaseModel> extends PresenterActivity<V, MapPresenter> {
    /**
     * 开始骑车
     *
     * @param userTripBean
     * @return true:开锁开始骑车  false：其他情况
     */
    public boolean startTrip(UserTripBean userTripBean, boolean isFinish) {
        String batch = userTripBean.getBatch();
        // Switching on a String needs a non-null batch; both callers in this file first check that
        // it is non-empty.
        switch (batch) {
            case "1"://密码锁
                // Batch "1" always uses the password screen, whatever the device's Bluetooth
                // support.
                ShowPasswordActivity.start(BaseTripActivity.this, userTripBean);
                if (isFinish) {
                    finish();
                }
                return true;
            case "2"://蓝牙锁
                //当且仅当该设备运行Android4.3以上（API 18）时才具备使用BLE
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    showToast(getString(R.string.str_feature_bluetooth_le_toast));
                    return false;
                } else {
                    OpenLockActivity.start(this, userTripBean);
                    if (isFinish) {
                        finish();
                    }
                    return true;
                }
            case "3"://可以使用蓝牙的
                // Batch "3" uses the Bluetooth screen only when BLE is enabled and the API is at
                // least 18. Every other combination falls back to the password screen, so this
                // case always returns true.
                if (AppUtils.isBleEnable(getApplicationContext())) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        showToast(getString(R.string.str_feature_bluetooth_le_toast));
                        ShowPasswordActivity.start(this, userTripBean);
                    } else {
                        OpenLockActivity.start(this, userTripBean);
                    }
                } else {
                    ShowPasswordActivity.start(this, userTripBean);
                }

                if (isFinish) {
                    finish();
                }
                return true;
            // An unknown batch, for example "4", shows a toast and falls through to return false.
            default:
                showToast(getString(R.string.str_openlock_konw_lock));
        }
        return false;
    }

    /**
     * 处理扫一扫返回结果
     *
     * @param qrCode 二维码内容
     */
    protected void handleScanResult(String qrCode) {

        // A null or empty scan result is ignored, and no request is sent.
        if (TextUtils.isEmpty(qrCode)) {
            return;
        }
        LatLng latLng = app.getLocationLatLng().getLatLng();
        // The request is tied to the DESTROY event, so a reply arriving after the activity is
        // destroyed is dropped.
        presenter.scan(latLng, qrCode, bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserTripBean>(context, true) {
            @Override
            public void onNext(UserTripBean data) {
                Logger.d("handleScanResult >>> onNext = 请求成功");
                if (data == null || TextUtils.isEmpty(data.getBatch())) {
                    return;
                }

                // isFinish is false, so the scanning activity stays open under the unlock screen.
                startTrip(data, false);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                Logger.d("handleScanResult >>> onFail = 请求失败");
                String code = responseBean.getCode();
                UserTripBean userTripBean = null;
                // Only a "bicycle_in_use" failure can still start a ride. If its data holds an obj
                // with, say, batch "1", the password screen opens and no dialog is shown. A
                // missing obj, unparsable data, an empty batch or an unknown batch all fall
                // through to the fail dialog.
                if (!TextUtils.isEmpty(code) && code.equals("bicycle_in_use")) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(responseBean.getData());
                        if (jsonObject.containsKey("obj")) {
                            userTripBean = jsonObject.getObject("obj", UserTripBean.class);
                        }
                    } catch (Exception ex) {
                        userTripBean = null;
                    }
                    if (userTripBean != null && !TextUtils.isEmpty(userTripBean.getBatch())) {
                        if (startTrip(userTripBean, false)) {
                            return;
                        }
                    }
                }
                showFailDialog(responseBean.getMsg());
            }
        });
    }

    /**
     * 开锁失败的对话框
     */
    private void showFailDialog(String message) {
        Logger.d("showFailDialog >>> 开锁失败");
        // A null or empty server message is replaced by a default unlock-failed text.
        if (TextUtils.isEmpty(message)) {
            message = "开锁失败";
        }
        // Only the cancel button gets a listener here; it returns to MainActivity and closes this
        // activity.
        DialogUtils.showDialog(context, R.drawable.wallet_icon_wrong, message, getResources().getString
                (R.string.dialog_btn_repay), null, getResources().getString(R.string.dialog_btn_cancel), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityNavigator.start(context, MainActivity.class);
                        finish();
                    }
                });
    }


    /**
     * 启动二维码扫描页面
     */
    public void startScanUnlockActivity() {
        // With the permission already granted the scanner opens directly; otherwise it opens only
        // from the onGranted callback below.
        if (PermissionUtils.isCameraPermissionGranted(context)) {
            ScanUnlockActivity.start(context);
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        // A denial just shows a toast, and the user stays on the current screen.
        PermissionUtils.checkPermission(context, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                ScanUnlockActivity.start(context);
            }

            @Override
            public void onDenied() {
                showToast(getString(R.string.str_no_permission));
            }
        }, Manifest.permission.CAMERA);
    }
}
