/*
 * Text watcher that enables the button only while the phone-number field holds a value that passes
 * ValidateUtils.validateMobileSimple.
 */
package com.ww.velbevex.listeners;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import ww.com.core.utils.ValidateUtils;

/**
 * 描述: 手机号输入框文本变化监听器
 */
public class MobileInputWatcher extends SimpleTextWatcher {

    private Button button;
    private EditText editText;

    public MobileInputWatcher(EditText editText, Button button) {
        this.button = button;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // Reads the field itself, trimmed, instead of the Editable passed in, so leading or
        // trailing spaces never block the button.
        if (ValidateUtils.validateMobileSimple(editText.getEditableText()
                .toString().trim())) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }
}
