/*
 * Lets the user replace their mobile number: they request a captcha for the new number, enter it,
 * and submit it along with the old number passed in the starting intent. startForResult stores the
 * old number under "oldMobile", and onAttach reads it back. Submitting sends it, with the view's
 * new number and captcha, to model.modifyMobile. Every request is bound to the DESTROY event. On
 * success the screen logs a stat event, shows a toast, returns RESULT_OK and finishes. onDestroy
 * tells the view to cancel its captcha countdown.
 */
package com.ww.velbevex.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.utils.StatUtils;

import java.util.HashMap;

public class ModifyMobileActivity extends PresenterActivity<ModifyMobileView, UserAccountModel> {

    /**
     * Starts empty and is replaced in onAttach by the intent extra, which is null if the extra was
     * not set.
     */
    String oldMobile = "";

    @Override
    protected int getLayoutId() {
        return R.layout.modify_mobile_layout;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        this.oldMobile = getIntent().getStringExtra("oldMobile");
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

    @Override
    public void onPostEvent(Bundle bundle) {
        super.onPostEvent(bundle);
        String action = bundle.getString("action");
        // An event with this action closes the screen without setting a result; any other action
        // is ignored.
        if ("ww.action.ACTION_CLOSE_GROUP_PHONE".equals(action)) {
            finish();
        }
    }

    @OnClick({ R.id.tv_protocols, R.id.btn_get_new_captcha, R.id.btn_submit })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                model.modifyMobile(this.oldMobile, viewModule.getNewMobile(), viewModule.getNewMobileCaptcha(),
                        this.<ActivityEvent> bindUntilEvent(ActivityEvent.DESTROY),
                        new ProgressSubscriber<UserBean>(this, true) {
                            @Override
                            public void onNext(UserBean userBean) {
                                HashMap<String, String> attrs = new HashMap<>();
                                attrs.put("isLogin", isLogin() + "");
                                StatUtils.countEvent(ModifyMobileActivity.this.activity, "changeMobileSuccess", attrs);
                                showToast(getString(R.string.str_modify_mobile_success));
                                // The caller that used startForResult receives RESULT_OK in its
                                // onActivityResult.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                break;
            case R.id.tv_protocols: {
                SystemConfigBean protocolConfig = app.getSystemConfigBean();
                // If the system config or its webview section is not available, the tap does
                // nothing.
                if (protocolConfig != null && protocolConfig.webview != null) {
                    WebViewActivity.start(this, getString(R.string.title_webview_protocol),
                            protocolConfig.webview.terms_of_use);
                }
            }
            break;
            case R.id.btn_get_new_captcha:
                // The captcha is requested for the number currently typed; the countdown restarts
                // only in onNext, so a failed request starts no countdown.
                model.getNewCaptcha(viewModule.getNewMobile(), this.<ActivityEvent> bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this, true) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        showToast(getString(R.string.toast_capture_send_success));
                        viewModule.startNewCaptcha();
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the view's captcha countdown so it stops updating the button once the activity
        // is gone.
        viewModule.onDestory();
    }

    /**
     * The caller chooses the request code, and it comes back in the caller's onActivityResult.
     */
    public static final void startForResult(Activity activity, String oldMobile, int requestCode){
        Intent intent = new Intent(activity, ModifyMobileActivity.class);
        intent.putExtra("oldMobile", oldMobile);
        activity.startActivityForResult(intent, requestCode);
    }
}
