/*
 * Shows an ID-card number in groups of 6, 8 and 4 through GroupedEditText and passes each change,
 * once grouped, to one optional callback.
 */
package com.ww.velbevex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 身份证号输入框: shows the number as "123456 78901234 5678", at most 18 characters (x in upper
 * case).
 */
public class IdCardEditText extends GroupedEditText {

    public interface TextChangedCallback {
        void callBack();
    }

    private TextChangedCallback textChangedCallback;

    public IdCardEditText(Context context, AttributeSet attrs) {
        // 6 + 8 + 4 = 18, the length cap; the spaces land after the 6th and the 14th character.
        super(context, attrs, 6, 8, 4);
    }

    public void setTextChangedListener(TextChangedCallback callback) {
        this.textChangedCallback = callback;
    }

    @Override
    void onGroupedTextChanged() {
        if (textChangedCallback != null) {
            textChangedCallback.callBack();
        }
    }
}
