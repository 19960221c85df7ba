/*
 * Butter Knife binding for FeedbackView. The constructor assigns the title bar, text field,
 * counter and submit button from the layout, and unbind nulls all four.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class FeedbackView_ViewBinding<T extends FeedbackView> implements Unbinder {
  protected T target;

  @UiThread
  public FeedbackView_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // Both the text field and the counter must be bound before onAttachView's watcher runs,
    // because the watcher writes to the counter on every edit.
    target.etIdea = Utils.findRequiredViewAsType(source, R.id.et_idea, "field 'etIdea'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.etIdea = null;
    target.tvNum = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
