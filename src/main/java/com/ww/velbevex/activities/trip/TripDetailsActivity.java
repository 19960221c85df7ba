/*
 * Shows one trip's details on a map and lets the user pay for it. onAttach sets up the map first,
 * then takes the trip from the server when a "trip_id" extra is present, or else from a serialized
 * "TripDetailBean" extra, and hands it to viewModule, which fills the text fields and draws the
 * route. Payment goes through model.payTrip. Success arrives either in the callback's onNext or as
 * a RESULT_OK carrying REQUEST_PAY_CODE in onActivityResult, and both paths end in onPaySuccess.
 * Map lifecycle calls are forwarded to the MapView.
 */
package com.ww.velbevex.activities.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.callback.ResponseCallback;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.user.UserBean;

import ww.com.core.utils.NumberUtils;

/**
 * 行程详情界面
 */

public class TripDetailsActivity extends PresenterActivity<TripDetailsView, TripApi> {

    /**
     * Passed to ResponseCallback; a RESULT_OK result returning with this code is handled as a
     * successful payment.
     */
    private static final int REQUEST_PAY_CODE = 77;
    /**
     * When non-empty, the trip is fetched from the server rather than read from the intent.
     */
    String tripId;
    /**
     * The trip currently shown; it stays null until loaded, and payTrip does nothing while it is
     * null.
     */
    TripDetailBean tripDetailBean;
    /**
     * Set only by onPaySuccess; it makes a back press report RESULT_OK to the caller.
     */
    boolean paid = false;

    @Override
    protected int getLayoutId() {
        return R.layout.trip_details_layout;
    }

    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);
        // 地图需在绘制行程前初始化
        viewModule.initMap(activity);
        tripId = getIntent().getStringExtra("trip_id");
        if (!TextUtils.isEmpty(tripId)) {
            // bindUntilEvent(DESTROY) unsubscribes the request when the activity is destroyed, so
            // onNext cannot touch a dead view.
            model.details(tripId, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<TripDetailBean>(this, true) {
                @Override
                public void onNext(TripDetailBean tripDetailBean) {
                    TripDetailsActivity.this.tripDetailBean = tripDetailBean;
                    viewModule.setTripDetailBean(tripDetailBean);
                }
            });
        } else {
            // Fallback when no id was given; if this extra is also missing, the screen keeps its
            // empty layout.
            tripDetailBean = (TripDetailBean) getIntent().getSerializableExtra("TripDetailBean");
            if (tripDetailBean == null) return;
            viewModule.setTripDetailBean(tripDetailBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs the saved state in onCreate to restore itself.
        viewModule.mMapView.onCreate(savedInstanceState);
        initTitleView(viewModule.titleView);
        if (savedInstanceState != null){
            // The restored bean only refills the field and is not pushed to viewModule here.
            tripDetailBean = (TripDetailBean) savedInstanceState.getSerializable("tripDetailBean");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModule.mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModule.mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModule.mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        viewModule.mMapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putSerializable("tripDetailBean", tripDetailBean);
    }

    @OnClick(R.id.btn_pay)
    public void onPay() {
        payTrip(tripDetailBean);
    }

    @Override
    public void onBackPressed() {
        // After payment, back returns RESULT_OK, so a caller such as TripEndActivity moves on to
        // MainActivity.
        if (paid) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void payTrip(TripDetailBean tripDetailBean){
        if (tripDetailBean == null) return;
        if (NumberUtils.toDouble(tripDetailBean.getPrice()) > NumberUtils.toDouble(getUserBean().getObj().getMoney())) {
        }
        // Pays by the bean's id, with the request tied to the activity lifecycle.
        model.payTrip(tripDetailBean.getId(), bindUntilEvent(ActivityEvent.DESTROY), new ResponseCallback(this, true, REQUEST_PAY_CODE) {
            @Override
            public void onNext(ResponseBean res) {
                onPaySuccess();
            }
        });
    }

    /**
     * Marks the bean paid locally, so bindDetail hides the pay button, then updates the cached
     * user's platform_status to "1", saves it and opens MainActivity.
     */
    private void onPaySuccess(){
        if(tripDetailBean != null){
            tripDetailBean.setTrip_status(TripDetailBean.STATUS_FINISH_IS_PAY);
            viewModule.setTripDetailBean(tripDetailBean);
        }

        showToast(getString(R.string.toast_trip_pay_success));
        paid = true;
        UserBean userBean = getUserBean();
        if(userBean != null && userBean.getObj() != null){
            userBean.getObj().setPlatform_status("1");
            saveUserBean(userBean);
            MainActivity.start(activity);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK == resultCode){
            switch (requestCode){
                case REQUEST_PAY_CODE:
                    onPaySuccess();
                    break;
            }
        }
    }

    /**
     * Puts only "trip_id" in the intent, so onAttach always takes the server path.
     */
    public static final void startForResult(Activity activity, String tripId, int requestCode) {
        Intent starter = new Intent(activity, TripDetailsActivity.class);
        starter.putExtra("trip_id", tripId);

        activity.startActivityForResult(starter, requestCode);
    }
}
