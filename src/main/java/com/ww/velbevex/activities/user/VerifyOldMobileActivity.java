/*
 * First step of the mobile-change flow. The user enters the current mobile, and
 * UserAccountModel.isMobileValid checks it. On success, VerifyMobileIdActivity opens for a result
 * with that number. A RESULT_OK coming back from there is passed on to this activity's own caller
 * before it closes.
 */
package com.ww.velbevex.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;

public class VerifyOldMobileActivity extends PresenterActivity<VerifyOldMobileView, UserAccountModel> {
    /**
     * Request code that onActivityResult matches against the VerifyMobileIdActivity result.
     */
    private static final int REQUEST_CODE = 0x65;

    @Override
    protected int getLayoutId() {
        return R.layout.verify_old_mobile_layout;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Bound to DESTROY, so a reply arriving after the activity is destroyed is dropped.
        model.isMobileValid(viewModule.getMobile(),
                bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<ResponseBean>(this, true){
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        // The number handed on becomes oldMobile in VerifyMobileIdActivity.
                        VerifyMobileIdActivity.startForResult(activity, viewModule.getMobile(), REQUEST_CODE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled result keep this screen open.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


}
