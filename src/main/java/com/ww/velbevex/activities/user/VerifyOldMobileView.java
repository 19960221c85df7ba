/*
 * Holds the mobile field of the first verification step and enables submit once the entered number
 * is long enough. getMobile() gives the activity the same trimmed, space-free value that the
 * enable check uses.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.MobileEditText;
import com.ww.velbevex.widget.TitleView;

public class VerifyOldMobileView extends BaseViewModule {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_mobile)
    MobileEditText etMobile;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        etMobile.setTextChangedListener(() -> {
            String mobile = etMobile.getText().toString().trim().replace(" ", "");
            // Spaces are stripped before counting: "123 4567 8901" becomes 11 characters and
            // enables the button, and anything shorter disables it.
            btnSubmit.setEnabled(!TextUtils.isEmpty(mobile) && mobile.length() >= 11);
        });
        TextViewHelper.setHintText(etMobile,
                getResources().getString(R.string.login_hint_phone),
                getResources().getDimensionPixelSize(R.dimen.t3_text_size));
    }

    public String getMobile() {
        // Returns the same normalization as the enable check above.
        return etMobile.getText().toString().trim().replace(" ", "");
    }
}
