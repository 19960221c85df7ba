/*
 * Subscriber that feeds one page of results into a RefreshView. It stores the page's paging info,
 * fills the adapter with the items and, when the request ends, marks the refresh as finished. The
 * RefreshView constructor takes its Context from the view's root and shows no dialog.
 */
package com.ww.velbevex.activities.rx;

import android.content.Context;

import com.ww.velbevex.base.RefreshView;
import com.ww.velbevex.bean.api.PageItemsBean;

public class PageSubscriber<T> extends HttpSubscriber<PageItemsBean<T>> {
    RefreshView refreshView;

    public PageSubscriber(RefreshView refreshView) {
        this(refreshView.getRootView().getContext(), false);
        this.refreshView = refreshView;
    }

    public PageSubscriber(Context context, boolean showDialog) {
        super(context, showDialog);
    }

    @Override
    public void onNext(PageItemsBean<T> tPageItemsBean) {
        // The paging is stored before the list changes, so the next footer load reads nextPage
        // from this response.
        refreshView.setPagingBean(tPageItemsBean.getPaging());
        // For the top page the items go through addList; for later pages they go through
        // appendList onto the current list.
        if (tPageItemsBean.getPaging().isTop()) {
            refreshView.getAdapter().addList(tPageItemsBean.getItems());
        } else {
            refreshView.getAdapter().appendList(tPageItemsBean.getItems());
        }
    }

    @Override
    public void onEnd() {
        super.onEnd();
        refreshView.refreshFinished();
    }
}
