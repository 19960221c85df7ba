/*
 * Holds the coupon-code input and its submit and delete controls on top of the base refresh list
 * view, and restyles them as the user types. The view listens to its own text field. Typing
 * switches the field to a larger bold font, and the submit button and delete icon are shown only
 * while the field has text.
 */
package com.ww.velbevex.activities.user;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.TitleView;

public class MyCouponView extends BaseRefreshView implements TextWatcher {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_code_exchange)
    EditText etCodeExchange;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_delete)
    ImageView ivDel;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);
        etCodeExchange.addTextChangedListener(this);
        TextViewHelper.setHintText(etCodeExchange, getResources().getString(R.string.activity_coupon_exchange_hint_code), getResources().getDimensionPixelOffset(R.dimen.t3_text_size));
    }

    public String getCodeExchange() {
        return getStrText(etCodeExchange);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs before every edit, so even the first character switches the field to 32sp bold.
        etCodeExchange.setTextSize(32);
        etCodeExchange.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            // An empty field returns to 15sp normal text and hides the submit button.
            etCodeExchange.setTextSize(15);
            etCodeExchange.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            btnSubmit.setVisibility(View.GONE);
        }
        if (editable.length() > 0) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.GONE);
        }
    }

    public void clearInput() {
        // Setting empty text fires afterTextChanged, which hides both controls and resets the
        // font.
        etCodeExchange.setText("");
    }
}
