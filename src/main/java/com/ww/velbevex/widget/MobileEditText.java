/*
 * Shows a mobile number in groups of 3, 4 and 4 through GroupedEditText, with the phone keypad,
 * and passes each grouped change to one optional listener.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 手机号输入框: shows the number as "123 4567 8901", at most 11 digits.
 */
public class MobileEditText extends GroupedEditText {

    public interface TextChangedListener {
        void callBack();
    }

    private TextChangedListener textChangedListener;

    public MobileEditText(Context context, AttributeSet attrs) {
        // 3 + 4 + 4 = 11 digits, so "13800138040" shows as "138 0013 8040".
        super(context, attrs, 3, 4, 4);
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    @Override
    void onGroupedTextChanged() {
        if (textChangedListener != null) {
            textChangedListener.callBack();
        }
    }
}
