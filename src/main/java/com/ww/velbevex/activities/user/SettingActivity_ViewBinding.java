/*
 * Binds a settings screen. It stores the title bar, three text item rows, a divider view and the
 * logout button in the target's fields, and routes clicks on six views to the target's single
 * onClick(View). Because one handler serves every row, onClick must tell the rows apart by the
 * View it receives. Each clickable view is also kept in a private field so unbind can remove its
 * listener after the target's fields are nulled. The constructor must run before unbind, which
 * clears everything once.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.layout.TextItemView;
import com.ww.velbevex.widget.TitleView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind; the other five View fields below play the same role for their rows.
   */
  private View clearCacheView;

  private View checkVerView;

  private View feedBackView;

  private View logoutView;

  private View callUsView;

  private View userProtocolsView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    View view;
    // The view is found once as a plain View, and castView then checks that it is a TextItemView.
    // The field and the click source are therefore the same object.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'tivClearCache' and method 'onClick'");
    target.tivClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'tivClearCache'", TextItemView.class);
    clearCacheView = view;
    // The anonymous listener captures the final target, which is why unbind must detach it. The
    // debouncing base class drops repeat clicks that arrive before it re-arms.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_ver, "field 'tivCheckVer' and method 'onClick'");
    target.tivCheckVer = Utils.castView(view, R.id.ll_check_ver, "field 'tivCheckVer'", TextItemView.class);
    checkVerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'tivFeedBack' and method 'onClick'");
    target.tivFeedBack = Utils.castView(view, R.id.ll_feedback, "field 'tivFeedBack'", TextItemView.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is stored as a plain View, with no cast and no listener.
    target.vFeedBackLine = Utils.findRequiredView(source, R.id.ll_feedback_line, "field 'vFeedBackLine'");
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The call-us and user-protocol rows have no target field; they are looked up only so they can
    // receive clicks.
    view = Utils.findRequiredView(source, R.id.ll_call_us, "method 'onClick'");
    callUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_protocols, "method 'onClick'");
    userProtocolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.tivClearCache = null;
    target.tivCheckVer = null;
    target.tivFeedBack = null;
    target.vFeedBackLine = null;
    target.btnLogout = null;

    // Each row view holds a listener that references target, so detaching the listeners keeps a
    // view that outlives the screen from keeping the target reachable. This uses the saved views
    // because the target's fields were already nulled above.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkVerView.setOnClickListener(null);
    checkVerView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    callUsView.setOnClickListener(null);
    callUsView = null;
    userProtocolsView.setOnClickListener(null);
    userProtocolsView = null;

    this.target = null;
  }
}
