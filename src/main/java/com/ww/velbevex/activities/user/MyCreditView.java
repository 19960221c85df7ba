/*
 * Holds the credit screen's views: the title bar, the score text and a BaseRefreshView that
 * manages the paged log list. MyCreditActivity drives it through refreshView and showUserInfo.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.TitleView;

import java.text.DecimalFormat;

public class MyCreditView extends BaseViewModule {
    @BindView(R.id.tv_credit_point_total)
    TextView tvCreditPointTotal;
    @BindView(R.id.title_view)
    TitleView titleView;
    BaseRefreshView refreshView;

    @Override
    public void onAttachView(@NonNull View decorView) {
        super.onAttachView(decorView);
        // A new BaseRefreshView is created on each attach and bound to the same decor view.
        refreshView = new BaseRefreshView();
        refreshView.onAttachView(decorView);


    }

    public void showUserInfo(UserInfoBean infoBean) {
        // The pattern "0" has no fraction digits or grouping, so 87.6 formats as "88". infoBean
        // must be non-null.
        TextViewHelper.setNumbersWithAnimation(tvCreditPointTotal,infoBean.getCredit_score(),new DecimalFormat("0"),500);
    }
}
