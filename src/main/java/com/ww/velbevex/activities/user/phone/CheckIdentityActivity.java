/*
 * Second step of recovering an account whose mobile is lost. The screen receives the account
 * status bean through start and lets the user submit a name and ID card number for that bean's
 * mobile. On success it moves on to LostMobileModifyActivity with the same bean. It closes itself
 * when the close-group event arrives.
 */
package com.ww.velbevex.activities.user.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.AccountRealNameStatusBean;

public class CheckIdentityActivity extends PresenterActivity<CheckIdentityView,PhonePresenter> {
    /**
     * Set from the intent extra in onAttach; onSubmit reads its mobile, which is why the screen
     * finishes at once when the extra is absent.
     */
    AccountRealNameStatusBean realNameStatus;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_identity;
    }


    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    public void onAttach(View root) {
        super.onAttach(root);
        realNameStatus = (AccountRealNameStatusBean) getIntent().getSerializableExtra("AccountRealNameStatusBean");
        if (realNameStatus==null){
            finish();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit(){
        // Bound to the DESTROY event, so the subscription ends when this activity is destroyed.
        presenter.checkRealNameAuth(realNameStatus.getMobile(), view.getName(),
                view.getIdCard(), bindUntilEvent(ActivityEvent.DESTROY),
                new ApiSubscriber<ResponseBean>(this,true) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        LostMobileModifyActivity.start(CheckIdentityActivity.this,realNameStatus);
                    }
                });
    }

    @Override
    public void onPostEvent(Bundle bundle) {
        super.onPostEvent(bundle);
        String action = bundle.getString("action");
        // Matches the bundle LostMobileModifyActivity posts once the mobile change succeeds, so
        // this screen closes along with that one.
        if ("ww.action.ACTION_CLOSE_GROUP_PHONE".equals(action)){
            finish();
        }
    }

    public static final void start(Context context, AccountRealNameStatusBean bean){
        Intent intent = new Intent(context, CheckIdentityActivity.class);
        intent.putExtra("AccountRealNameStatusBean",bean);
        context.startActivity(intent);
    }
}
