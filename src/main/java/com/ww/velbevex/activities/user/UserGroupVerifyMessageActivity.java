/*
 * Hosts the group verification view and acts on its two buttons. The verify-again link opens ID
 * card authentication with the user's group and mobile number, then closes this screen. The cancel
 * button asks the model to cancel the group verification. On success it opens deposit charging if
 * the user's deposit is not enough, then finishes.
 */
package com.ww.velbevex.activities.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.wallet.ChargeDepositActivity;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserInfoBean;

public class UserGroupVerifyMessageActivity extends PresenterActivity<UserGroupVerifyView, ApiModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_group_verify_info_layout;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view comes from the view module, which holds the bound title_view.
        initTitleView(viewModule.titleView);
    }

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @OnClick({R.id.verify_again_tv, R.id.btn_cancel})
    public void onClick(View v) {
        // Reads the current user when each click happens, and both branches depend on it.
        UserInfoBean userInfo = BaseApplication.getInstance().getUserBean().getObj();
        switch (v.getId()) {
            case R.id.verify_again_tv:
                IdCardAuthActivity.start(this, userInfo.getSchoolEnterpriseAuth().getGroup(), userInfo.getMobile());
                finish();
                break;
            case R.id.btn_cancel:
                model.cancelVerifyUserGroup(userInfo.getId(), this.<ResponseBean>bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this, true) {

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        // Checks the user info captured before the request, not data refreshed by
                        // the cancel call.
                        if (!userInfo.isDepositEnough()) {
                            ChargeDepositActivity.start(activity, ChargeDepositActivity.TYPE_DEPOSIT);
                        }
                        finish();
                    }
                });
                break;
        }
    }
}
