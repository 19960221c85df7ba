/*
 * Wires the share layout to WWShareActivity: it fills the panel, background and link fields, and
 * routes clicks from six views to the activity's handlers, with the background and cancel button
 * both going to onCancel. The clickable views are held in private fields so unbind can remove each
 * listener before dropping the reference, and unbind then clears the target so a repeat call
 * throws.
 */
package com.ww.velbevex.activities.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class WWShareActivity_ViewBinding<T extends WWShareActivity> implements Unbinder {

    protected T target;

    private View bgClickView;
    private View linkView;
    private View weiboView;
    private View wechatView;
    private View wechatCircleView;
    private View cancelView;

    @UiThread
    public WWShareActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails during construction if the layout lacks llay_share or it is not a LinearLayout.
        target.llayShare = Utils.findRequiredViewAsType(source, R.id.llay_share, "field 'llayShare'", LinearLayout.class);

        View view;
        // view_bg serves twice: it is the background field the activity passes to the mask
        // animators and a tap target that cancels the panel.
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onCancel'");
        target.viewBg = view;
        bgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        // The link view is bound even when the activity will hide it, so the layout must contain
        // it either way.
        view = Utils.findRequiredView(source, R.id.view_link, "field 'viLink' and method 'onShareLink'");
        target.viLink = view;
        linkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareLink(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_weibo, "method 'onShareWeibo'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareWeibo(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_wchat, "method 'onShareWeChat'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareWeChat(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_wchat_circle, "method 'onShareWeChatCircle'");
        wechatCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareWeChatCircle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llayShare = null;
        target.viewBg = null;
        target.viLink = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // callbacks into the activity.
        bgClickView.setOnClickListener(null);
        bgClickView = null;
        linkView.setOnClickListener(null);
        linkView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        wechatCircleView.setOnClickListener(null);
        wechatCircleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
