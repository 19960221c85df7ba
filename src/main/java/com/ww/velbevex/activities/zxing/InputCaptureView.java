/*
 * Holds the code-entry screen's views and keeps the give button enabled only while the input field
 * has text, by watching the field's edits; getCaptcha supplies the typed text to the activity.
 */
package com.ww.velbevex.activities.zxing;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.widget.TitleView;

public class InputCaptureView extends BaseView implements TextWatcher {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.et_captcha)
    EditText etCaptcha;

    @BindView(R.id.btn_give)
    Button btnGive;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // Added after super.onAttachView, so etCaptcha must already be bound by then.
        etCaptcha.addTextChangedListener(this);
    }

    public String getCaptcha() {
        return getStrText(etCaptcha);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only when the text changes, so the button's state before the first edit comes from
        // the layout.
        if (TextUtils.isEmpty(getCaptcha())) {
            btnGive.setEnabled(false);
        } else {
            btnGive.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
