/*
 * Screen for reporting a bicycle fault. The bike serial number can come from the launching intent,
 * from a scan result in onActivityResult, or from a bike_code EventBus message. The photo comes
 * from ImagePick through onSinglePath, and the type and description live in the
 * ReportExceptionView. submitReport gathers these with the current location and sends them through
 * BicycleTroubleModel. The screen finishes with RESULT_OK on success, or when the server answers
 * with the had_feedback code.
 */
package com.ww.velbevex.activities.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.velbevex.customer.CustomerServiceActivity;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.unlock.ScanUnlockActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.event.SimpleEvent;
import com.ww.velbevex.permission.PermissionChecker;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import ww.com.core.Logger;
import ww.com.core.exception.StorageSpaceException;
import ww.com.core.pick.ImagePick;
import ww.com.core.pick.ImagePick.OnImagePickListener;

/**
 * 单车异常上报。
 */
public class ReportExceptionActivity extends PresenterActivity<ReportExceptionView, BicycleTroubleModel>
        implements OnImagePickListener {

    /**
     * Created in onAttach with cropping off; it is handed every successful activity result.
     */
    private ImagePick imagePick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_exception;
    }

    private static final String EXTRA_KEY_BICYCLE = "key_bicycle";

    @Override
    public void onAttach(View root) {
        super.onAttach(root);
        viewModule.onAttachActivity(this);
        imagePick = ImagePick.init(this, this);
        imagePick.setCrop(false);
        // A serial number passed in through startForResult is fixed into the view; an empty or
        // absent extra leaves the field for the user to fill.
        Intent intent = getIntent();
        String sn = intent.getStringExtra(EXTRA_KEY_BICYCLE);
        if (!TextUtils.isEmpty(sn)) {
            viewModule.fixedBicycleId(sn);
        }
        initTitleView(viewModule.mTitleView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results reach neither the scan handler nor imagePick.
        if (Activity.RESULT_OK == resultCode) {
            // Request code 1 carries the scanned serial in the "result" extra; imagePick is called
            // for this result as well.
            if (requestCode == 1 && data != null) {
                String sn = data.getStringExtra("result");
                viewModule.setBikeSnCode(sn);
            }
            try {
                imagePick.onActivityResult(requestCode, resultCode, data);
            } catch (StorageSpaceException e) {
                // A storage failure inside imagePick is shown as a toast instead of propagating.
                showToast(getString(R.string.toast_sdcard_exception));
            }
        }
    }

    @Override
    public void onTitleRight() {
        super.onTitleRight();
        // Customer service needs a logged-in user; otherwise the login screen opens.
        if (isLogin()) {
            CustomerServiceActivity.start(this);
        }else{
            LoginActivity.start(this);
        }
    }

    @Override
    public void onSinglePath(String path) {
        viewModule.setImgPath(path);
    }

    /**
     * Left empty; only single-path results are handled.
     */
    @Override
    public void onMultiPaths(ArrayList<String> paths) {

    }

    @OnClick({R.id.iv_take_photo, R.id.iv_scanToGetBikeSnCode, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scanToGetBikeSnCode:
                scanBicycleQrCode();
                break;
            case R.id.iv_take_photo:
                pickImageWithPermission();
                break;
            case R.id.btn_submit:
                submitReport();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the album only when the callback reports the storage and camera permissions granted;
     * otherwise it shows a toast.
     */
    private void pickImageWithPermission() {
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                imagePick.startAlbumSingle(true);
            }

            @Override
            public void onDenied() {
                showToast(getResources().getString(R.string.str_no_permission));
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void startScanUnlock(){
        Intent intent = new Intent(activity,ScanUnlockActivity.class);
        // Marks the scan screen as started from here by setting this extra to 1.
        intent.putExtra("is_from_report_exception_activity",1);
        ActivityNavigator.start(activity, intent, false);
    }

    private void scanBicycleQrCode() {
        // Skips the permission request when camera access is already granted.
        if(PermissionChecker.isCameraPermissionGranted(activity)){
            startScanUnlock();
        }else{
            requestCameraPermission();
        }
    }

    private void requestCameraPermission(){
        PermissionChecker.checkPermission(activity, new PermissionChecker.PermissionCallback() {
            @Override
            public void onGranted() {
                startScanUnlock();
            }

            @Override
            public void onDenied() {
                showToast(getString(R.string.str_no_permission));
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Requires getLocationLatLng() to be non-null. The photo is optional, and file stays null when
     * no image path is set.
     */
    private void submitReport() {
        PositionBean locationLatLng = BaseApplication.getInstance().getLocationLatLng();
        LatLng latLng = locationLatLng.getLatLng();
        String address = locationLatLng.address;
        Logger.d("submit: " + locationLatLng);
        File file = null;
        if (!TextUtils.isEmpty(viewModule.getImgPath())) {
            file = new File(viewModule.getImgPath());
        }
        String bikeSnCode = viewModule.getBikeSnCode();
        // With an empty serial number nothing is sent and the user gets no message.
        if (!TextUtils.isEmpty(bikeSnCode)) {
            model.bicycleTrouble(bikeSnCode, String.valueOf(viewModule.getType()),
                    viewModule.getExceptionInfo(), latLng, address, file,
                    bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this, true) {
                        @Override
                        public void onNext(ResponseBean responseBean) {
                            showToast(responseBean.getMsg());
                            // RESULT_OK is set for any successful response, but the screen closes
                            // only when the status is "1"; otherwise the user stays on the form.
                            setResult(RESULT_OK);
                            if (TextUtils.equals("1", responseBean.getStatus())) {
                                finish();
                            }
                        }

                        @Override
                        public void onFail(ResponseBean responseBean) {
                            super.onFail(responseBean);
                            // After the default failure handling, the had_feedback code is treated
                            // like success: the caller gets RESULT_OK and the screen closes.
                            if (TextUtils.equals("had_feedback", responseBean.getCode())) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * onAttach reads bicycleId back under EXTRA_KEY_BICYCLE; the caller can receive RESULT_OK
     * after a report is accepted.
     */
    public static final void startForResult(Activity activity, String bicycleId, int requestCode) {
        Intent intent = new Intent(activity, ReportExceptionActivity.class);
        intent.putExtra(EXTRA_KEY_BICYCLE, bicycleId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Subscribe
    public void onEventBusMessage(SimpleEvent event) {
        // Other event keys are ignored; the value is passed through getScanCodeByUrl before being
        // used as the serial.
        if ("bike_code".equals(event.key)) {
            String code = VersionUtils.getScanCodeByUrl(event.value);
            viewModule.setBikeSnCode(code);
        }
    }
}
