/*
 * Personal-center screen that shows either the signed-in user's profile or a signed-out
 * placeholder, and routes taps to other screens. PersonCenterView draws both states and
 * PersonCenterModel refreshes the user from the server. On each resume the stored user is drawn
 * first, then replaced by the fresh copy when it arrives. Every entry except settings sends a
 * signed-out user to LoginActivity instead.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.message.MessageActivity;
import com.ww.velbevex.activities.trip.TripListActivity;
import com.ww.velbevex.activities.wallet.MyWalletActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;

public class PersonCenterActivity extends PresenterActivity<PersonCenterView, PersonCenterModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @Override
    public void onTitleRight() {
        super.onTitleRight();
        // The title's right action opens the credit log, which needs a logged-in user.
        if (isLogin())
            MyCreditActivity.start(this);
        else LoginActivity.start(this);
    }

    @Override
    public void onAttach(View viRoot) {
        super.onAttach(viRoot);
        // The view starts in its signed-out state; onResume overwrites it when a user is logged
        // in.
        v.noLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLogin()) {
            // The locally stored user is drawn at once, so the screen is filled before the network
            // refresh returns.
            v.loginSuccess(getUserBean());
            // The request is bound until PAUSE, so a reply that arrives after leaving the screen
            // is dropped; the next resume asks again.
            m.infoRefresh(bindUntilEvent(ActivityEvent.PAUSE), new PersonCenterModel.UserSubscriber(this) {
                @Override
                public void onSuccess(UserBean userBean) {
                    v.loginSuccess(userBean);
                }

                // A failed refresh leaves the stored user drawn above in place.
                @Override
                public void onFail(ResponseBean responseBean) {

                }
            });
        } else {
            v.noLogin();
        }
    }

    @OnClick({R.id.iv_avatar, R.id.tv_name, R.id.vi_money, R.id.vi_trip, R.id.vi_message, R.id.vi_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            // Avatar and name share one case. Every entry but settings checks isLogin and falls
            // back to the login screen.
            case R.id.iv_avatar:
            case R.id.tv_name:
                if (isLogin()) {
                    PersonCenterInfoActivity.start(this);
                } else LoginActivity.start(this);
                break;
            case R.id.vi_money:
                if (isLogin()) {
                    MyWalletActivity.start(this);
                } else LoginActivity.start(this);
                break;
            case R.id.vi_trip:
                if (isLogin()) {
                    TripListActivity.start(this);
                } else LoginActivity.start(this);
                break;
            case R.id.vi_message:
                if (isLogin()) {
                    MessageActivity.start(this);
                } else LoginActivity.start(this);
                break;
            case R.id.vi_setting:
                SettingActivity.start(this);
                break;
        }
    }

    /**
     * Opens this screen from any Context; no extras are needed.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        context.startActivity(intent);
    }
}
