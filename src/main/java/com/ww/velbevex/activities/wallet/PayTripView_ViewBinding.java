/*
 * Resolves the price, title and price-unit views of PayTripView from the source layout and clears
 * them again on unbind. payTypeView is not set here, because PayTripView builds and attaches that
 * module itself.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class PayTripView_ViewBinding<T extends PayTripView> implements Unbinder {
	protected T target;

	@UiThread
	public PayTripView_ViewBinding(T target, View source) {
		this.target = target;

		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
		target.priceUtilTv = Utils.findRequiredViewAsType(source, R.id.price_util_tv, "field 'priceUtilTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws instead of clearing the
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvPrice = null;
		target.titleView = null;
		target.priceUtilTv = null;

		this.target = null;
	}
}
