/*
 * Holds the new-mobile and captcha inputs of the final lost-mobile screen, exposes their text to
 * the activity, and keeps the submit and get-captcha buttons in step with them. Edits to either
 * field and the end of a captcha countdown both call updateButtonsState. startTimeCount replaces
 * any running countdown, and onDestroy cancels it.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.widget.CaptchaCountDownTimer;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.util.ValidateUtils;

public class LostMobileModifyView extends BaseView {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_new_mobile_captcha)
    EditText etNewMobileCaptcha;
    @BindView(R.id.btn_get_new_captcha)
    Button btnGetNewCaptcha;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Null until the first captcha request and again after onDestroy; while it runs,
     * updateButtonsState leaves the captcha button alone.
     */
    CaptchaCountDownTimer captchaTimer;

    public String getNewMobile() {
        return getStrText(etNewMobile);
    }

    public String getNewCaptcha() {
        return getStrText(etNewMobileCaptcha);
    }

    public void startTimeCount() {
        // Cancelling first keeps two countdowns from writing to the same button.
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        captchaTimer = new CaptchaCountDownTimer(btnGetNewCaptcha,
                getResources().getString(R.string.login_get_captcha_time),
                Html.fromHtml("<u>" + getResources().getString(R.string.login_get_captcha_1) + "</u>")) {
            @Override
            public void onFinish() {
                // Recomputes both buttons when the countdown ends, so the captcha button follows
                // the mobile field again.
                super.onFinish();
                updateButtonsState();
            }
        };
        captchaTimer.start();
    }

    public void onDestroy() {
        // Does nothing when no timer exists.
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer = null;
        }
    }

    @Override
    public void onAttachView(@NonNull View root) {
        super.onAttachView(root);
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateButtonsState();
            }
        };
        etNewMobile.addTextChangedListener(textWatcher);
        etNewMobileCaptcha.addTextChangedListener(textWatcher);
    }

    // The captcha button is only toggled while no countdown is running
    private void updateButtonsState() {

        // Submit needs a mobile that passes validateMobileSimple and a non-empty captcha; the
        // captcha's format and length are not checked.
        if (ValidateUtils.validateMobileSimple(getNewMobile()) &&
                !TextUtils.isEmpty(getNewCaptcha())) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }

        if (captchaTimer == null || !captchaTimer.isRun()) {
            if (ValidateUtils.validateMobileSimple(getNewMobile())) {
                btnGetNewCaptcha.setEnabled(true);
            } else {
                btnGetNewCaptcha.setEnabled(false);
            }
        }
    }
}
