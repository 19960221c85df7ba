/*
 * Controls the bottom panel shown during a trip, which holds the bike code, the ride time and the
 * total price. AMapView attaches it to the same root view and calls show and dismiss when entering
 * and leaving a trip. The cyclingShown flag tracks whether the panel is up, so a repeated show
 * does not replay the slide-in.
 */
package com.ww.velbevex.activities.map;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.trip.TripDetailBean;
import com.ww.velbevex.utils.TimeUtils;

import ww.com.core.Logger;

public class CyclingView extends BaseViewModule {
	@BindView(R.id.tv_finish_cycling)
	TextView mTvFinishCycling;
	@BindView(R.id.ll_bike_cycling_bottom)
	LinearLayout mLlBikeCyclingBottomView;
	@BindView(R.id.tv_bike_id)
	TextView tvBikeId;
	@BindView(R.id.tv_cycling_time)
	TextView tvCyclingTime;
	@BindView(R.id.tv_price_total)
	TextView tvPriceTotal;

	private Animation showAnimation;
	private Animation dismissAnimation;
	private boolean cyclingShown;

	@Override
	public void onAttachView(@NonNull View rootView) {
		super.onAttachView(rootView);
		// Starts hidden; the slide animations are loaded once and reused on every show and
		// dismiss.
		mLlBikeCyclingBottomView.setVisibility(View.GONE);
		showAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_bottom_in);
		dismissAnimation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.slide_bottom_out);
	}

	public void showCyclingView() {
		// The guard means only the first call after a dismiss makes the panel visible and animates
		// it.
		if (!cyclingShown) {
			cyclingShown = true;
			mLlBikeCyclingBottomView.setVisibility(View.VISIBLE);
			mLlBikeCyclingBottomView.setAnimation(showAnimation);
			showAnimation.start();
		}
	}

	public void dismissCyclingView() {
		// Resets the flag on every call, so the next showCyclingView animates again.
		cyclingShown = false;
		mLlBikeCyclingBottomView.setAnimation(dismissAnimation);
		dismissAnimation.start();
		mLlBikeCyclingBottomView.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return cyclingShown;
	}

	public void setTripDetailData(TripDetailBean detail, Long tripTime) {
		Logger.d("setTripDetailData >>> tripTime = " + tripTime);
		// Values of 0 or less become 0 before formatting.
		if (tripTime > 0) {
			tripTime = tripTime / 1;
		} else {
			tripTime = 0L;
		}
		tvBikeId.setText(detail.getBicycle_code());
		// tripTime is treated as seconds and converted to milliseconds, e.g. 90 becomes 90000.
		String time = TimeUtils.formatLong2TimeStr(tripTime * 1000);
		Logger.d("setTripDetailData >>> tripTimeText = " + time);
		tvCyclingTime.setText(time);
		tvPriceTotal.setText(detail.getPrice());
	}
}
