/*
 * Connects an InputCaptureView to its layout by looking up the title bar, input field and give
 * button by ID and storing them in the target; unbind clears them and the target, so a second call
 * fails.
 */
package com.ww.velbevex.activities.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class InputCaptureView_ViewBinding<T extends InputCaptureView> implements Unbinder {
    protected T target;

    @UiThread
    public InputCaptureView_ViewBinding(T target, View source) {
        this.target = target;

        // A missing ID or a view of the wrong type throws an exception naming the field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.btnGive = Utils.findRequiredViewAsType(source, R.id.btn_give, "field 'btnGive'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.etCaptcha = null;
        target.btnGive = null;

        this.target = null;
    }
}
