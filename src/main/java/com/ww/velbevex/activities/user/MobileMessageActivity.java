/*
 * Shows the signed-in user's current mobile number and, when the edit button is tapped, starts a
 * verification screen. onCreate sets up the title bar and fills the view from the user bean. The
 * button click logs a stat event and opens VerifyMobileIdActivity for a result under
 * REQUEST_VERIFY_MOBILE. When that screen returns RESULT_OK, this screen passes RESULT_OK on to
 * its own caller and closes.
 */
package com.ww.velbevex.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.utils.StatUtils;

import java.util.HashMap;

public class MobileMessageActivity extends PresenterActivity<MobileMessageView, ApiModel> {
    private static final int REQUEST_VERIFY_MOBILE = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_message_layout;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
        viewModule.initData(getUserBean());
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @OnClick({ R.id.btn_edit_mobile })
    public void onClick() {
        StatUtils.clickEvent(activity, "loginChangeMobileClick", new HashMap<String, String>());
        VerifyMobileIdActivity.startForResult(activity, getUserInfo().getMobile(), REQUEST_VERIFY_MOBILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a cancelled verification, leave this screen open and set no
        // result.
        if (requestCode == REQUEST_VERIFY_MOBILE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
