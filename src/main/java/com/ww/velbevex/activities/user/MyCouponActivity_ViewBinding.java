/*
 * Attaches debouncing click listeners to the submit button and the delete icon of a
 * MyCouponActivity, and removes them in unbind. A submit tap calls onClick and then
 * onCouponExchange, in that order; a delete tap calls only onClick.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MyCouponActivity_ViewBinding<T extends MyCouponActivity> implements Unbinder{

    protected T target;
    private View viewSubmit;

    private View viewDelete;

    @UiThread
    public MyCouponActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The message names both methods because a missing btn_submit breaks both bindings.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick' and method 'onCouponExchange'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.onCouponExchange();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;

        this.target = null;
    }
}
