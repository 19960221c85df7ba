/*
 * Base RxJava subscriber for network calls: it owns a progress dialog that onStart can show and
 * onEnd dismisses, and onEnd runs on completion and on main-thread errors. An error is turned into
 * a ResponseBean. If it asks for a new login, the stored login info is cleared and one dialog
 * leading to the login screen is shown, kept single across all instances by a static flag. Other
 * errors go to onFail(ResponseBean), which shows a toast unless overridden.
 */
package com.ww.velbevex.activities.subscriber;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.widget.CustomProgressDialog;

import rx.Subscriber;

/**
 * <b>功能描述：</b>网络请求监听，对一些常规功能进行封装<br/>
 */
public abstract class ProgressSubscriber<T> extends Subscriber<T> {
    // 用于显示进度条及提示对话框
    private Context context;
    /**
     * Built in the constructor, so each subscriber holds one dialog tied to its context.
     */
    private CustomProgressDialog progressDialog;
    // 加载进度条提示语
    private String message;
    /**
     * When false, this class never shows the dialog, since onStart is the only caller of the
     * private showProgress.
     */
    private boolean showProgressOnStart;
    /**
     * Static, so failing requests across all subscribers raise at most one re-login dialog; the
     * dialog's button resets it.
     */
    private static boolean loginDialogShown = false;

    public ProgressSubscriber(Context context, boolean showProgressOnStart) {
        this.context = context;
        this.showProgressOnStart = showProgressOnStart;
        initProgressDialog();
    }

    /**
     * A non-empty msg replaces the default loading text.
     */
    public ProgressSubscriber(Context context, boolean showProgressOnStart, String msg) {
        this.context = context;
        this.showProgressOnStart = showProgressOnStart;
        this.message = msg;
        initProgressDialog();
    }

    /**
     * 初始化进度条
     */
    private void initProgressDialog() {
        // message is read here, so a constructor must set it before calling initProgressDialog, as
        // this one does.
        progressDialog = TextUtils.isEmpty(message) ? DialogUtils.obtainProgressDialog(context) : DialogUtils.obtainProgressDialog(context, message);
        // Back and outside taps cannot cancel the dialog, so the cancel listener runs only on a
        // cancel made in code.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This guard keeps a cancel after unsubscription from running onCancelled again.
                if (!isUnsubscribed()) {
                    unsubscribe();
                    onCancelled();
                }
            }
        });
    }

    private void showProgress() {
        progressDialog.show();
    }

    private void dismissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showProgressOnStart) {
            showProgress();
        }
    }

    @Override
    public void onCompleted() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            // The dialog and the error UI are handled only when the error arrives on the main
            // thread; on other threads it is only printed.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                onEnd();
                onFail(e);
            }
        } catch (Exception e1) {
            // An exception from onEnd or an onFail override is printed and goes no further.
            e1.printStackTrace();
        }
    }

    public synchronized void onFail(Throwable e) {
        ResponseBean responseBean = RequestException.getErrCodeErr(e);
        // Example: two requests fail with a re-login response; the first clears login, shows the
        // dialog and sets the flag, and the second falls through to onFail(ResponseBean) and shows
        // a toast.
        if (responseBean.isNeedReLogin() && !loginDialogShown) {
            BaseApplication.getInstance().clearLoginInfo();
            DialogUtils.showDialog(context, responseBean.getMsg(), context.getString(R.string.dialog_btn_sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginActivity.start(context);

                            // The flag is reset only when the button is pressed, so more re-login
                            // failures keep falling through to the toast until then.
                            loginDialogShown = false;
                        }
                    });
            loginDialogShown = true;
        } else {
            onFail(responseBean);
        }
    }

    /**
     * 错误状态回调，默认弹出提示
     */
    public void onFail(ResponseBean responseBean) {
        // Default handling; subclasses override it to handle errors differently.
        ToastUtils.showToast(responseBean.getMsg());
    }

    public void onEnd() {
        dismissProgress();
    }

    /**
     * 进度框被取消时调用
     */
    protected void onCancelled() {
        // Cancelling only hides the dialog; onEnd does not follow because the subscription is
        // already gone.
        dismissProgress();
    }

    /**
     * 关闭进度框
     */
    protected void onDismissed() {
        dismissProgress();
    }
}
