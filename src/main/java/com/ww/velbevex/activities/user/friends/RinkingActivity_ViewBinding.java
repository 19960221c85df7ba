/*
 * Binds the import button of a RinkingActivity. The constructor finds btn_import in the source
 * view and sends its clicks to onImportContacts through a debouncing listener, keeping the view so
 * that unbind can detach it later. unbind clears the listener and both references, and a second
 * call throws IllegalStateException.
 */
package com.ww.velbevex.activities.user.friends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class RinkingActivity_ViewBinding<T extends RinkingActivity> implements Unbinder {
    protected T target;

    private View view2131558992;

    @UiThread
    public RinkingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if btn_import is missing from source; the description string
        // names the target method in that error.
        view = Utils.findRequiredView(source, R.id.btn_import, "method 'onImportContacts'");
        view2131558992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImportContacts();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target being null means unbind has already run once, so the bindings cannot be cleared
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131558992.setOnClickListener(null);
        view2131558992 = null;

        this.target = null;
    }
}
