/*
 * Connects the dialog's layout to NoticeDialogFragment: four views go into its fields, and the
 * close icon and details area both forward clicks to its single onClick, which switches on the
 * view id. The two clickable views are kept here only so unbind can detach their listeners; unbind
 * then nulls every field and the target.
 */
package com.ww.velbevex.activities.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.velbevex.R;

public class NoticeDialogFragment_ViewBinding<T extends NoticeDialogFragment> implements Unbinder {

    protected T target;

    private View closeView;
    private View detailsView;

    @UiThread
    public NoticeDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing from the layout or the view is not of the given
        // class, with the quoted description in the message.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
        target.mTvShowMore = Utils.findRequiredViewAsType(source, R.id.tv_showMore_noticeDialog, "field 'mTvShowMore'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close_noticeDialog, "method 'onClick'");
        closeView = view;
        // The debouncing listener ignores a rapid second click, so a double tap doesn't run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_details, "method 'onClick'");
        detailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvPic = null;
        target.mTvTitle = null;
        target.mTvSummary = null;
        target.mTvShowMore = null;

        closeView.setOnClickListener(null);
        closeView = null;
        detailsView.setOnClickListener(null);
        detailsView = null;

        this.target = null;
    }
}
