/*
 * First step of the lost-mobile flow: the user enters the account's mobile and the presenter asks
 * for its real-name status. If that status is not "0", the bean, stamped with the entered mobile,
 * is handed to CheckIdentityActivity. A close-group event finishes this screen.
 */
package com.ww.velbevex.activities.user.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.user.AccountRealNameStatusBean;

public class CheckPhoneActivity extends PresenterActivity<CheckPhoneView, PhonePresenter> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Captured once, so the mobile stored in the bean is the one the request was made with,
        // even if the field changes meanwhile.
        final String mobile=view.getMobile();
        presenter.checkAccountAuthStatus(mobile, bindUntilEvent(ActivityEvent.DESTROY),
                new ApiSubscriber<AccountRealNameStatusBean>(this, true) {
                    @Override
                    public void onNext(AccountRealNameStatusBean accountRealNameStatusBean) {
                        if (accountRealNameStatusBean != null) {
                            accountRealNameStatusBean.setMobile(mobile);
                            // For status "0" or a null bean no next screen opens, and the user
                            // stays here.
                            if (!"0".equals(accountRealNameStatusBean.getStatus())){
                                CheckIdentityActivity.start(CheckPhoneActivity.this,accountRealNameStatusBean);
                            }
                        }
                    }
                });
    }

    @Override
    public void onPostEvent(Bundle bundle) {
        super.onPostEvent(bundle);
        String action = bundle.getString("action");
        if ("ww.action.ACTION_CLOSE_GROUP_PHONE".equals(action)) {
            finish();
        }
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    public static final void start(Context context) {
        Intent intent = new Intent(context, CheckPhoneActivity.class);
        context.startActivity(intent);
    }
}
