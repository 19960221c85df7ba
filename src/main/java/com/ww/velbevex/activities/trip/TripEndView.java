/*
 * Fills the trip-end screen with ride time, price and bike code, taken either from the
 * TripDetailBean inside a TripEndBean or from a UserPaymentBean, and logs each value. The views
 * are bound through BaseViewModule, so the show methods need onAttachView to have run first.
 * showPayButton and hidePayButton switch the pay button's visibility and restyle the detail button
 * to match.
 */
package com.ww.velbevex.activities.trip;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.bean.trip.TripEndBean;
import com.ww.velbevex.bean.user.UserPaymentBean;
import com.ww.velbevex.utils.TimeUtils;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.Logger;

public class TripEndView extends BaseViewModule{

    @BindView(R.id.tv_cycling_time)
    TextView mTvTime;
    @BindView(R.id.tv_price_total)
    TextView mTvPayPrice;
    @BindView(R.id.tv_bike_id)
    TextView mTvBikeId;
    @BindView(R.id.tv_totalPriceHint)
    TextView mTvTotalPticeHint;
    @BindView(R.id.btn_goToPay)
    Button mBtnGoToPay;
    @BindView(R.id.btn_goToTripDetail)
    Button mBtnGoToTripDetail;
    @BindView(R.id.title_view)
    TitleView mTitleView;

    private TripEndActivity activity;

    public void onAttachActivity(@NonNull TripEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // The price hint label is set once when the view attaches, not from any bean.
        mTvTotalPticeHint.setText(R.string.str_trip_details_hint_price_v2);
    }

    public void showTripEndBean(TripEndBean tripEndBean) {
        TripDetailBean obj = tripEndBean.getObj();
        // The trip's minutes value is a string that TimeUtils turns into the displayed time text.
        // The raw value is logged so it can be compared with what is shown.
        mTvTime.setText(TimeUtils.formatMinuteStr2FormatedTimeStr(obj.getMin()));
        Logger.d("showTripEndBean >>> totalTime = " + obj.getMin());

        mTvPayPrice.setText(obj.getPrice());
        Logger.d("showTripEndBean >>> totalPrice = " + obj.getPrice());

        mTvBikeId.setText(obj.getBicycle_code());
        Logger.d("showTripEndBean >>> bikeCode = " + obj.getBicycle_code());
    }

    /**
     * Same three fields as showTripEndBean, read directly from the payment bean, which has no
     * nested obj.
     */
    public void showNoPayTripEndBean(UserPaymentBean userPaymentBean) {
        mTvTime.setText(TimeUtils.formatMinuteStr2FormatedTimeStr(userPaymentBean.getMin()));
        Logger.d("showNoPayTripEndBean >>> totalTime = " + userPaymentBean.getMin());

        mTvPayPrice.setText(userPaymentBean.getPrice());
        Logger.d("showNoPayTripEndBean >>> totalPrice = " + userPaymentBean.getPrice());

        mTvBikeId.setText(userPaymentBean.getBicycle_code());
        Logger.d("showNoPayTripEndBean >>> bikeCode = " + userPaymentBean.getBicycle_code());
    }

    /**
     * While the pay button is visible, the detail button takes the capsule_2 background with blue
     * text so the two buttons look different. hidePayButton restores the plain capsule with white
     * text, so the two methods should be changed together.
     */
    public void showPayButton(){
        mBtnGoToPay.setVisibility(View.VISIBLE);
        mBtnGoToTripDetail.setBackgroundResource(R.drawable.btn_capsule_2_selector);
        mBtnGoToTripDetail.setTextColor(Color.parseColor("#007ef7"));
    }

    public void hidePayButton(){
        mBtnGoToPay.setVisibility(View.GONE);
        mBtnGoToTripDetail.setBackgroundResource(R.drawable.btn_capsule_selector);
        mBtnGoToTripDetail.setTextColor(Color.parseColor("#ffffff"));
    }
}
