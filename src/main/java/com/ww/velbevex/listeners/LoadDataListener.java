/*
 * Joins the pull-to-refresh callback and the adapter's load-more callback into one listener type,
 * so a single object handles both.
 */
package com.ww.velbevex.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 描述: 刷新加载更多
 */
public interface LoadDataListener extends SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Override
    void onRefresh();

    @Override
    void onLoadMoreRequested();
}
