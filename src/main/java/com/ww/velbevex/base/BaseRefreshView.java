/*
 * View module for a pull-to-refresh list. onAttachView gives the RecyclerView a vertical linear
 * layout and tints the spinner. initLoadConfig wires one LoadDataListener to refresh and,
 * optionally, to load-more. loadComplete ends both states using the current PagingBean. Call
 * initLoadConfig before loadComplete.
 */
package com.ww.velbevex.base;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ww.velbevex.R;
import com.ww.velbevex.bean.api.PagingBean;
import com.ww.velbevex.listeners.LoadDataListener;

public class BaseRefreshView extends BaseViewModule {
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_activitiesList)
    public RecyclerView mRecyclerView;

    /**
     * 初始化列表布局与刷新颜色
     *
     * @param view 根View
     */
    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_mc1));
    }

    public void initLoadConfig(LoadDataListener loadDataListener, BaseQuickAdapter adapter) {
        initLoadConfig(loadDataListener, adapter, true);
    }

    /**
     * One listener serves both gestures, so LoadDataListener must be both a refresh and a
     * load-more listener. With load-more off, only refresh is wired.
     */
    public void initLoadConfig(LoadDataListener loadDataListener, BaseQuickAdapter adapter, boolean isEnableLoadMore) {
        this.adapter = adapter;
        this.adapter.setEnableLoadMore(isEnableLoadMore);
        mRecyclerView.setAdapter(adapter);
        if (isEnableLoadMore) {
            this.adapter.setOnLoadMoreListener(loadDataListener, mRecyclerView);
        }
        mSwipeRefreshLayout.setOnRefreshListener(loadDataListener);
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    private BaseQuickAdapter adapter;
    private PagingBean pagingBean;

    public PagingBean getPagingBean() {
        return pagingBean;
    }

    public void setPagingBean(PagingBean pagingBean) {
        this.pagingBean = pagingBean;
    }

    /**
     * On the bottom page, load-more is completed and, if total_page is above 0, ended. For
     * example, total_page 3 shows the end and total_page 0 only completes. A null or non-bottom
     * pagingBean leaves load-more untouched.
     */
    public void loadComplete() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (pagingBean != null && pagingBean.isBottom()) {
            adapter.loadMoreComplete();
            if (pagingBean.getTotal_page() > 0) {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Only shows the spinner after 200 ms. setRefreshing does not call the refresh listener, so
     * loading must be started separately.
     */
    public void refreshDelay() {
        mSwipeRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSwipeRefreshLayout.setRefreshing(true);
                                            }
                                        }
                , 200);
    }
}
