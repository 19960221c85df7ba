/*
 * Second step of the mobile-change flow: the user confirms their identity by name and ID number
 * for the mobile passed in by the caller. A successful UserAccountModel.isRealName check opens
 * ModifyMobileActivity for a result. When that screen reports RESULT_OK, this activity reports
 * RESULT_OK to its own caller and closes, so success travels back along the chain.
 */
package com.ww.velbevex.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;

public class VerifyMobileIdActivity extends PresenterActivity<VerifyMobileIdView, UserAccountModel> {
    /**
     * Request code that onActivityResult matches against the ModifyMobileActivity result.
     */
    private static final int REQUEST_CODE = 0x65;
    String oldMobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.verify_mobile_id_layout;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // getStringExtra yields null when the extra is absent, which replaces the empty default.
        oldMobile = getIntent().getStringExtra("oldMobile");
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
        // The request is bound to DESTROY, so it is unsubscribed and delivers nothing once the
        // activity is destroyed.
        model.isRealName(oldMobile, viewModule.getName(), viewModule.getIdCard(),
                bindUntilEvent(ActivityEvent.DESTROY),
                new ProgressSubscriber<ResponseBean>(this, true){
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        // The same old mobile is handed on to ModifyMobileActivity.
                        ModifyMobileActivity.startForResult(activity, oldMobile, REQUEST_CODE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the request code used in onClick closes this screen; a
        // cancelled ModifyMobileActivity leaves the user here to retry.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Callers must pass the old mobile, which onAttach reads back under the key oldMobile.
     */
    public static final void startForResult(Activity activity, String oldMobile, int requestCode) {
        Intent intent = new Intent(activity, VerifyMobileIdActivity.class);
        intent.putExtra("oldMobile", oldMobile);
        activity.startActivityForResult(intent, requestCode);
    }
}
