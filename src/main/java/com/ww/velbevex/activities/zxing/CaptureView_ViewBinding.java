/*
 * Connects a CaptureView to its layout: the constructor looks up four views by ID and stores them
 * in the target's fields, and unbind clears them and drops the target, so it can succeed only
 * once.
 */
package com.ww.velbevex.activities.zxing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;
import com.zxing.view.ViewfinderView;

public class CaptureView_ViewBinding<T extends CaptureView> implements Unbinder {
    protected T target;

    @UiThread
    public CaptureView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the ID is missing or the view
        // has another type.
        target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", SurfaceView.class);
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.btnOpenLight = Utils.findRequiredViewAsType(source, R.id.btn_open_light, "field 'btnOpenLight'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.previewView = null;
        target.viewfinderView = null;
        target.titleView = null;
        target.btnOpenLight = null;

        this.target = null;
    }
}
