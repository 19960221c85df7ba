/*
 * Shows the user's wallet and reloads the user info from the server on every resume. If that
 * reload fails, it shows the last stored user instead. Taps open charging, deposit payment,
 * deposit refund or coupons. The refund and the SesameEvent handler both go through a
 * WalletPaymentBase created in onAttach, and their results are pushed to mView. A successful
 * refund is also written to the stored user, so later getUserBean reads see the deposit as
 * returned. Each request is bound to a lifecycle event with bindUntilEvent, so it stops at pause
 * or destroy.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.user.MyCouponActivity;
import com.ww.velbevex.activities.user.PersonCenterModel;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.event.SesameEvent;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:我的钱包
 */
public class MyWalletActivity extends PresenterActivity<MyWalletView, PersonCenterModel> {

    /**
     * Assigned only in onAttach, and the refund and SesameEvent handlers use it without a null
     * check, so onAttach must run before any tap or event arrives.
     */
    WalletPaymentBase presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_wallet_layout;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        presenter = new WalletPaymentBase();
        presenter.onAttach();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(mView.titleView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound to PAUSE, so a request still running is unsubscribed when the screen leaves the
        // foreground, and the next resume sends a fresh one. Coming back from the charge or
        // deposit screens therefore shows current data.
        model.infoRefresh(bindUntilEvent(ActivityEvent.PAUSE), new PersonCenterModel.UserSubscriber(this, true) {
            @Override
            public void onSuccess(UserBean responseBean) {
                mView.showUserInfoBean(responseBean.getObj());
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure the screen falls back to the locally saved user, so it still shows
                // the last known balance and deposit state.
                UserInfoBean userInfoBean = getUserBean().getObj();
                mView.showUserInfoBean(userInfoBean);
            }
        });
    }

    public static final void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        // With CLEAR_TOP together with SINGLE_TOP, an existing wallet screen in the task is
        // brought forward with the activities above it removed, rather than a second instance
        // being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @Override
    public void onTitleRight() {
        super.onTitleRight();
        WalletDetailsActivity.start(this);
    }

    @OnClick({R.id.btn_charge, R.id.pledge_layout, R.id.coupon_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_charge://充值
                ChargeWalletActivity.start(this);
                break;
            case R.id.pledge_layout://押金/退押金
                // The deposit state comes from the stored user, not from a fresh request, so it
                // reflects the last successful refresh or refund.
                UserInfoBean userInfoBean = getUserBean().getObj();
                if (userInfoBean.isChargeDeposit()) {//已支付押金，点击后属于退押金流程
                    // The server's deposit_msg is shown when present, and the default refund
                    // prompt is used when it is null or empty.
                    String message = userInfoBean.getDeposit_msg();
                    if (TextUtils.isEmpty(message))
                        message = getString(R.string.dialog_give_back_deposit);
                    DialogUtils.showDialog(this, message, getString(R.string.dialog_give_back_deposit_btn_sure), 1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Bound to DESTROY rather than PAUSE, so the refund result is still
                            // handled if the screen is briefly paused while the request runs.
                            presenter.refundDeposit(bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserInfoBean>(MyWalletActivity.this, true) {
                                @Override
                                public void onNext(UserInfoBean userInfoBean) {
                                    //保存信息
                                    UserBean userBean = getUserBean();
                                    // Saving the returned user means the next tap on pledge_layout
                                    // reads the new isChargeDeposit value and takes the matching
                                    // branch.
                                    userBean.setObj(userInfoBean);
                                    saveUserBean(userBean);
                                    ToastUtils.showToast(getResources().getString(R.string.give_back_deposit_success));
                                    mView.showUserInfoBean(userInfoBean);
                                }

                                @Override
                                public void onFail(ResponseBean responseBean) {
                                    // On failure nothing is saved, and the view keeps showing the
                                    // previous deposit state.
                                    ToastUtils.showToast(getResources().getString(R.string.give_back_deposit_end_hint_fail));
                                }
                            });
                        }
                    }, getString(R.string.dialog_btn_cancel), 0, null);
                } else {
                    // No deposit has been paid yet, so the payment screen opens in deposit mode.
                    ChargeDepositActivity.start(this, ChargeDepositActivity.TYPE_DEPOSIT);
                }
                break;
            case R.id.coupon_layout://优惠券
                ActivityNavigator.start(this, MyCouponActivity.class, true);
                break;
        }
    }

    /**
     * 芝麻信用授权回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSesameEvent(SesameEvent event) {
        // Null events and events whose isCodeEmpty returns true are ignored, so no request is sent
        // without an auth code.
        if (event != null && !event.isCodeEmpty()) {
            presenter.sesameCredit(event.auth_code, bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserBean>(MyWalletActivity.this, true) {
                @Override
                public void onNext(UserBean userBean) {
                    showToast(getString(R.string.str_toast_sesame_auth_success));
                    if (userBean != null) mView.showUserInfoBean(userBean.getObj());
                    // Navigation to MainActivity happens on every success, even when userBean is
                    // null and the view was not updated.
                    ActivityNavigator.start(mContext, MainActivity.class);
                }
            });
        }
    }
}
