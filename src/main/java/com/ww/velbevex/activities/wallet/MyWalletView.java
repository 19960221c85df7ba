/*
 * Fills the wallet screen from one UserInfoBean: the balance, the coupon line, the deposit amount,
 * the VIP row and the deposit-return row. The bound view fields must be set before
 * showUserInfoBean is called. lastMoney is the only state kept between calls, so an unchanged
 * balance is not animated again when the same user data is shown a second time.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.utils.TextViewHelper;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.utils.NumberUtils;

public class MyWalletView extends BaseViewModule {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_return_pledge)
    TextView tvReturnPledge;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_is_vip)
    TextView mTvIsVip;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.pledge_layout)
    LinearLayout mLlRecharge;
    @BindView(R.id.view_divider_line)
    View mLine;
    /**
     * Starts empty, so the first call animates any non-empty balance; afterwards it holds the last
     * balance passed to the animation helper.
     */
    String lastMoney = "";

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
    }

    public void showUserInfoBean(UserInfoBean userInfoBean) {
        // Only animate the balance when it has changed
        if (!lastMoney.equals(userInfoBean.getMoney())) {
            TextViewHelper.setNumbersWithAnimation(tvPrice, userInfoBean.getMoney(), TextFormatter.DEFAULT_FORMAT, 500);
            lastMoney = userInfoBean.getMoney();
        }

        // The coupon count arrives as a string; "3" parses to 3.0 and shows the count text built
        // from the original string, while "0" shows the no-coupon text.
        double couponCount = NumberUtils.toDouble(userInfoBean.getCouponNum());
        tvCouponCount.setText(couponCount > 0
            ? getResources().getString(R.string.str_my_coupon_count, userInfoBean.getCouponNum())
            : getResources().getString(R.string.str_no_coupon));

        tvDeposit.setText(getResources().getString(R.string.unit_price, TextFormatter.format2Default(userInfoBean.getDeposit())));

        // The VIP row shows for members, and for non-members only when isShowVip allows it; such a
        // non-member with sesame authorisation and no deposit row reads the sesame-authed text,
        // and any other non-member reads the not-VIP text.
        if (userInfoBean.isVip()) {
            mLlVip.setVisibility(View.VISIBLE);
            mTvIsVip.setText(R.string.is_vip);
        } else if (userInfoBean.isShowVip()) {
            mLlVip.setVisibility(View.VISIBLE);
            if (userInfoBean.isSesameAuth() && !userInfoBean.isShowDeposit()) {
                mTvIsVip.setText(R.string.str_my_wallet_sesame_authed);
            } else {
                mTvIsVip.setText(R.string.not_vip);
            }
        } else {
            mLlVip.setVisibility(View.GONE);
        }

        if (userInfoBean.isShowDeposit()) {
            mLlRecharge.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            if (userInfoBean.isDepositEnough()) {
                tvReturnPledge.setVisibility(View.VISIBLE);
                tvReturnPledge.setText(R.string.my_wallet_give_back_deposit);
            } else if (userInfoBean.getDepositNumber() > 0) {
                tvReturnPledge.setVisibility(View.VISIBLE);
                tvReturnPledge.setText(R.string.str_activity_my_wallet_deposit_not_enough);
            } else {
                tvReturnPledge.setVisibility(View.GONE);
                // This overwrites the amount written above, which is why the deposit amount is set
                // first: when the deposit is not enough, the deposit number is zero or less, and
                // the user is sesame authorised, the amount is replaced by the authorised notice.
                if (userInfoBean.isSesameAuth()) {
                    tvDeposit.setText(R.string.activity_my_wallet_sesame_authed);
                }
            }
        } else {
            mLlRecharge.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }
}
