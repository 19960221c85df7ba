/*
 * Drives the personal-center header: avatar, masked phone, credit points, carbon figure, sports
 * achievement, wallet balance and the identity-verified badge. updateView fills these from the
 * UserBean's inner UserInfoBean. When that inner object is null it falls back to resetView, which
 * shows logged-out defaults and hides the badge and link. The idCardAuth flag it records is read
 * back through isIdCardAuth.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.user.UserRealNameAuthBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.TextFormatter;

import ww.com.core.util.NumberUtils;

public class PersonCenterLayout extends BaseViewModule {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @BindView(R.id.iv_identify)
    ImageView ivIdentify;

    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;

    @BindView(R.id.tv_credit_point)
    TextView tvCreditPoint;

    @BindView(R.id.tv_carbon_emissions)
    TextView tvCarbonCoin;

    @BindView(R.id.tv_sports_achievement)
    TextView tvSportsAchievement;

    @BindView(R.id.stv_item_wallet)
    SuperTextView mStvWallet;

    @BindView(R.id.stv_item_bill)
    SuperTextView mStvBill;

    @BindView(R.id.stv_item_right)
    SuperTextView mStvRight;

    /**
     * Set by updateView from the real-name record, not from the status string, and keeps its last
     * value after resetView.
     */
    boolean idCardAuth;

    @Override
    public void onAttachView(@NonNull View root) {
        super.onAttachView(root);
        // Wraps the not-authenticated text in u tags so Html.fromHtml renders it underlined.
        tvAuthentication.setText(Html.fromHtml("<u>" + getResources().getString(R.string.str_person_id_card_auth_invalid) + "</u>"));
    }

    /**
     * user must not be null; only its getObj() result is null-checked.
     */
    public void updateView(UserBean user) {
        // Made visible first; resetView hides it again when there is no info.
        ivIdentify.setVisibility(View.VISIBLE);
        UserInfoBean info = user.getObj();
        if (info != null) {
            GlideManager.loadImg(info.getAvatar(), ivAvatar, R.drawable.ucenter_pic_head);
            tvPhoneNumber.setText(TextFormatter.transMobile(info.getMobile()));
            tvCreditPoint.setText(getResources().getString(R.string.str_credit_point, info.getCredit_score()));
            String carbon = info.getCarbon();
            // An empty or null carbon value shows "0".
            tvCarbonCoin.setText(TextUtils.isEmpty(carbon) ? "0" : carbon);
            // Parsed as a double and then cast to int, which drops the fraction: "12.8" shows as
            // 12.
            tvSportsAchievement.setText("" + (int) NumberUtils.toDouble(info.getAthletic_achievement()));
            // The balance is formatted by format2Default before it goes into the unit_price
            // string.
            mStvWallet.setRightString(getResources().getString(R.string.unit_price, TextFormatter.format2Default(info.getMoney())));
            String status = info.getRealname_auth_status();
            // Exactly "3" selects the badge and hides the verify link; any other status shows the
            // link.
            if (TextUtils.equals("3", status)) {
                ivIdentify.setSelected(true);
                tvAuthentication.setVisibility(View.GONE);
            } else {
                ivIdentify.setSelected(false);
                tvAuthentication.setVisibility(View.VISIBLE);
            }

            UserRealNameAuthBean realNameAuth = info.getRealname_auth();
            idCardAuth = realNameAuth != null && !realNameAuth.isEmpty();
        } else {
            resetView();
        }
    }

    public boolean isIdCardAuth() {
        return idCardAuth;
    }

    /**
     * Restores the values shown when no user info is available; mStvBill and mStvRight are left
     * untouched.
     */
    public void resetView() {
        ivAvatar.setImageResource(R.drawable.ucenter_pic_head);
        tvPhoneNumber.setText(R.string.person_center_no_login);
        tvCreditPoint.setText(getResources().getString(R.string.str_credit_point, "0"));
        tvCarbonCoin.setText("0.00");
        tvSportsAchievement.setText("0");
        mStvWallet.setRightString("0");
        ivIdentify.setVisibility(View.GONE);
        tvAuthentication.setVisibility(View.GONE);
    }

}
