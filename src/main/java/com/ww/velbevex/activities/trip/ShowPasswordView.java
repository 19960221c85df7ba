/*
 * Holds the password screen's views; showTrip puts the trip's lock password into the password
 * widget and its bike code into the text view.
 */
package com.ww.velbevex.activities.trip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserTripBean;
import com.ww.velbevex.widget.GiveLockPwdView;
import com.ww.velbevex.widget.TitleView;

public class ShowPasswordView extends BaseViewModule {
    @BindView(R.id.vi_give_lock_pwd)
    GiveLockPwdView viGiveLockPwd;

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.tv_bike_id)
    TextView mTvBikeId;
    @BindView(R.id.iv_openFlashlight)
    ImageView mIvFlashLight;
    @BindView(R.id.hint_message_tv)
    TextView mHintMessage;


    /**
     * The trip must be non-null; the activity calls this only after its validity check.
     */
    public void showTrip(UserTripBean trip) {
        viGiveLockPwd.setPassWord(trip.getPassword());
        mTvBikeId.setText(trip.getBicycle_code());
    }
}
