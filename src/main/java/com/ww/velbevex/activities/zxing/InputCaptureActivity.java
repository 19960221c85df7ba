/*
 * Lets the user type a code by hand and returns it to the caller as the "result" extra with
 * RESULT_OK. The "type" extra picks one of two layouts, and the title bar's right button toggles
 * the camera torch, with the button's tag recording whether it is on. onPause calls closeFlash so
 * the camera is released whenever the screen leaves the foreground.
 */
package com.ww.velbevex.activities.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.VoidModel;

/**
 * 用户在输入框直接输入编号，并作为结果返回
 */
public class InputCaptureActivity extends PresenterActivity<InputCaptureView, VoidModel> {
    @Override
    protected int getLayoutId() {
        // A missing extra defaults to 1, so a launch without startForResult gets
        // activity_input_capture.
        int types = getIntent().getIntExtra("type", 1);
        return 1 == types ? R.layout.activity_input_capture : R.layout.activity_input_capture_2;
    }

    Camera camera;

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeFlash();
    }

    /**
     * Uses the default camera in torch mode. The button is marked on only when the torch is enabled.
     */
    public void openFlash() {
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(mParameters);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a camera that opened but failed to switch to torch; the early return leaves
            // the button marked off.
            closeFlash();
            return;
        }
        v.titleView.btnTitleRight.setSelected(true);
        v.titleView.btnTitleRight.setTag(true);
    }

    public void closeFlash() {
        try {
            // With no camera open, getParameters throws, the exception is only printed, and the
            // button is still reset to off.
            Camera.Parameters mParameters = camera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(mParameters);
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release sits in finally so a failure while turning off the torch still frees the
            // camera.
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        v.titleView.btnTitleRight.setSelected(false);
        v.titleView.btnTitleRight.setTag(false);
    }

    @OnClick(R.id.btn_give)
    public void onGiveCode() {
        String code = v.getCaptcha();

        Intent data = new Intent();
        data.putExtra("result", code);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @Override
    public void onTitleRight() {
        super.onTitleRight();
        Object flash_open = v.titleView.btnTitleRight.getTag();
        // A tag never set, as before the first toggle, counts as off, so the first tap opens the
        // torch.
        boolean isOPen = flash_open == null ? false : (boolean) flash_open;
        if (isOPen) {
            closeFlash();
        } else {
            openFlash();
        }
    }

    public static final void startForResult(Activity context, int type,int requestCode) {//type=1 与其他值使用不同的布局
        Intent intent = new Intent(context, InputCaptureActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

}
