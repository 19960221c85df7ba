/*
 * Base for fragment screens. onAttach caches the context, the host activity and the application;
 * onCreate registers with the default EventBus and onDestroy unregisters. onCreateView inflates
 * the subclass layout, binds it and runs initData before returning the root. It also keeps a
 * single progress dialog, title bar hooks, and shortcuts that read and write the logged-in user
 * through the application.
 */
package com.ww.velbevex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.widget.CustomProgressDialog;
import com.ww.velbevex.widget.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment counterpart of BaseActivity: inflates getLayoutId(), binds it and calls initData()
 * before onCreateView returns.
 */
public abstract class BaseFragment extends RxFragment {

    protected Context context;
    /**
     * Read from outside the subclasses (e.g. MarqueeMessageCallback), so it is public.
     */
    public Activity activity;
    protected BaseApplication app;
    protected BaseApplication application;
    protected View rootView;
    private CustomProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context and activity are only set once attached, so they are null before onAttach;
        // initData runs later, from onCreateView, and can use them.
        this.context = context;
        this.activity = getActivity();
        // Both fields refer to the same application instance.
        app = application = BaseApplication.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus refuses to register a class that has no
        // @Subscribe method, and onPostEvent supplies one here.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initData, so the bound views are already set when initData runs.
        ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * 处理消息 - MainThread
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostEvent(Bundle bundle) {
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String message) {
        // Any dialog already shown is dismissed first, so a second call replaces it instead of
        // stacking two.
        dismissDialog();
        // A null message selects the helper overload that takes no message.
        progressDialog = message == null ? DialogUtils.obtainProgressDialog(context)
                : DialogUtils.obtainProgressDialog(context, message);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    //region 设置标题
    protected void initTitleView(TitleView titleView) {
        if (titleView != null) {
            // Adjusts the title bar for a translucent status bar before its listeners are
            // attached; a null title view is simply skipped.
            titleView.fixTranslucentStatusBarHeight(activity);
            setupTitleView(titleView);
        }
    }

    protected void setupTitleView(TitleView titleView) {
        titleView.setOnLeftTextClickListener(v -> onBack());
    }

    /**
     * 左侧返回 onBackClick，右侧 onDetailsClick
     */
    protected void bindTitleListener(TitleView titleView) {
        // Both this and setupTitleView set the left listener, so whichever runs last decides what
        // the left text does.
        titleView.setOnLeftTextClickListener(v -> onBackClick());
        titleView.setOnRightTextClickListener(v -> onDetailsClick());
    }

    protected void onBack() {
    }

    protected void onBackClick() {
    }

    protected void onDetailsClick() {
    }
    //endregion

    protected boolean isTypeThree(String levelType) {
        // An exact text comparison, so null or a padded value such as " 3" gives false.
        return "3".equals(levelType);
    }

    protected boolean isTypeFour(String levelType) {
        return "4".equals(levelType);
    }

    public void saveUserBean(UserBean userBean) {
        app.setUserBean(userBean);
    }

    public UserBean getUserBean() {
        return app.getUserBean();
    }

    public UserInfoBean getUserInfo() {
        // With no user saved, this returns a fresh empty UserInfoBean instead of null; changes
        // made to it are not stored anywhere.
        return app.getUserBean() != null ? app.getUserBean().getObj() : new UserInfoBean();
    }

    public boolean isLogin() {
        return app.isLogin();
    }
}
