/*
 * Holds the mobile input of the phone check screen, ties the submit button to that field through a
 * ButtonEnableTextWatcher, and exposes the typed mobile to the activity.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.listeners.ButtonEnableTextWatcher;
import com.ww.velbevex.widget.TitleView;

public class CheckPhoneView extends BaseView {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View root) {
        super.onAttachView(root);
        // The watcher gets both the field and the button; the rule it applies lives in
        // ButtonEnableTextWatcher.
        ButtonEnableTextWatcher textWatcher = new ButtonEnableTextWatcher(etMobile,btnSubmit);
        etMobile.addTextChangedListener(textWatcher);
    }

    public String getMobile() {
        return getStrText(etMobile);
    }

}
