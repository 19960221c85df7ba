/*
 * Attaches a click listener to each of the eleven views listed in PersonCenterFragment's @OnClick,
 * and removes them again on unbind. Each listener is a DebouncingOnClickListener that passes the
 * tapped view to onClick, which then switches on its id. The views are kept in fields so that
 * unbind reaches exactly the views that were bound.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class PersonCenterFragment_ViewBinding<T extends PersonCenterFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as released.
     */
    protected T target;

    private View avatarView;

    private View walletView;

    private View authenticationView;

    private View identifyView;

    private View friendView;

    private View creditPointView;

    private View noticeView;

    private View settingView;

    private View helpView;

    private View tripView;

    private View kefuView;

    @UiThread
    public PersonCenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the source view, naming onClick in
        // the message. Every id in the @OnClick list must therefore be present in the layout.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "method 'onClick'");
        avatarView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // with the previous one, so a quick double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Wallet row: onClick opens the wallet, or shows the verification dialog for unverified
        // users.
        view = Utils.findRequiredView(source, R.id.stv_item_wallet, "method 'onClick'");
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The authentication text and the identify icon below both reach the same onClick branch.
        view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onClick'");
        authenticationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_identify, "method 'onClick'");
        identifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Friend row: onClick opens RinkingActivity.
        view = Utils.findRequiredView(source, R.id.stv_item_friend, "method 'onClick'");
        friendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Credit text: onClick opens MyCreditActivity.
        view = Utils.findRequiredView(source, R.id.tv_credit_point, "method 'onClick'");
        creditPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Notice row: onClick opens the notice center.
        view = Utils.findRequiredView(source, R.id.stv_item_notice, "method 'onClick'");
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Setting row: onClick starts SettingActivity for a result.
        view = Utils.findRequiredView(source, R.id.stv_item_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Help row: onClick may do nothing beyond recording its event when the faq URL is missing.
        view = Utils.findRequiredView(source, R.id.stv_item_help, "method 'onClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Trip row: onClick opens MyTripListActivity.
        view = Utils.findRequiredView(source, R.id.stv_item_trip, "method 'onClick'");
        tripView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // kefu row: onClick starts CustomerServiceActivity.
        view = Utils.findRequiredView(source, R.id.stv_item_kefu, "method 'onClick'");
        kefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures the fragment, so this stops the views from holding it.
        avatarView.setOnClickListener(null);
        avatarView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        authenticationView.setOnClickListener(null);
        authenticationView = null;
        identifyView.setOnClickListener(null);
        identifyView = null;
        friendView.setOnClickListener(null);
        friendView = null;
        creditPointView.setOnClickListener(null);
        creditPointView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        tripView.setOnClickListener(null);
        tripView = null;
        kefuView.setOnClickListener(null);
        kefuView = null;

        this.target = null;
    }
}
