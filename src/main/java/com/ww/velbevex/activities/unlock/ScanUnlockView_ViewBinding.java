/*
 * Assigns the six view fields of ScanUnlockView from a source view, looking each one up by id and
 * type, and nulls them again in unbind. A missing id or a view of another class fails during
 * binding, before the activity touches the field. Clearing the fields in unbind lets the layout be
 * released even if the view module object is still referenced.
 */
package com.ww.velbevex.activities.unlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.marno.kkqrcode.ScannerView;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class ScanUnlockView_ViewBinding<T extends ScanUnlockView> implements Unbinder {
  protected T target;

  @UiThread
  public ScanUnlockView_ViewBinding(T target, View source) {
    // Remembered only so unbind can find the fields. It is set to null once they are cleared.
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.ut_scanner_view, "field 'mScannerView'", ScannerView.class);
    target.mLlLockTip = Utils.findRequiredViewAsType(source, R.id.ll_unlockTip_ScanUnlockActivty, "field 'mLlLockTip'", LinearLayout.class);
    target.mIvToggleFlashlight = Utils.findRequiredViewAsType(source, R.id.iv_toggle_flashlight, "field 'mIvToggleFlashlight'", ImageView.class);
    target.mLlInputBikeSnCode = Utils.findRequiredViewAsType(source, R.id.ll_inputBikeSnCode, "field 'mLlInputBikeSnCode'", LinearLayout.class);
    target.mHintMessage = Utils.findRequiredViewAsType(source, R.id.hint_message_tv, "field 'mHintMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mScannerView = null;
    target.mLlLockTip = null;
    target.mIvToggleFlashlight = null;
    target.mLlInputBikeSnCode = null;
    target.mHintMessage = null;

    this.target = null;
  }
}
