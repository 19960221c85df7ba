/*
 * Holds the name and ID-number fields of the identity check and keeps the submit button enabled
 * only while both look complete. Each edit to either field reruns check(). The activity reads the
 * inputs through getName() and getIdCard().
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
import com.ww.velbevex.widget.IdCardEditText;
import com.ww.velbevex.widget.TitleView;

public class VerifyMobileIdView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card)
    IdCardEditText etIdCard;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // One watcher instance serves the name field; it only forwards to check() after the base
        // handling.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                check();
            }
        };
        etName.addTextChangedListener(textWatcher);
        // The ID field uses IdCardEditText's own change listener instead of the TextWatcher; both
        // paths end in check().
        etIdCard.setTextChangedListener(() -> check());
        TextViewHelper.setHintText(etName,
                getResources().getString(R.string.str_id_card_auth_et_hint_name),
                getResources().getDimensionPixelSize(R.dimen.t3_text_size));
        TextViewHelper.setHintText(etIdCard,
                getResources().getString(R.string.str_id_card_auth_et_hint_id_card),
                getResources().getDimensionPixelOffset(R.dimen.t3_text_size));

    }

    public void check() {
        String name = getStrText(etName);
        String idCard = getIdCard();
        // Length is tested on the space-free number. For example, "1234 5678 9012 3456 78" becomes
        // 18 characters and enables the button, while 17 characters keep it disabled.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && idCard.length() == 18) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    public String getName() {
        return getStrText(etName);
    }

    public String getIdCard() {
        String idCard = getStrText(etIdCard);
        // Spaces are removed, so the value the activity sends is the same one whose length check()
        // tested.
        return idCard.replace(" ", "");
    }
}
