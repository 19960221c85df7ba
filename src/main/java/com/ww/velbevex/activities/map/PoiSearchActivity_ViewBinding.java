/*
 * Adds PoiSearchActivity's click bindings on top of the base activity binding. The cancel button
 * calls onCancel and the clear button calls onDelText, each through a debounced listener. unbind()
 * first runs the base unbind, then detaches both listeners and clears both view references.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseActivity_ViewBinding;

public class PoiSearchActivity_ViewBinding<T extends PoiSearchActivity>
    extends BaseActivity_ViewBinding<T> {

  private View cancelView;

  private View delTextView;

  @UiThread
  public PoiSearchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onDelText'");
    delTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelText();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    cancelView.setOnClickListener(null);
    cancelView = null;
    delTextView.setOnClickListener(null);
    delTextView = null;
  }
}
