/*
 * Shows a paged list of notices in an ActivitiesAdapter: onAttach wires the adapter into
 * viewModule and loads page 1, refresh reloads page 1, and load-more takes the next page from
 * viewModule's paging state. Every request goes through the NoticePresenter model with a
 * PagingSubscriber that writes into viewModule, and is tied to the activity so it stops at
 * DESTROY.
 */
package com.ww.velbevex.activities.notice;

import android.view.View;

import butterknife.BindView;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.adapter.ActivitiesAdapter;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.listeners.LoadDataListener;
import com.ww.velbevex.widget.TitleView;

public class NoticeCenterActivity extends PresenterActivity<BaseRefreshView, NoticePresenter> implements LoadDataListener {

    @BindView(R.id.title_view)
    TitleView mTitleView;

    private ActivitiesAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_center;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        initTitleView(mTitleView);
        adapter = new ActivitiesAdapter(activity);
        // Passes this activity as the LoadDataListener, so refresh and load-more callbacks arrive
        // in onRefresh and onLoadMoreRequested below.
        viewModule.initLoadConfig(this, adapter);
        loadData();
    }

    public void loadData() {
        PositionBean bean = BaseApplication.getInstance().getLocationLatLng();
        // Stays null when no location is known; the request is still sent.
        String cityCode = null;
        if (bean != null) {
            cityCode = bean.cityCode;
        }

        model.noticeList(cityCode, "1", bindUntilEvent(ActivityEvent.DESTROY), new PagingSubscriber<NoticeBean>(activity, viewModule));
    }

    @Override
    public void onLoadMoreRequested() {
        PositionBean bean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = null;
        if (bean != null) {
            cityCode = bean.cityCode;
        }

        // Unlike loadData, the page comes from viewModule's paging state rather than a fixed "1",
        // converted to a string with String.valueOf.
        model.noticeList(cityCode, String.valueOf(viewModule.getPagingBean().nextPage()), bindUntilEvent(ActivityEvent.DESTROY), new PagingSubscriber<NoticeBean>(activity, viewModule));
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
