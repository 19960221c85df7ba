/*
 * Lists the user's trips with pull-to-refresh paging and lets a trip be shared or paid. onAttach
 * attaches the adapter and listener and triggers the first refresh. Header refresh loads page "1",
 * footer refresh the next page, and ListApiSubscriber fills the view in both cases. Share and pay
 * store the chosen trip in a field so the later result can update that same bean. Payment finishes
 * in onTripPaid, reached from a direct API success or from a REQUEST_PAY result.
 */
package com.ww.velbevex.activities.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ApiSubscriber;
import com.ww.velbevex.activities.subscriber.ListApiSubscriber;
import com.ww.velbevex.activities.callback.RequestResultCallback;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.adapter.trip.MyTripAdapter;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.base.RefreshView;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.utils.ActivityNavigator;
import com.ww.velbevex.utils.ShareUtils;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.utils.NumberUtils;
import ww.com.core.widget.CustomSwipeRefreshLayout;

public class TripListActivity extends PresenterActivity<RefreshView, TripPresenter> implements CustomSwipeRefreshLayout.OnSwipeRefreshListener {

    /**
     * On an OK result the first list item is marked paid and the list reloads.
     */
    public static final int REQUEST_TRIP_DETAIL = 100;
    private static final int REQUEST_SHARE = 76;
    private static final int REQUEST_PAY = 77;
    @BindView(R.id.title_view)
    TitleView titleView;

    MyTripAdapter tripAdapter;
    RefreshView refreshView;
    /**
     * Kept across the share activity so the OK result can report and mark this trip.
     */
    private TripDetailBean sharedTrip;
    /**
     * Must be set before onTripPaid runs, since that method updates this bean.
     */
    private TripDetailBean payingTrip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleView(titleView);
    }

    @Override
    public void onAttach(View contentView) {
        super.onAttach(contentView);
        refreshView = mView;
        tripAdapter = new MyTripAdapter(this);
        refreshView.setAdapter(tripAdapter);
        refreshView.setOnSwipeRefreshListener(this);
        refreshView.refreshDelay();
    }

    public void shareTrip(TripDetailBean bean) {
        sharedTrip = bean;
        ShareUtils.share(
                this,
                bean.getShare_url(),
                getResources().getString(R.string.str_share_title),
                getResources().getString(R.string.str_share_content),
                REQUEST_SHARE
        );
    }

    public void payTrip(TripDetailBean bean) {
        payingTrip = bean;
        double price = NumberUtils.toDouble(bean.getPrice());
        double balance = NumberUtils.toDouble(getUserBean().getObj().getMoney());

        if (price > balance) {
        }
        // A successful response finishes the payment through onTripPaid.
        mPresenter.payTrip(bean.getId(), bindUntilEvent(ActivityEvent.DESTROY), new RequestResultCallback(this, true, REQUEST_PAY) {
            @Override
            public void onNext(ResponseBean bean) {
                onTripPaid();
            }
        });
    }

    private void onTripPaid() {
        // The bean is changed in place, so notifying the adapter is enough to redraw its row.
        payingTrip.setTrip_status(TripDetailBean.STATUS_FINISH_IS_PAY);
        tripAdapter.notifyDataSetChanged();
        showToast(getString(R.string.toast_trip_pay_success));
        // The user info is fetched again after paying, and MainActivity opens only when that
        // request succeeds.
        mPresenter.getUserInfo(bindUntilEvent(ActivityEvent.DESTROY), new ApiSubscriber<UserBean>(this, true) {
            @Override
            public void onNext(UserBean bean) {
                ActivityNavigator.start(mContext, MainActivity.class);
            }
        });
    }

    @Override
    public void onFooterRefreshing() {
        // Page numbers go to the presenter as strings, and the paging bean supplies the next one.
        mPresenter.tripList(refreshView.getPagingBean().nextPage() + "", bindUntilEvent(ActivityEvent.DESTROY), new ListApiSubscriber<>(refreshView));
    }

    @Override
    public void onHeaderRefreshing() {
        mPresenter.tripList("1", bindUntilEvent(ActivityEvent.DESTROY), new ListApiSubscriber<>(refreshView));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == REQUEST_TRIP_DETAIL) {
            // Only item 0 is updated locally before the refresh reloads the list from the server.
            tripAdapter.getItem(0).setTrip_status(TripDetailBean.STATUS_FINISH_IS_PAY);
            tripAdapter.notifyDataSetChanged();
            refreshView.refreshDelay();
        } else if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
            if (sharedTrip != null) {
                // The share is sent to the server and the trip is marked shared with "1" without
                // waiting for a response.
                mPresenter.shareTrip(sharedTrip.getId(), bindUntilEvent(ActivityEvent.DESTROY));
                sharedTrip.setHad_share("1");
                tripAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            onTripPaid();
        }
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        finish();
    }

    public static final void start(Context context) {
        context.startActivity(new Intent(context, TripListActivity.class));
    }
}
