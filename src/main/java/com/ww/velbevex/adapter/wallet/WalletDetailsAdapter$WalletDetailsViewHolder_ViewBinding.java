/*
 * Binds the title, date and price text views and the divider of a wallet-detail row to a
 * WalletDetailsViewHolder, and clears them again. The constructor looks up each view by id in the
 * row view, and unbind nulls all four fields and drops the holder. A missing or mistyped view
 * makes the lookup fail, naming the field in its message.
 */
package com.ww.velbevex.adapter.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class WalletDetailsAdapter$WalletDetailsViewHolder_ViewBinding<T extends WalletDetailsAdapter.WalletDetailsViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WalletDetailsAdapter$WalletDetailsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTitle = null;
        target.tvDate = null;
        target.tvPrice = null;
        target.line = null;

        this.target = null;
    }
}
