/*
 * The input screen for exchanging a card code, with a title bar, one code field and a submit
 * button. A text watcher added on attach runs after every edit and enables the button only while
 * the field holds text. Other code reads the code through getCodeExchange.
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
import com.ww.velbevex.widget.TitleView;

/**
 *  卡密兑换
 */

public class ExchangeCouponView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_code_exchange)
    EditText etCodeExchange;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // Re-checks the button after every edit, including edits that empty the field.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState();
            }
        };
        etCodeExchange.addTextChangedListener(textWatcher);
    }

    /**
     * Reads the field through the base module's getStrText, which is the same value
     * updateSubmitState tests.
     */
    public String getCodeExchange(){
        return getStrText(etCodeExchange);
    }

    /**
     * An empty result, for example after every character is deleted, disables submit; any text at
     * all enables it.
     */
    private void updateSubmitState(){
        if(TextUtils.isEmpty(getCodeExchange())){
            btnSubmit.setEnabled(false);
        }else{
            btnSubmit.setEnabled(true);
        }
    }


}
