/*
 * Binds GiveBackDepositActivity's title and price fields and its submit click handler to views in
 * the given layout, on top of the base activity bindings. unbind undoes all of these bindings.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseActivity_ViewBinding;
import com.ww.velbevex.widget.TitleView;

public class GiveBackDepositActivity_ViewBinding<T extends GiveBackDepositActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131492985;

  @UiThread
  public GiveBackDepositActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The findRequired lookups fail when a view is missing, and the description string names the
    // field or method in the error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    // The submit view is kept so that unbind can remove its listener.
    view2131492985 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not send two refund requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind() runs, so the fields below can still be
    // cleared.
    T target = this.target;

    super.unbind();

    target.titleView = null;
    target.tvPrice = null;

    view2131492985.setOnClickListener(null);
    view2131492985 = null;
  }
}
