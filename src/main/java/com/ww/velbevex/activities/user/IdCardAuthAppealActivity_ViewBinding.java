/*
 * Connects the appeal activity's two photo frames and its submit button to their click methods,
 * and undoes that wiring on unbind. The constructor finds each view by id, keeps it in a field,
 * and installs a DebouncingOnClickListener. Each frame's listener forwards to onChooseIdCardImg,
 * and the button's listener forwards to onSubmit. unbind clears every listener and reference, then
 * the target.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class IdCardAuthAppealActivity_ViewBinding<T extends IdCardAuthAppealActivity> implements Unbinder {
  protected T target;

  private View flIdCardPic1View;

  private View flIdCardPic2View;

  private View btnSubmitView;

  @UiThread
  public IdCardAuthAppealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.fl_id_card_pic_1, "method 'onChooseIdCardImg'");
    flIdCardPic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the activity can tell the two frames apart by id.
        target.onChooseIdCardImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_id_card_pic_2, "method 'onChooseIdCardImg'");
    flIdCardPic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseIdCardImg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    flIdCardPic1View.setOnClickListener(null);
    flIdCardPic1View = null;
    flIdCardPic2View.setOnClickListener(null);
    flIdCardPic2View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
