/*
 * Login by mobile number and SMS code. Both buttons first check the number. The captcha button
 * requests a code and restarts a countdown. The login button posts mobile, code and city, parses
 * the user, saves it and finishes, then notifies a static listener and opens any held target
 * intent. The listener gets exactly one of onSuccess, onFail or onCancel for a successful, refused
 * or abandoned login.
 */
package com.ww.velbevex.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.http.rx.RxSchedulers;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.CaptchaApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.listeners.MobileInputWatcher;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.EventUtils;
import com.ww.velbevex.widget.CountdownTextTimer;
import com.ww.velbevex.widget.TitleView;

import rx.functions.Func1;

import ww.com.core.utils.ValidateUtils;

/**
 * 登录：手机号 + 短信验证码（/captcha/get，/user/start）。
 * 登录成功后才打开 "tag_intent" 中的目标页面。
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    Button btnGetCaptcha;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Static so it can be handed over before the activity exists. Each start replaces it, and
     * onDestroy clears it.
     */
    private static OnLoginListener loginListener;
    private Intent targetIntent;
    /**
     * Set on success so onDestroy does not also report a cancel.
     */
    private boolean loggedIn;
    private CountdownTextTimer captchaTimer;
    private final ApiModel model = new ApiModel();

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, OnLoginListener listener) {
        loginListener = listener;
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity starts "tag_intent" at once; the target waits here until the login succeeds.
        targetIntent = getIntent().getParcelableExtra(ActivityNavigator.tagIntent);
        // With no target extra, targetIntent is null and success only finishes.
        getIntent().removeExtra(ActivityNavigator.tagIntent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        initTitleView(titleView);
        titleView.setTitle(R.string.title_login);
        // Stays disabled until the watcher sees a valid number.
        btnGetCaptcha.setEnabled(false);
        etMobile.addTextChangedListener(new MobileInputWatcher(etMobile, btnGetCaptcha));
        captchaTimer = new CountdownTextTimer(btnGetCaptcha, getString(R.string.login_get_captcha_time),
                getString(R.string.login_get_captcha)) {
            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled only if the field still holds a
                // valid number.
                super.onFinish();
                btnGetCaptcha.setEnabled(ValidateUtils.validateMobileSimple(getMobile()));
            }
        };
    }

    private String getMobile() {
        return etMobile.getText().toString().trim();
    }

    @OnClick({R.id.btn_get_captcha, R.id.btn_login})
    public void onClick(View view) {
        String mobile = getMobile();
        // This check runs for both buttons, so an invalid number blocks both the captcha request
        // and the login.
        if (!ValidateUtils.validateMobileSimple(mobile)) {
            showToast(getString(R.string.toast_mobile_error));
            return;
        }
        if (view.getId() == R.id.btn_get_captcha) {
            model.subscriber(CaptchaApi.get(mobile, null, CaptchaApi.TYPE_DEFAULT),
                    this.<ResponseBean>bindUntilEvent(ActivityEvent.DESTROY),
                    new ProgressSubscriber<ResponseBean>(this, true) {
                        @Override
                        public void onNext(ResponseBean responseBean) {
                            showToast(getString(R.string.toast_capture_send_success));
                            // Cancelling first makes a second successful send restart the
                            // countdown instead of running two.
                            captchaTimer.cancel();
                            captchaTimer.start();
                        }
                    });
            return;
        }
        String captcha = etCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            showToast(getString(R.string.login_hint_code));
            return;
        }
        String cityCode = app.getLocationLatLng().cityCode;
        // An empty city code is passed as null.
        UserApi.start(mobile, captcha, TextUtils.isEmpty(cityCode) ? null : cityCode)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean responseBean) {
                        return JSONObject.parseObject(responseBean.getData(), UserBean.class);
                    }
                })
                .compose(RxSchedulers.<UserBean>cutMain())
                .compose(model.saveUserBean())
                .compose(this.<UserBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<UserBean>(this, true) {
                    @Override
                    public void onNext(UserBean userBean) {
                        // Set before finish, because finish leads to onDestroy, which checks this
                        // flag.
                        loggedIn = true;
                        EventUtils.postEvent(EventUtils.ACTION_UPDATE_MAP);
                        if (loginListener != null) {
                            loginListener.onSuccess();
                        }
                        if (targetIntent != null) {
                            // The target opens only now, after the user has been saved.
                            startActivity(targetIntent);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean responseBean) {
                        super.onFail(responseBean);
                        if (loginListener != null) {
                            loginListener.onFail();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        // Leaving without a successful login, for example by pressing back, counts as a cancel.
        if (!loggedIn && loginListener != null) {
            loginListener.onCancel();
        }
        // Cleared so the static field does not keep the caller alive after this screen.
        loginListener = null;
        super.onDestroy();
    }

    public interface OnLoginListener {
        void onSuccess();

        void onFail();

        void onCancel();
    }
}
