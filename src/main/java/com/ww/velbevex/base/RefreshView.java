/*
 * Combines a swipe-refresh layout and a recycler view into a paged list with a load-more footer,
 * an end-of-list footer and an empty view. onAttachView must run before the other methods, because
 * it creates those views and registers this object as the layout's refresh listener. Header and
 * footer refresh events are then forwarded to an optional outside listener. After each page loads,
 * setPagingBean uses the paging state to decide whether footer refresh stays enabled and which
 * footer shows, and refreshFinished stops the refresh indicator.
 */
package com.ww.velbevex.base;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.bean.api.PagingBean;

import ww.com.core.widget.CustomRecyclerView;
import ww.com.core.widget.CustomSwipeRefreshLayout;

public class RefreshView extends BaseView implements CustomSwipeRefreshLayout.OnSwipeRefreshListener {
    @BindView(R.id.csr_layout)
    public CustomSwipeRefreshLayout csrLayout;
    @BindView(R.id.crv)
    public CustomRecyclerView crv;
    /**
     * Optional: both forwarding methods check it for null, so refresh events reach no outside code
     * until it is set.
     */
    private CustomSwipeRefreshLayout.OnSwipeRefreshListener swipeListener;

    private RvAdapter adapter;
    private TextView loadMoreView;
    private PagingBean paging;
    private TextView finishView;
    private View emptyView;

    @Override
    public void onAttachView(@NonNull View parent) {
        super.onAttachView(parent);
        loadMoreView = createLoadMoreView();
        finishView = createFinishView();
        crv.setLayoutManager(createLayoutManager());
        csrLayout.setColorSchemeColors(getResources().getColor(R.color.color_01dfa6));
        csrLayout.setRefreshView(crv);
        csrLayout.setOnSwipeRefreshListener(this);

        // The empty view is inflated without a parent and kept invisible until setPagingBean first
        // runs, so it stays hidden while the first page is loading.
        emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, null, false);
        crv.addEmpty(emptyView);
        emptyView.setVisibility(View.INVISIBLE);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getRootView().getContext());
    }

    public void setAdapter(RvAdapter adapter) {
        this.adapter = adapter;
        crv.setAdapter(adapter);
    }

    public RvAdapter getAdapter() {
        return adapter;
    }

    public void setOnSwipeRefreshListener(CustomSwipeRefreshLayout.OnSwipeRefreshListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onFooterRefreshing() {
        // The load-more footer is added before the outside listener is asked to fetch the next
        // page.
        showMoreView();
        if (swipeListener != null) {
            swipeListener.onFooterRefreshing();
        }
    }

    @Override
    public void onHeaderRefreshing() {
        if (swipeListener != null) {
            swipeListener.onHeaderRefreshing();
        }
        // A pull from the top starts the list over, so the end-of-list footer is hidden.
        finishView.setVisibility(View.GONE);
    }

    public void refreshFinished() {
        hideMoreView();
        // The finish footer is attached here. Whether it is seen depends on the visibility set in
        // setPagingBean and onHeaderRefreshing.
        crv.addFooterView(finishView);
        csrLayout.setRefreshFinished();
    }

    public void refresh() {
        csrLayout.setRefreshing(true);
    }

    public void refreshDelay() {
        // Posting through the layout runs the refresh on its UI thread 200 ms later.
        csrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 200);
    }

    public void showMoreView() {
        crv.addFooterView(loadMoreView);
    }

    public void hideMoreView() {
        crv.removeFooterView(loadMoreView);
    }

    public PagingBean getPagingBean() {
        return paging;
    }

    public void setPagingBean(@NonNull PagingBean bean) {
        emptyView.setVisibility(View.VISIBLE);
        finishView.setVisibility(View.GONE);
        paging = bean;
        // Example: on the last page with total_page 3, footer refresh is turned off and the finish
        // footer is shown. With total_page 0 there is nothing to page, so only the empty view
        // shows.
        if (bean.isBottom()) {
            csrLayout.setFooterRefreshAble(false);
            if (bean.getTotal_page() > 0)
                finishView.setVisibility(View.VISIBLE);
        } else {
            csrLayout.setFooterRefreshAble(true);
            showMoreView();
        }
    }

    private TextView createLoadMoreView() {
        TextView view = new TextView(getRootView().getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        getResources().getDimensionPixelOffset(R.dimen.dm_55dp)));
        view.setText(R.string.str_load_more);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView createFinishView() {
        TextView view = new TextView(getRootView().getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                        getResources().getDimensionPixelOffset(R.dimen.dm_55dp)));
        view.setText(R.string.str_more_finish);
        view.setTextSize(18);
        view.setTextColor(ContextCompat.getColor(getRootView().getContext(), R.color.color_tc3));
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(ContextCompat.getColor(getRootView().getContext(), R.color.color_ac3));
        return view;
    }
}
