/*
 * Lists the user's trips inside TripListActivity, one row per TripDetailBean. Each row shows the
 * formatted start time, the start and end places and the bicycle code. It also shows either an
 * arrow or a pay button, chosen by trip status. Tapping a row opens TripDetailsActivity for that
 * trip's id with request code 100. The pay button hands the trip to the activity's payTrip.
 */
package com.ww.velbevex.adapter.trip;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.trip.TripDetailsActivity;
import com.ww.velbevex.activities.trip.TripListActivity;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.trip.TripDetailBean;

import java.text.SimpleDateFormat;

import ww.com.core.util.DateUtils;

public class MyTripAdapter extends RvAdapter<TripDetailBean> {

    /**
     * Typed as TripListActivity rather than a plain Context so that holders can start activities
     * for a result from it and call payTrip.
     */
    TripListActivity activity;

    public MyTripAdapter(TripListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.my_trip_item;
    }

    @Override
    protected RvViewHolder<TripDetailBean> createViewHolder(int viewType, View itemView) {
        return new MyTripViewHolder(itemView);
    }

    public class MyTripViewHolder extends RvViewHolder<TripDetailBean> {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.btn_pay)
        Button btnPay;
        @BindView(R.id.tv_local_to)
        TextView tvLocalTo;
        @BindView(R.id.tv_local_from)
        TextView tvLocalFrom;
        @BindView(R.id.tv_bicycle_code)
        TextView tvBicycleCode;
        @BindView(R.id.arrow_iv)
        ImageView arrowIv;
        @BindView(R.id.line)
        View line;

        public MyTripViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //允许跳转到详情
                    TripDetailsActivity.startForResult(activity,data.getId(), 100);
                }
            });
        }

        @OnClick(R.id.btn_pay)
        public void onPay() {
            activity.payTrip(data);
        }

        @Override
        public void onBindData(int position, TripDetailBean tripDetailBean) {
            String created = tripDetailBean.getCreated();
            if (!TextUtils.isEmpty(created)) {
                // Parses the server string and reprints it as the date, three spaces, then hours
                // and minutes. An empty or null value skips this step and is set as it is.
                created = DateUtils.date2String(DateUtils.string2Date(created), new SimpleDateFormat("yyyy-MM-dd   HH:mm"));
            }
            tvTime.setText(created);
            tvLocalFrom.setText(tripDetailBean.getStart_place());
            tvLocalTo.setText(tripDetailBean.getEnd_place());
            tvBicycleCode.setText(getContext().getString(R.string.str_bicycle_code, tripDetailBean.getBicycle_code()));

            // Each branch sets the visibility of both views, and the pay branch sets both the
            // enabled state and the label, because recycled rows would otherwise keep the previous
            // trip's state. Status "4" shows only the arrow. Status "3" shows an enabled pay
            // button. Any other value, including null, shows a disabled button labelled
            // trip_not_finish.
            if ("4".equals(tripDetailBean.getTrip_status())) {
                btnPay.setVisibility(View.GONE);
                arrowIv.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.VISIBLE);
                arrowIv.setVisibility(View.GONE);
                if ("3".equals(tripDetailBean.getTrip_status())) {
                    btnPay.setEnabled(true);
                    btnPay.setText(getContext().getResources().getString(R.string.trip_list_pay));
                } else {
                    btnPay.setText(getContext().getResources().getString(R.string.trip_not_finish));
                    btnPay.setEnabled(false);
                }
            }

            // The cast requires line to sit inside a RelativeLayout; any other parent makes it
            // throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
            //最后一个item的线左边距为0，而且颜色变了
            if (position == getItemCount() - 1) {
                layoutParams.leftMargin = 0;
                line.setLayoutParams(layoutParams);
                line.setBackgroundResource(R.color.color_dddddd);
            } else {
                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
                line.setLayoutParams(layoutParams);
                line.setBackgroundResource(R.color.color_ac2);
            }

        }
    }
}
