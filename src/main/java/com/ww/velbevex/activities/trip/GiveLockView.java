/*
 * View layer for the unlock result. It holds the title and two ViewStubs, one for the success
 * panel and one for the failure panel. showSuccess and showFail inflate their panel the first time
 * and only toggle its visibility later; each hides the other panel and sets the title's left
 * button. The inner views are scaled with ScreenUtil and send their button clicks back to the
 * activity given to bindActivity.
 */
package com.ww.velbevex.activities.trip;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.widget.GiveLockPwdView;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.ScreenUtil;

public class GiveLockView extends BaseView {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.vs_success)
    ViewStub vsSuccess;
    @BindView(R.id.vs_fail)
    ViewStub vsFail;
    SuccessView successView;
    FailView failView;
    /**
     * Set by bindActivity. onRepay and onStart use it, so it must be set before either button can
     * be clicked.
     */
    GiveLockPwdActivity activity;

    public void bindActivity(GiveLockPwdActivity activity) {
        this.activity = activity;
    }

    public void showSuccess() {
        if (successView == null) {
            successView = new SuccessView();
            // A ViewStub can be inflated only once, which is why later calls only make the
            // existing panel visible again.
            successView.onAttachView(vsSuccess.inflate());
        } else {
            successView.viSuccess.setVisibility(View.VISIBLE);
        }
        // The left button is hidden on success, which matches the activity ignoring back while
        // status is true. It is shown again on failure.
        titleView.btnTitleLeft.setVisibility(View.GONE);
        if (failView != null) {
            failView.viFail.setVisibility(View.GONE);
        }
    }

    public void showFail() {
        if (failView == null) {
            failView = new FailView();
            failView.onAttachView(vsFail.inflate());
        } else {
            failView.viFail.setVisibility(View.VISIBLE);
        }
        titleView.btnTitleLeft.setVisibility(View.VISIBLE);
        if (successView != null) {
            successView.viSuccess.setVisibility(View.GONE);
        }
    }

    public void setPass(String pass) {
        // Needs showSuccess to have run first; otherwise successView is still null.
        successView.viGiveLockPwd.setPassWord(pass);
    }

    public class FailView extends BaseView {
        @BindView(R.id.tv_final)
        TextView tvFinalInfo;
        @BindView(R.id.ll_give_lock_fail)
        public View viFail;

        @Override
        public void onAttachView(@NonNull View view) {
            super.onAttachView(view);
            ScreenUtil.scale(view);
        }

        public void showFinalInfo(String finalInfo) {
            // A null or empty message falls back to the string resource hint.
            if (TextUtils.isEmpty(finalInfo)) {
                tvFinalInfo.setText(R.string.give_lock_pwd_fail_hint_1);
            } else {
                tvFinalInfo.setText(finalInfo);
            }
        }

        @OnClick(R.id.btn_repay)
        public void onRepay() {
            GiveLockView.this.activity.requestRefresh();
        }
    }

    public class SuccessView extends BaseView {
        @BindView(R.id.vi_give_lock_pwd)
        public GiveLockPwdView viGiveLockPwd;
        @BindView(R.id.ll_give_lock_success)
        public View viSuccess;

        @Override
        public void onAttachView(@NonNull View view) {
            super.onAttachView(view);
            ScreenUtil.scale(view);
        }

        @OnClick(R.id.btn_start)
        public void onStart() {
            GiveLockView.this.activity.startTrip();
        }
    }
}
