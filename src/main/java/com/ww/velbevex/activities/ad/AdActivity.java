/*
 * Splash-style ad screen base: onAttach runs initView and then showAd, which reads the UrlPathBean
 * extra and asks the view module to render it. If it renders, a countdown of the ad's show_time
 * seconds starts and a read report is sent. If it does not render, or the countdown ends, or an
 * ignore control is tapped, checkSkip lets the model navigate onward and finishes. skipDetail
 * records a click event and opens the ad's target URL in a web page, and subclasses supply the
 * layout and the concrete view.
 */
package com.ww.velbevex.activities.ad;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.ad.UrlPathBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.utils.StatUtils;

import java.util.HashMap;

import rx.Subscriber;

import ww.com.core.util.NumberUtils;

/**
 * <b>功能描述：</b>闪屏页<br/>
 * <b>使用示例：</b><br/>
 * <pre>
 * 广告关闭：<br/>1.加载完成 <br/>2.广告完成显示
 * 广告点击：<br/>1.进入『web页面』
 * 忽略》启动主页
 * </pre>
 */
public abstract class AdActivity<V extends AdView, M extends AdModel> extends PresenterActivity<V, M> {
    private static final long COUNT_DOWN_DURATION = 3000;

    /**
     * Current timer; startCountDown replaces it and onDestroy cancels it, so no tick or finish
     * fires after the screen is gone.
     */
    AdCountDownTimer countDownTimer;

    /**
     * Set by showAd from the intent extra keyed by UrlPathBean's simple class name; skipDetail
     * reads it, so showAd must run first.
     */
    protected UrlPathBean adBean;

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // initView runs before showAd so that subclass listeners, such as video error handling,
        // exist before playback starts.
        initView();
        showAd();
    }

    protected void initView() {

    }

    /**
     * 显示广告页
     */
    protected void showAd() {
        adBean = (UrlPathBean) getIntent().getSerializableExtra(UrlPathBean.class.getSimpleName());

        // show returns false for a null bean or one it cannot render, so adBean is non-null on the
        // true path.
        boolean isShow = viewModule.show(adBean);
        if (isShow) {
            long dur;
            // show_time is in seconds and 0 falls back to 5: "3" gives 3000 ms, "0" gives 5000 ms.
            long time = NumberUtils.toLong(adBean.getShow_time());
            if (time == 0) {
                time = 5;
            }
            dur = time * 1000;
            startCountDown(dur);
            // 上报已读
            requestRead(adBean);
        } else {
            // 无法显示广告页
            checkSkip();
        }
    }

    public void startCountDown(long dur) {
        // Precondition: the duration must be positive; showAd meets it only for a non-negative
        // show_time.
        if (dur <= 0) {
            throw new RuntimeException("duration <= 0");
        }

        // Cancelling the earlier timer keeps two countdowns from both calling checkSkip.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second onto the view module's countdown text, and the ad closes through
        // checkSkip when it finishes.
        countDownTimer = new AdCountDownTimer(dur, viewModule.tvCountTime) {
            @Override
            public void onFinish() {
                checkSkip();
            }
        };
        countDownTimer.start();
    }

    /**
     * 点击忽略
     */
    @OnClick({R.id.btn_ignore, R.id.ll_ignore})
    public void onIgnore(View view) {
        // Both ignore controls close the ad by the same path as the countdown.
        checkSkip();
    }

    /**
     * 广告上报
     */
    public void requestRead(UrlPathBean adBean) {
        // Fire-and-forget report: all three callbacks are empty, so a failed report changes
        // nothing on screen.
        model.read(adBean.getAdId(), new Subscriber<ResponseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 检查跳转并关闭当前页
     */
    public void checkSkip() {
        // The model picks the next screen from this activity, and finish removes the ad from the
        // back stack.
        model.checkSkip(activity);
        finish();
    }

    /**
     * 跳转到广告详情
     */
    public void skipDetail() {
        // With no target URL the tap does nothing and the countdown keeps running.
        if (!TextUtils.isEmpty(adBean.getTagUrl())) {
            HashMap<String, String> params = new HashMap<>();
            params.put("url", adBean.getTagUrl());
            StatUtils.clickEvent(activity, "launchAdClick", params);

            // Passing the web intent lets the model open the ad page instead of its default next
            // screen.
            model.checkSkip(this, WebViewActivity.getIntent(this, "", adBean.getTagUrl()));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so onFinish cannot call checkSkip on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from any launched activity closes the ad by the same exit path.
        checkSkip();
        finish();
    }
}
