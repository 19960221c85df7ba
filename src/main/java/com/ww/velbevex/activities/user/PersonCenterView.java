/*
 * Holds the personal-center widgets bound by ButterKnife and fills them in one of two states.
 * loginSuccess draws a user's avatar, name, balance, exercise figure, emissions figure and unread
 * badge. noLogin resets them to placeholder values. The unread badge is changed only through
 * showNews and clearNews, so its text and visibility move together.
 */
package com.ww.velbevex.activities.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.config.ImageLoaderConfig;
import com.ww.velbevex.widget.AvatarViewAware;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.utils.StringUtils;

public class PersonCenterView extends BaseView {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_ride_count)
    TextView tvRideCount;
    @BindView(R.id.tv_carbon_emissions)
    TextView tvCarbonEmissions;
    @BindView(R.id.tv_sports)
    TextView tvSports;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;

    public void showNews(String num) {
        tvMessageNum.setText(num);
        tvMessageNum.setVisibility(View.VISIBLE);
    }

    public void clearNews() {
        tvMessageNum.setText("0");
        tvMessageNum.setVisibility(View.GONE);
    }

    public void loginSuccess(UserBean userBean) {
        tvPrice.setVisibility(View.VISIBLE);

        // getObj() is read without a null check, so callers must pass a user whose info part is
        // set.
        UserInfoBean userInfoBean = userBean.getObj();

        ImageLoader.getInstance().displayImage(userInfoBean.getAvatar(), new AvatarViewAware(ivAvatar), ImageLoaderConfig.getDisplayImageOptions(R.mipmap.ic_avatar));

        String name = userInfoBean.getName();
        // A user with no name is shown by mobile number.
        if (TextUtils.isEmpty(name)) {
            name = userInfoBean.getMobile();
        }
        tvName.setText(name);
        tvPrice.setText(getResources().getString(R.string.str_price, userInfoBean.getMoney()));

        // The achievement string is parsed as a double and cast to int, which truncates toward
        // zero: a parsed 12.9 shows as 12.
        tvSports.setText(((int) StringUtils.toDouble(userInfoBean.getAthletic_achievement()) + ""));//运动时间
        tvCarbonEmissions.setText(userInfoBean.getCarbon_emission());//减排

        int unreadMsgNum = StringUtils.toInt(userInfoBean.getUnread_msg_num());
        // A count of zero or below hides the badge; otherwise the parsed integer, re-formatted
        // with String.valueOf, is shown.
        if (unreadMsgNum <= 0)
            clearNews();
        else {
            showNews(String.valueOf(unreadMsgNum));
        }
    }

    /**
     * The balance row is hidden but still preset to 0.00, so showing it later never exposes stale
     * text.
     */
    public void noLogin() {
        tvPrice.setVisibility(View.GONE);
        clearNews();

        tvCarbonEmissions.setText("0.00");
        tvSports.setText("0");

        tvName.setText(R.string.person_center_no_login);
        ivAvatar.setImageResource(R.mipmap.ic_avatar);
        tvPrice.setText(getResources().getString(R.string.str_price, "0.00"));
    }
}
