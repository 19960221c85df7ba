/*
 * Holds a title bar, a password widget and a bike-id label bound by ButterKnife; showTrip fills
 * the widget with the trip's password and the label with its bicycle code.
 */
package com.ww.velbevex.activities.trip;

import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.widget.GiveLockPwdView;
import com.ww.velbevex.widget.TitleView;

public class GiveLockV3View extends BaseView {

    @BindView(R.id.title_view)
    TitleView               mTitleView;

    @BindView(R.id.vi_give_lock_pwd)
    GiveLockPwdView         viGiveLockPwd;
    @BindView(R.id.tv_bike_id)
    TextView                mTvBikeId;

    public void showTrip(UserTripBean bean) {
        viGiveLockPwd.setPassWord(bean.getPassword());
        mTvBikeId.setText(bean.getBicycle_code());
    }

}
