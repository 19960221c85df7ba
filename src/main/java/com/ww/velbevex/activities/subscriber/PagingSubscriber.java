/*
 * Loads paged results into a BaseRefreshView's adapter: an empty page shows the empty layout, a
 * first page replaces the list and later pages are appended after the paging state is stored. No
 * progress dialog is shown on start. onEnd tells the view loading is done after completion and
 * after main-thread errors.
 */
package com.ww.velbevex.activities.subscriber;

import android.content.Context;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.bean.api.PageItemsBean;

import ww.com.core.Logger;

/**
 * <b>功能描述：</b>分页加载数据<br/>
 */
public class PagingSubscriber<T> extends ProgressSubscriber<PageItemsBean<T>> {

    BaseRefreshView refreshView;

    public PagingSubscriber(Context context, BaseRefreshView refreshView) {
        // Passes showProgressOnStart as false, so paging loads never show the dialog.
        this(context, false);
        this.refreshView = refreshView;
    }

    private PagingSubscriber(Context context, boolean showProgressOnStart) {
        super(context, showProgressOnStart);
    }

    @Override
    public void onNext(PageItemsBean<T> responseBean) {
        // On an empty page the stored paging state is left unchanged.
        if (responseBean.getItems() == null || responseBean.getItems().isEmpty()) {
            Logger.d("PagingSubscriber >>> isEmpty = true");
            refreshView.getAdapter().setEmptyView(R.layout.layout_empty);
        } else {
            refreshView.setPagingBean(responseBean.getPaging());
            // isTop marks the first page: a refresh returning page 1 replaces the list, and page 2
            // is appended after it.
            if (responseBean.getPaging().isTop()) {
                refreshView.getAdapter().setNewData(responseBean.getItems());
            } else {
                refreshView.getAdapter().addData(responseBean.getItems());
            }
        }
    }

    @Override
    public void onEnd() {
        super.onEnd();
        // Calls super first to dismiss the dialog, then ends the refresh or load-more state.
        refreshView.loadComplete();
    }
}
