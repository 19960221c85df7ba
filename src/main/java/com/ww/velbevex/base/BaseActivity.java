/*
 * Base for the app's screens. onCreate fixes portrait orientation and registers the activity with
 * EventBus and with the application's running-activity list. It then inflates the subclass layout,
 * styles the status bar and binds views with ButterKnife, and calls initData last. onDestroy
 * undoes both registrations. The helpers share one lazily made progress dialog, hide the soft
 * keyboard, and pass user state through to BaseApplication.
 */
package com.ww.velbevex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.StatusBarUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.widget.CustomProgressDialog;
import com.ww.velbevex.widget.TitleView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Values for getStatusBarMode. Dark and light both make the status bar translucent and then
     * apply StatusBarUtils' dark or light mode. STATUS_NONE matches neither switch case, so the
     * bar is left alone, and initTitleView skips its height fix.
     */
    protected static final int STATUS_NONE = -1;
    protected static final int STATUS_DARK = 0;
    protected static final int STATUS_LIGHT = 1;

    /**
     * Read in both onCreate and initTitleView, so an override should return the same value each
     * time. The switch unboxes the value, so returning null throws NullPointerException.
     */
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    /**
     * Menu of the screen. The screens draw their own TitleView and have no action bar, so none shows.
     */
    protected Integer getMenuResId() {
        return null;
    }

    protected BaseApplication app;
    private Intent tagIntent;
    protected Activity activity;
    /**
     * The activity itself; mContext is its older name.
     */
    protected Context context, mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.activity = this;
        context = mContext = this;
        // A launching intent may carry a second Intent under "tag_intent". That Intent is started
        // at once, so this screen opens and the nested target lands on top of it.
        tagIntent = getIntent().getParcelableExtra("tag_intent");
        if (tagIntent != null) {
            startActivity(tagIntent);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registration succeeds because onPostEvent is a subscriber method. Subclasses override
        // onPostEvent to receive Bundle events on the main thread.
        EventBus.getDefault().register(this);
        app = (BaseApplication) getApplication();
        app.addRunActivity(this);
        super.onCreate(savedInstanceState);
        // A layout id of 0 means no layout is set here. getLayoutId is called twice, so it should
        // return a constant.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        switch (getStatusBarMode()) {
            case STATUS_LIGHT:
                StatusBarUtils.translucentStatusBar(this);
                StatusBarUtils.StatusBarLightMode(this);
                break;
            case STATUS_DARK:
                StatusBarUtils.translucentStatusBar(this);
                StatusBarUtils.StatusBarDarkMode(this);
                break;
        }
        // Binding must follow setContentView so ButterKnife finds the views. initData runs last so
        // it can use them.
        ButterKnife.bind(this);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * 处理消息 - MainThread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEvent(Bundle bundle) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from arriving during teardown. The app field was
        // set in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        app.removeRunActivity(this);
    }

    /**
     * Does nothing when no view has focus. hideSoftInput below does the same through the
     * application context and drops errors silently.
     */
    public void hideSoftKeyBord() {
        View view = getCurrentFocus();
        if (view != null) {
            try {
                ((InputMethodManager) BaseActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialog() {
        showDialog(false);
    }

    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices skip the check. On
     * newer ones nothing is shown after destruction. The dialog is made once and reused, and the
     * flag goes to setCancelable.
     */
    public void showDialog(boolean canceledOnTouchOutside) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !isDestroyed()) {
            if (progressDialog == null) {
                progressDialog = DialogUtils.obtainProgressDialog(this);
            }
            progressDialog.setCancelable(canceledOnTouchOutside);
            progressDialog.show();
        }
    }

    public boolean isShowDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same API guard as showDialog, and does nothing if the dialog was never made.
     */
    public void dismissDialog() {
        if (progressDialog != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !isDestroyed())) {
            progressDialog.dismiss();
        }
    }

    public void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    //region 设置标题
    protected void initTitleView(TitleView titleView) {
        // A null title view is ignored. Listeners the subclass already set are kept; otherwise the
        // left text finishes the activity and the right text calls onTitleRight.
        if (titleView != null) {
            if (getStatusBarMode() != STATUS_NONE) {
                titleView.fixTranslucentStatusBarHeight(activity);
            }
            if (titleView.getLeftTextClickListener() == null) {
                titleView.setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            if (titleView.getRightTextClickListener() == null) {
                titleView.setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleRight();
                    }
                });
            }
        }
    }

    public void onTitleLeft() {
    }

    public void onTitleRight() {
    }
    //endregion


    protected boolean isTypeThree(String levelType) {
        // The literal comes first, so a null levelType gives false instead of an exception.
        return "3".equals(levelType);
    }

    protected boolean isTypeFour(String levelType) {
        return "4".equals(levelType);
    }


    /**
     * Emits a single null item and never calls onCompleted.
     */
    protected class VoidOnSubscribe implements Observable.OnSubscribe<Void> {
        @Override
        public void call(Subscriber<? super Void> subscriber) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(null);
            }
        }
    }

    /**
     * One-shot timer. The item arrives after delayInSeconds (3 gives about three seconds), on the
     * main thread, and is dropped if the activity reaches onDestroy first.
     */
    protected Observable<Void> createDelayedObservable(long delayInSeconds) {
        return Observable.create(new VoidOnSubscribe())
                .delay(delayInSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Void>bindUntilEvent(ActivityEvent.DESTROY));
    }

    public void saveUserBean(UserBean userBean) {
        app.setUserBean(userBean);
    }

    public UserBean getUserBean() {
        return app.getUserBean();
    }

    public UserInfoBean getUserInfo() {
        // With no stored user this returns a new empty UserInfoBean rather than null.
        return app.getUserBean() != null ? app.getUserBean().getObj() : new UserInfoBean();
    }

    public boolean isLogin() {
        return app.isLogin();
    }


    /**
     * Shared by showDialog, isShowDialog and dismissDialog.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }
}
