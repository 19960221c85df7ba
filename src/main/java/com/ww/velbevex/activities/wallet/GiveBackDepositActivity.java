/*
 * Screen that shows the stored deposit amount and, on submit, asks GiveBackDepositModel to refund
 * it. On success the refreshed user info is saved, and GiveBackDepositEndActivity opens in its
 * success state. On failure it opens in its failure state with the server message. Either way this
 * screen then finishes.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.VoidView;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.AppUtils;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.utils.StringUtils;

public class GiveBackDepositActivity extends PresenterActivity<VoidView, GiveBackDepositModel> {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_back_deposit;
    }

    @Override
    public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        // The deposit is read from the stored user, so a user with its info part set is required;
        // it is formatted by StringUtils.formatPrice after the currency symbol.
        tvPrice.setText(String.format("%s%s", AppUtils.PRICE_SYMBOL, StringUtils.formatPrice(getUserBean().getObj().getDeposit())));
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Bound until DESTROY rather than PAUSE, so the refund result is still handled if the
        // screen is paused while it waits.
        m.refundDeposit(bindUntilEvent(ActivityEvent.DESTROY), new HttpSubscriber<UserInfoBean>(this, true) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // Only the obj part of the stored user is replaced; the rest of the UserBean is
                // kept and saved back.
                UserBean userBean = getUserBean();
                userBean.setObj(userInfoBean);
                saveUserBean(userBean);
                GiveBackDepositEndActivity.start(GiveBackDepositActivity.this, true, null);
                finish();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // The message may be empty; start then leaves out the extra, and the end screen
                // shows its default failure hint.
                GiveBackDepositEndActivity.start(GiveBackDepositActivity.this, false, responseBean.getMsg());
                finish();
            }
        });
    }

    public static final void start(Context context) {
        Intent intent = new Intent(context, GiveBackDepositActivity.class);
        context.startActivity(intent);
    }
}
