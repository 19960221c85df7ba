/*
 * Shows the logged-in user's real-name authentication details, with a button that opens the appeal
 * screen. It finishes itself in onAttach when no user is logged in. Each onResume redraws the info
 * from the current user bean, so the name, number and button state are refreshed on returning from
 * the appeal screen.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.EmptyModel;
import com.ww.velbevex.base.PresenterActivity;

/**
 * 实名认证
 */
public class IdCardAuthDetailsActivity extends PresenterActivity<IdCardAuthDetailsView, EmptyModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.id_card_auth_details_layout;
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        if (!isLogin()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Guarded so that a logged-out state never reaches getUserBean().getObj().
        if (isLogin()) {
            viewModule.showUserInfo(getUserBean().getObj());
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Opens the appeal screen on top and leaves this screen in the back stack.
        IdCardAuthAppealActivity.start(this);
    }

    public static final void start(Context context) {
        context.startActivity(new Intent(context, IdCardAuthDetailsActivity.class));
    }
}
