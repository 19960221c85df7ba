/*
 * Holds the title bar and current-mobile label of the mobile-number screen, which the activity
 * fills through initData.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.widget.TitleView;

public class MobileMessageView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.current_mobile_tv)
    TextView tvCurrentMobile;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);
    }

    public void initData(UserBean userBean) {
        // A null bean, or a bean without user info, leaves the label unchanged; otherwise the
        // label shows the number as formatted by TextFormatter.transSpaceMobile.
        if (userBean != null && userBean.getObj() != null) {
            UserInfoBean userInfo = userBean.getObj();
            tvCurrentMobile.setText(TextFormatter.transSpaceMobile(userInfo.getMobile()));
        }
    }
}
