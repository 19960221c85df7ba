/*
 * Lists the user's trips page by page: TripApi.tripList feeds a PagingSubscriber that hands each
 * page to the view module and TripAdapter. Each row can start a share or a payment. Results come
 * back through onActivityResult by request code, and sharedTrip and payingTrip record which row a
 * result belongs to. Inside MainActivity the first load waits until the tab appears; in any other
 * host it loads on attach.
 */
package com.ww.velbevex.activities.trip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.marno.flycotab.OnTableAppearListener;

import com.trello.rxlifecycle.FragmentEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.callback.ResponseCallback;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.MyTripListActivity;
import com.ww.velbevex.adapter.TripAdapter;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.base.PresenterFragment;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.listeners.LoadDataListener;
import com.ww.velbevex.utils.ShareUtils;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.utils.NumberUtils;

public class TripListFragment extends PresenterFragment<BaseRefreshView, TripApi>
        implements OnTableAppearListener, LoadDataListener {
    /**
     * The request codes let onActivityResult tell share, pay and trip-list results apart.
     * REQUEST_CODE_TRIP_LIST is public so other screens can use it when returning a result here.
     */
    private static final int REQUEST_CODE_SHARE = 76;
    private static final int REQUEST_CODE_PAY = 77;
    public static final int REQUEST_CODE_TRIP_LIST = 100;
    @BindView(R.id.title_view)
    TitleView titleView;

    TripAdapter tripAdapter;
    /**
     * Set when a share or a payment starts and read when its result arrives, so each must stay set
     * until then.
     */
    private TripDetailBean sharedTrip, payingTrip;
    /**
     * Makes the tab-triggered first refresh in MainActivity happen only once.
     */
    private boolean hasAppeared;

    public static TripListFragment newIns() {
        return new TripListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_list;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        initTitleView(titleView);
        setupTitleView(titleView);

        tripAdapter = new TripAdapter(this);
        viewModule.initLoadConfig(this, tripAdapter);
        // In MainActivity, loading is left to onTableAppear so a hidden tab does not fetch.
        if(!(activity instanceof MainActivity)){
            onRefresh();
        }
    }

    @Override
    protected void onBack() {
        super.onBack();
        if(activity instanceof MyTripListActivity) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {

        // A refresh always asks for page "1". The PagingSubscriber is tied to viewModule, which
        // receives the page, and bindUntilEvent(DESTROY) drops the request once the fragment is
        // destroyed.
        model.tripList(
                "1",
                bindUntilEvent(FragmentEvent.DESTROY),
                new PagingSubscriber<TripDetailBean>(activity, viewModule));
    }


    @Override
    public void onLoadMoreRequested() {
        model.tripList(
                viewModule.getPagingBean().nextPage() + "",
                bindUntilEvent(FragmentEvent.DESTROY),
                new PagingSubscriber<TripDetailBean>(activity, viewModule));
    }

    public void shareTrip(TripDetailBean tripDetailBean) {
        sharedTrip = tripDetailBean;
        ShareUtils.share(activity,
                tripDetailBean.getShare_url(),
                getResources().getString(R.string.str_share_title),
                getResources().getString(R.string.str_share_content),
                REQUEST_CODE_SHARE);
    }


    public void payTrip(TripDetailBean tripDetailBean) {
        payingTrip = tripDetailBean;
        if(NumberUtils.toDouble(tripDetailBean.getPrice()) > NumberUtils.toDouble(getUserBean().getObj().getMoney())) {
            //数字比较：当前订单的价格大于余额
        }

        // The same REQUEST_CODE_PAY is handled in onActivityResult, where RESULT_OK also ends in
        // onPaySuccess.
        model.payTrip(tripDetailBean.getId(), bindUntilEvent(FragmentEvent.DESTROY),
                new ResponseCallback(activity, true, REQUEST_CODE_PAY) {
                    @Override
                    public void onNext(ResponseBean responseBean) {
                        TripListFragment.this.onPaySuccess();
                    }
                });
    }

    /**
     * Relies on payingTrip having been set by payTrip. The row is marked paid locally and redrawn,
     * then the user info is reloaded, and only when that succeeds does the app go to MainActivity.
     */
    private void onPaySuccess() {
        payingTrip.setTrip_status(TripDetailBean.STATUS_FINISH_IS_PAY);
        tripAdapter.notifyDataSetChanged();
        showToast(getString(R.string.toast_trip_pay_success));
        model.getUserInfo(bindUntilEvent(FragmentEvent.DESTROY),
                new ProgressSubscriber<UserBean>(activity, true) {
                    @Override
                    public void onNext(UserBean userBean) {
                        MainActivity.start(TripListFragment.this.activity);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode
                && requestCode == REQUEST_CODE_TRIP_LIST) {
            //行程完结结果
            tripAdapter.getItem(0).setTrip_status(TripDetailBean.STATUS_FINISH_IS_PAY);
            tripAdapter.notifyDataSetChanged();
            onRefresh();
        } else if (requestCode == REQUEST_CODE_SHARE
                && resultCode == Activity.RESULT_OK) {
            // Skipped when no share was started from this fragment. Otherwise the share is
            // reported to the server and the row is marked shared ("1") right away, without
            // waiting for that response.
            if (sharedTrip != null) {
                model.shareTrip(
                        sharedTrip.getId(),
                        bindUntilEvent(FragmentEvent.DESTROY));
                sharedTrip.setHad_share("1");
                tripAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_PAY
                && resultCode == Activity.RESULT_OK) {
            onPaySuccess();
        }
    }

    @Override
    public void onTableAppear() {
        // Only a MainActivity host loads here, and the flag is set after the first refresh so
        // later tab switches do not reload.
        if(activity instanceof MainActivity && !hasAppeared) {
            onRefresh();
            hasAppeared = true;
        }
    }

    @Override
    public void onTableDisappear() {

    }
}
