/*
 * Fills the view fields of a RinkingBicycleViewHolder from its row view and sends taps on
 * zan_layout to onDoVote. Each field lookup requires the id to exist in the row. The typed lookups
 * also require the view to be of the given class, such as ShadowRoundImageView for the avatar.
 * unbind sets every field and the click listener back to null, so the holder no longer references
 * its views.
 */
package com.ww.velbevex.adapter.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.ShadowRoundImageView;

public class RinkingBicycleAdapter$RinkingBicycleViewHolder_ViewBinding<T extends RinkingBicycleAdapter.RinkingBicycleViewHolder> implements Unbinder {
  protected T target;

  private View zanLayoutView;

  @UiThread
  public RinkingBicycleAdapter$RinkingBicycleViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These assignments write straight into the holder's fields, so those fields must stay visible
    // to this package and cannot be private.
    target.tvRowNum = Utils.findRequiredViewAsType(source, R.id.tv_row_num, "field 'tvRowNum'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ShadowRoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTripNum = Utils.findRequiredViewAsType(source, R.id.tv_trip_num, "field 'tvTripNum'", TextView.class);
    target.tvZan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tvZan'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.ivCrown = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
    // line is looked up without a type because the holder declares it as a plain View and only
    // changes its layout params.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // zan_layout has no field on the holder. Its reference is kept here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.zan_layout, "method 'onDoVote'");
    zanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The debouncing listener drops a tap that comes right after another, which helps avoid
        // duplicate vote requests from a double tap.
        target.onDoVote();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRowNum = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTripNum = null;
    target.tvZan = null;
    target.ivZan = null;
    target.ivCrown = null;
    target.line = null;

    zanLayoutView.setOnClickListener(null);
    zanLayoutView = null;

    this.target = null;
  }
}
