/*
 * Attaches the title_view TitleView to the activity's mTitleView field on construction and clears
 * it on unbind; the lookup fails if the layout lacks title_view.
 */
package com.ww.velbevex.activities.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.widget.TitleView;

public class NoticeCenterActivity_ViewBinding<T extends NoticeCenterActivity> implements Unbinder {

    protected T target;

    @UiThread
    public NoticeCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;

        this.target = null;
    }
}
