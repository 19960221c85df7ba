/*
 * Manages the inputs of the change-mobile screen: the new number, its captcha, and the two buttons
 * whose enabled state follows them. Any change to either field, and the end of the captcha
 * countdown, reruns updateButtonStates. The activity reads the inputs through getNewMobile and
 * getNewMobileCaptcha, calls startNewCaptcha after a captcha is sent, and calls onDestory when it
 * is destroyed.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.CountdownTextTimer;
import com.ww.velbevex.widget.MobileEditText;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.utils.ValidateUtils;

public class ModifyMobileView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_new_mobile)
    MobileEditText etNewMobile;
    @BindView(R.id.et_new_mobile_captcha)
    EditText etNewMobileCaptcha;
    @BindView(R.id.btn_get_new_captcha)
    Button btnGetNewCaptcha;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created in onAttachView and set back to null by onDestory, so startNewCaptcha and
     * updateButtonStates must not run after that call.
     */
    CountdownTextTimer captchaTimer;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);

        SimpleTextWatcher captchaTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateButtonStates();
            }
        };

        TextViewHelper.setHintText(etNewMobile, getResources().getString(R.string.login_hint_phone), getResources().getDimensionPixelOffset(R.dimen.t3_text_size));
        TextViewHelper.setHintText(etNewMobileCaptcha, getResources().getString(R.string.login_hint_code), getResources().getDimensionPixelOffset(R.dimen.t3_text_size));
        etNewMobileCaptcha.addTextChangedListener(captchaTextWatcher);
        etNewMobile.setTextChangedListener(new MobileEditText.TextChangedListener() {
            @Override
            public void callBack() {
                updateButtonStates();
            }
        });
        // The timer is given the get-captcha button and two label strings; when it finishes, the
        // button states are checked again so the button can be enabled if the number is still
        // valid.
        captchaTimer = new CountdownTextTimer(btnGetNewCaptcha, getResources().getString(R.string.login_get_captcha_time), getResources().getString(R.string.login_get_captcha)) {
            @Override
            public void onFinish() {
                super.onFinish();
                updateButtonStates();
            }
        };


    }

    public void startNewCaptcha(){
        // Cancelling first stops any countdown that is already running before a new one starts.
        captchaTimer.cancel();
        captchaTimer.start();
    }

    public String getNewMobileCaptcha() {
        return getStrText(etNewMobileCaptcha);
    }

    public String getNewMobile() {
        // Spaces are removed, so "123 4567 8901" is returned as "12345678901".
        return getStrText(etNewMobile).replace(" ", "");
    }

    private void updateButtonStates() {
        String inputMobile = getNewMobile();
        // The captcha button stays disabled while a countdown runs or while the number fails
        // validateMobileSimple.
        if (captchaTimer.isRun() || !ValidateUtils.validateMobileSimple(inputMobile)) {
            btnGetNewCaptcha.setEnabled(false);
        } else {
            btnGetNewCaptcha.setEnabled(true);
        }
        // Submit needs a non-empty captcha and a valid number; a running countdown does not affect
        // it.
        if (TextUtils.isEmpty(getNewMobileCaptcha()) || !ValidateUtils.validateMobileSimple(inputMobile)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    public void onDestory() {
        if(this.captchaTimer != null){
            this.captchaTimer.cancel();
            this.captchaTimer = null;
        }
    }
}
