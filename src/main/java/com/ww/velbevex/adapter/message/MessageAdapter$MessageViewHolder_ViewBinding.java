/*
 * Binds the four views of a message row to the fields of a MessageViewHolder, and clears them
 * again. The constructor looks up each view by id in the row view, and unbind nulls every field
 * and drops the holder. Utils.findRequiredViewAsType fails when a view is missing or has another
 * type, and its message quotes the field name.
 */
package com.ww.velbevex.adapter.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class MessageAdapter$MessageViewHolder_ViewBinding<T extends MessageAdapter.MessageViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MessageAdapter$MessageViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivIco = null;
        target.tvDate = null;
        target.tvTitle = null;
        target.tvContent = null;

        this.target = null;
    }
}
