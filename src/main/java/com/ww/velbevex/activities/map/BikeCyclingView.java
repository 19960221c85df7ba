/*
 * Drives the bottom panel shown while a bike is being ridden. onAttachView hides the panel and
 * loads the slide-in and slide-out animations. showCyclingView and dismissCyclingView toggle the
 * panel, and showTripData fills its text fields from a trip detail. The toggles and isShow read
 * the show flag, not the panel's visibility, so changes must go through these methods to stay in
 * step. onAttachView must run before either toggle, because both use the animations it creates.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.utils.AppUtils;

import ww.com.core.utils.StringUtils;

/**
 * Description:app下部单车骑行view
 */

public class BikeCyclingView extends BaseView {
    @BindView(R.id.ll_bike_cycling)
    LinearLayout llBikeCycling;
    @BindView(R.id.tv_bike_id)
    TextView tvBikeId;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_cycling_time)
    TextView tvCyclingTime;
    @BindView(R.id.tv_cycling_fuel)
    TextView tvCyclingFuel;
    @BindView(R.id.btn_end_cycling)
    Button btnEndCycling;

    /**
     * Records whether the panel was last shown, so a second show or dismiss in a row does nothing.
     */
    private boolean show = false;

    private Animation inAnim, outAnim;

    @Override
    public void onAttachView(@NonNull View rootView) {
        super.onAttachView(rootView);
        llBikeCycling.setVisibility(View.GONE);
        inAnim = AnimationUtils.loadAnimation(rootView.getContext(),
                R.anim.down_in);
        outAnim = AnimationUtils.loadAnimation(rootView.getContext(),
                R.anim.down_out);
        // Fill-after keeps the panel at the animation's end position once it finishes, instead of
        // snapping back to where it started.
        inAnim.setFillAfter(true);
        outAnim.setFillAfter(true);
    }

    public void showCyclingView() {
        if (!show) {
            // If the slide-out's fill is not enabled, the slide-out is cancelled before the panel
            // is made visible and slid in.
            if (!outAnim.isFillEnabled()) {
                outAnim.cancel();
            }
            llBikeCycling.setVisibility(View.VISIBLE);
            llBikeCycling.setAnimation(inAnim);
            inAnim.start();
            show = true;
        }
    }


    public void dismissCyclingView() {
        if (show) {
            show = false;
            llBikeCycling.setAnimation(outAnim);
            outAnim.start();
            // The panel's visibility is set to GONE right after the slide-out starts, in that
            // order.
            llBikeCycling.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return show;
    }

    public void showTripData(TripDetailBean tripDetailBean) {
        tvBikeId.setText(tripDetailBean.getBicycle_code());
        tvCyclingTime.setText(tripDetailBean.getMin());
        tvCyclingFuel.setText(tripDetailBean.getAthletic_achievement());
        // The price text is AppUtils.PRICE_SYMBOL followed by the formatted price; the format
        // string simply joins the two.
        tvPriceTotal.setText(String.format("%s%s", AppUtils.PRICE_SYMBOL, StringUtils.formatPrice(tripDetailBean.getPrice())));
    }


}
