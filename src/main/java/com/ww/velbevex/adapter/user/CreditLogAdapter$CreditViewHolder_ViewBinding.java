/*
 * Binds the three text views and the divider of a credit-log row to a CreditViewHolder, and clears
 * them again. The constructor looks up each view by id, fetching line as a plain View, and unbind
 * nulls all four fields before dropping the holder. A missing view makes the lookup fail with the
 * quoted field name.
 */
package com.ww.velbevex.adapter.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class CreditLogAdapter$CreditViewHolder_ViewBinding<T extends CreditLogAdapter.CreditViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CreditLogAdapter$CreditViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCreditPoint = Utils.findRequiredViewAsType(source, R.id.tv_credit_point, "field 'tvCreditPoint'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is already null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvInfo = null;
        target.tvTime = null;
        target.tvCreditPoint = null;
        target.line = null;

        this.target = null;
    }
}
