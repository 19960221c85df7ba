/*
 * Displays the name and ID number from the user's real-name record and sets the submit button's
 * label and enabled state from the authentication status string.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserRealNameAuthBean;
import com.ww.velbevex.widget.TitleView;

public class IdCardAuthDetailsView extends BaseViewModule {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_id_card)
    TextView tvIdCard;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);
    }

    public void showUserInfo(UserInfoBean userInfoBean) {
        // A null record leaves the text views unchanged, but the button is still updated below.
        UserRealNameAuthBean auth = userInfoBean.getRealname_auth();
        if (auth != null) {
            tvIdCard.setText(auth.getNumber());
            tvName.setText(auth.getName());
        }
        // Only status "1" switches to the alternate label and disables the button. Any other
        // value, including null, enables it with the default label.
        if ("1".equals(userInfoBean.getRealname_auth_status())) {
            btnSubmit.setText(R.string.str_id_card_authing_details_btn_submit);
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setText(R.string.str_id_card_auth_details_btn_submit);
            btnSubmit.setEnabled(true);
        }
    }
}
