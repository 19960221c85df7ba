package com.ww.velbevex.listeners;

import android.widget.Button;
import android.widget.EditText;

/**
 * Enables the button while the field holds a valid mobile: the same check as MobileInputWatcher.
 */
public class ButtonEnableTextWatcher extends MobileInputWatcher {

    public ButtonEnableTextWatcher(EditText editText, Button button) {
        super(editText, button);
    }
}
