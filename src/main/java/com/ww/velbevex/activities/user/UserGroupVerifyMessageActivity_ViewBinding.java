/*
 * Routes clicks on verify_again_tv and btn_cancel to the activity's single onClick. It keeps both
 * views so that their listeners can be removed on unbind.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class UserGroupVerifyMessageActivity_ViewBinding<T extends UserGroupVerifyMessageActivity> implements Unbinder {
  protected T target;

  private View verifyAgainView;
  @UiThread
  public UserGroupVerifyMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

      View view;
      view = Utils.findRequiredView(source, R.id.verify_again_tv, "method 'onClick'");
      verifyAgainView = view;
      // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two
      // requests or two screens.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
              target.onClick(clickedView);
          }
      });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

    /**
     * Declared after the constructor, but Java fields are set up before the constructor body runs,
     * so the constructor can assign it.
     */
    private View cancelView;


  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Listeners are detached before the references are dropped, so the views no longer call back
      // into the cleared target.
      verifyAgainView.setOnClickListener(null);
      verifyAgainView=null;

      cancelView.setOnClickListener(null);
      cancelView = null;
      this.target = null;
  }
}
