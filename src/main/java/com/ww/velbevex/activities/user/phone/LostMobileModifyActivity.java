/*
 * Last step of the lost-mobile flow: the user enters a new mobile, requests a captcha for it, and
 * submits it together with the old mobile from the passed bean. On success the screen opens ID
 * card authentication when the account lacks it. It then posts the close-group event so the
 * earlier screens of the flow finish, and closes itself. The view's captcha countdown is cancelled
 * in onDestroy.
 */
package com.ww.velbevex.activities.user.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.AccountRealNameStatusBean;
import com.ww.velbevex.bean.user.UserBean;

import org.greenrobot.eventbus.EventBus;

public class LostMobileModifyActivity extends PresenterActivity<LostMobileModifyView, PhonePresenter> {
    /**
     * Read from the intent in onAttach; onSubmit takes the old mobile from it.
     */
    AccountRealNameStatusBean realNameStatus;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_mobile_last_step;
    }
    @Override
    public void onAttach(View root) {
        super.onAttach(root);
        realNameStatus = (AccountRealNameStatusBean) getIntent().getSerializableExtra("AccountRealNameStatusBean");
    }
    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @OnClick(R.id.btn_get_new_captcha)
    public void onCaptchaCode(){
        presenter.getCaptcha(view.getNewMobile(), bindUntilEvent(ActivityEvent.DESTROY),
                new ApiSubscriber<ResponseBean>(this,true) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        showToast(responseBean.getMsg());
                        // The countdown starts only in onNext, after a successful reply, and
                        // replaces one already running.
                        view.startTimeCount();
                    }
                });
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit(){
        presenter.mobileLost(realNameStatus.getMobile(), view.getNewMobile(),
                view.getNewCaptcha(), bindUntilEvent(ActivityEvent.DESTROY),
                new ApiSubscriber<UserBean>(LostMobileModifyActivity.this,true) {
                    @Override
                    public void onNext(UserBean userBean) {
                        showToast(getString(R.string.str_modify_mobile_success));
                        // ID card authentication opens on top when the application reports the
                        // account lacks it; the finish below still closes this screen.
                        if (!BaseApplication.getInstance().isIdCardAuth()){
                            IdCardAuthActivity.start(LostMobileModifyActivity.this, null);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("action","ww.action.ACTION_CLOSE_GROUP_PHONE");
                        // Sent before finish so CheckPhoneActivity and CheckIdentityActivity,
                        // which watch for this action, close as well.
                        EventBus.getDefault().post(bundle);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the captcha timer so it stops updating the button after the screen is gone.
        view.onDestroy();
    }

    public static final void start(Context context, AccountRealNameStatusBean bean){
        Intent intent = new Intent(context,LostMobileModifyActivity.class);
        intent.putExtra("AccountRealNameStatusBean",bean);
        context.startActivity(intent);
    }
}
