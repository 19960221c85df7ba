/*
 * Holds the name and ID card inputs of the identity check screen and keeps the submit button
 * enabled only while both are acceptable. One watcher shared by both fields rechecks the state
 * after every edit. getName and getIdCard return the current text for the activity's request.
 */
package com.ww.velbevex.activities.user.phone;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.util.ValidateUtils;

public class CheckIdentityView extends BaseView {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View root) {
        super.onAttachView(root);
        // Shared by both fields, so an edit to either recomputes the button from both values.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState();
            }
        };
        etName.addTextChangedListener(textWatcher);
        etIdCard.addTextChangedListener(textWatcher);
    }

    // Submit is enabled only with a name and a valid ID card number
    private void updateSubmitState(){
        // Until the first edit the watcher has not run, so the button keeps whatever enabled state
        // the layout gives it.
        if (TextUtils.isEmpty(getName())||!ValidateUtils.validateCardNo(getIdCard())) {
            btnSubmit.setEnabled(false);
        }else {
            btnSubmit.setEnabled(true);
        }
    }

    public String getName(){
        return getStrText(etName);
    }

    public String getIdCard() {
        return getStrText(etIdCard);
    }
}
