/*
 * Result screen for a deposit refund. It reads a status flag and an optional message from its
 * intent and tells GiveBackDepositEndView to show success or failure. The view is given this
 * activity so that its retry button can call onGiveBackDeposit. That method repeats the refund and
 * switches the view to the new outcome in place.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;

public class GiveBackDepositEndActivity extends PresenterActivity<GiveBackDepositEndView, GiveBackDepositModel> {

    private String errInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_give_back_deposit_end;
    }

    @Override
    public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        v.bindActivity(this);
        errInfo = getIntent().getStringExtra("info");
        // A missing status extra counts as failure. errInfo is null when start got no non-empty
        // message, and the view then shows its default hint.
        boolean status = getIntent().getBooleanExtra("status", false);
        if (status) {
            v.showSuccess();
        } else {
            v.showFail(errInfo);
        }
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    public void onGiveBackDeposit() {
        m.refundDeposit(bindUntilEvent(ActivityEvent.DESTROY), new HttpSubscriber<UserInfoBean>(this, true) {
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // As on the first attempt, the refreshed user info is saved before the success
                // state is shown.
                UserBean userBean = getUserBean();
                userBean.setObj(userInfoBean);
                saveUserBean(userBean);
                v.showSuccess();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                v.showFail(responseBean.getMsg());
            }
        });
    }

    /**
     * info is optional and is added to the intent only when it is non-empty.
     */
    public static final void start(Context context, boolean status, @Nullable String info) {
        Intent intent = new Intent(context, GiveBackDepositEndActivity.class);
        intent.putExtra("status", status);
        if (!TextUtils.isEmpty(info)) {
            intent.putExtra("info", info);
        }
        context.startActivity(intent);
    }
}
