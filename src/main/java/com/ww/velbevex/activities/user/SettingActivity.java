/*
 * Drives the settings screen. On load it shows the current app version, with any newer version in
 * colour, plus the cache size, and it shows feedback and logout only to a logged-in user. A single
 * click handler routes taps to feedback, cache clearing, the version check, the terms and contact
 * web pages, and logout. Logout asks for confirmation and calls the server. On success it drops
 * the stored user, posts a map-update event and a logout event, opens the main screen and closes
 * this one.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.base.BaseActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.system.SystemWebviewBean;
import com.ww.velbevex.layout.TextItemView;
import com.ww.velbevex.utils.CacheUtils;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.EventUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.utils.VersionUtils;
import com.ww.velbevex.widget.TitleView;
import com.ww.http.rx.RxSchedulers;

import rx.functions.Action1;
import ww.com.core.utils.AppUtils;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {
    //标题
    @BindView(R.id.title_view)
    TitleView titleView;
    //退出登录
    @BindView(R.id.btn_logout)
    Button btnLogout;
    //意见反馈
    @BindView(R.id.ll_feedback)
    TextItemView tivFeedBack;
    //意见反馈分割线
    @BindView(R.id.ll_feedback_line)
    View vFeedBackLine;
    //清除缓存
    @BindView(R.id.ll_clear_cache)
    TextItemView tivClearCache;
    //检查版本
    @BindView(R.id.ll_check_ver)
    TextItemView tivCheckVer;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(titleView);
    }

    /**
     * The feedback entry, its divider and the logout button are shown together or hidden together,
     * depending on login state.
     */
    @Override
    protected void initData() {
        if (isLogin()) {
            btnLogout.setVisibility(View.VISIBLE);
            tivFeedBack.setVisibility(View.VISIBLE);
            vFeedBackLine.setVisibility(View.VISIBLE);
        } else {
            tivFeedBack.setVisibility(View.GONE);
            vFeedBackLine.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
        }


        String currVer = AppUtils.getAppVer(this);
        tivCheckVer.setRightText(currVer);
        //如果有新版本更新显示新版本
        if (VersionUtils.isNewVer(this)) {
            // For example, a current version "1.2.0" and a new version "1.3.0" give
            // "1.2.0(1.3.0)". The span runs from index 5 to 12, so only "(1.3.0)" is coloured.
            String verText = currVer + "(" + VersionUtils.getNewVer() + ")";
            SpannableStringBuilder builder = new SpannableStringBuilder(verText);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_mc1));
            builder.setSpan(secondSpan, currVer.length(), verText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tivCheckVer.setRightText(builder);
        } else {
            tivCheckVer.setRightText(currVer);
        }
        // Shows the formatted cache size, which the clear-cache action refreshes later.
        tivClearCache.setRightText(CacheUtils.getTotalCacheSizeStr(getApplicationContext()));
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    @OnClick({R.id.ll_feedback, R.id.ll_clear_cache, R.id.ll_user_protocols, R.id.ll_check_ver, R.id.ll_call_us, R.id.btn_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            //意见反馈
            case R.id.ll_feedback:
                FeedbackActivity.start(this);
                break;
            //清除缓存
            case R.id.ll_clear_cache:
                // With zero bytes cached, only a toast appears. Otherwise a confirm dialog leads
                // to an asynchronous clear, and the size label and success toast are updated only
                // if the callback reports true.
                long cache = CacheUtils.getTotalCacheSize(getApplicationContext());
                if (cache == 0) {
                    ToastUtils.showToast(getString(R.string.toast_clear_no_cache_data));
                } else {
                    DialogUtils.showDialog(this,
                            getString(R.string.dialog_setting_clear_cache),
                            getString(R.string.dialog_setting_clear_cache_btn_clear),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CacheUtils.clearCache(getApplicationContext(), new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            if (aBoolean) {
                                                tivClearCache.setRightText(CacheUtils.getTotalCacheSizeStr(getApplicationContext()));
                                                showToast(getString(R.string.toast_clear_cache_success));
                                            }
                                        }
                                    });
                                }
                            },
                            getString(R.string.dialog_btn_cancel),
                            null);
                }
                break;
            //检查版本
            case R.id.ll_check_ver:
                //如果有新版本则弹出进入下载新版本提示
                if (VersionUtils.isNewVer(this)) {
                    DialogUtils.showDialog(this, getString(R.string.str_dialog_down_new_ver_conetent),
                            getString(R.string.str_setting_dialog_down_new_ver),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If no download URL is available, confirming does nothing and
                                    // no browser is opened.
                                    String url = VersionUtils.getNewVerDownUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        VersionUtils.startBrowser(SettingActivity.this, url);
                                    }
                                }
                            }, getString(R.string.dialog_btn_cancel),
                            null);
                } else {
                    //否则提示当前是最新版本
                    showToast(getString(R.string.str_setting_curr_ver_toast));
                }
                break;
            //用户协议
            case R.id.ll_user_protocols: {
                // The terms page opens only when both the system config and its webview part are
                // loaded; otherwise the tap is silently ignored.
                SystemConfigBean protocolConfig = app.getSystemConfigBean();
                if (protocolConfig != null && protocolConfig.webview != null) {
                    WebViewActivity.start(this, getString(R.string.title_setting_webview_protocol), protocolConfig.webview.terms_of_use);
                }
            }
            break;
            //联系我们
            case R.id.ll_call_us: {
                // Same guard as the terms entry, but opens the about-us page instead.
                SystemConfigBean systemConfig = app.getSystemConfigBean();
                if (systemConfig != null) {
                    SystemWebviewBean webview = systemConfig.webview;
                    if (webview != null) {
                        WebViewActivity.start(this, getString(R.string.title_call_us), webview.about_us);
                    }
                }
            }
            break;
            //退出登录
            case R.id.btn_logout:
                //判断当前是否在存在行程
                if ("3".equals(getUserBean().getObj().getPlatform_status())) {
                    DialogUtils.showDialog(this,
                            getString(R.string.dialog_setting_logout_triping),
                            getString(R.string.dialog_btn_sure),
                            null);
                } else {
                    showLogoutDialog();
                }
                break;
        }
    }

    /**
     * Asks for confirmation, then calls logout. The response body is mapped, and the result is
     * delivered on the main thread and dropped if the activity is destroyed. Only onNext is
     * handled here, and it clears the saved user, posts the two events, returns to the main screen
     * and finishes.
     */
    private void showLogoutDialog() {
        //是否退出登录
        DialogUtils.showDialog(this, getString(R.string.dialog_setting_logout_info),
                getString(R.string.dialog_setting_logout),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出登录
                        UserApi.logout()
                                .map(new ApiModel.ResponseBodyFunc())
                                .compose(RxSchedulers.<ResponseBean>cutMain())
                                .compose(SettingActivity.this.<ResponseBean>bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new ProgressSubscriber<ResponseBean>(SettingActivity.this, true) {
                                    @Override
                                    public void onNext(ResponseBean o) {
                                        //保存用户数据为null
                                        saveUserBean(null);
                                        showToast(getString(R.string.str_logout_success));
                                        //退出成功通知更新，返回首页
                                        EventUtils.postEvent("ww.velbevex.ACTION_UPDATE_MAP");
                                        EventUtils.postEvent("ww.velbevex.ACTION_LOGIN_OUT");
                                        MainActivity.start(activity);
                                        finish();
                                    }
                                });

                    }
                },
                getString(R.string.dialog_btn_cancel),
                null);
    }

    /**
     * Starts this screen from any context without extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
}
