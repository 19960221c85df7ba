/*
 * Adds to the base activity binding a click handler that routes taps on btn_give to onGiveCode,
 * and removes it in unbind.
 */
package com.ww.velbevex.activities.zxing;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseActivity_ViewBinding;

public class InputCaptureActivity_ViewBinding<T extends InputCaptureActivity> extends BaseActivity_ViewBinding<T> {
    private View btnGiveView;

    @UiThread
    public InputCaptureActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view = Utils.findRequiredView(source, R.id.btn_give, "method 'onGiveCode'");
        btnGiveView = view;
        // The debouncing listener drops a quick second tap, so onGiveCode is not run twice for one
        // press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGiveCode();
            }
        });
    }

    @Override
    public void unbind() {
        // The base bindings are cleared first; then the listener is detached so the view stops
        // referencing the target.
        super.unbind();

        btnGiveView.setOnClickListener(null);
        btnGiveView = null;
    }
}
