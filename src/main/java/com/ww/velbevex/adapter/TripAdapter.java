/*
 * Binds the user's trip history in TripListFragment: start time, start and end place, bicycle
 * code, a pay button or arrow chosen by trip status, and a divider. Row actions are delegated: pay
 * and share go to the fragment's payTrip and shareTrip, and tapping the row opens
 * TripDetailsActivity for a result. convert calls the four binders in turn on every bind.
 */
package com.ww.velbevex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.trip.TripDetailsActivity;
import com.ww.velbevex.activities.trip.TripListFragment;
import com.ww.velbevex.base.PresenterFragment;
import com.ww.velbevex.bean.trip.TripDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ww.com.core.utils.DateUtils;

public class TripAdapter extends BaseQuickAdapter<TripDetailBean, BaseViewHolder> {


    TripListFragment fragment;

    private Context context;

    public TripAdapter(PresenterFragment fragment) {
        this(R.layout.my_trip_item, new ArrayList<TripDetailBean>());
        // The given PresenterFragment is cast here, so passing any other fragment type throws
        // ClassCastException.
        this.fragment = (TripListFragment) fragment;
        this.context = fragment.getContext();
    }

    public TripAdapter(int layoutResId, @Nullable List<TripDetailBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, final TripDetailBean tripDetail) {

        bindTripInfo(holder, tripDetail);
        bindPayButton(holder, tripDetail);
        setDividerLine(holder);
        setClickListeners(holder, tripDetail);
    }

    private void setClickListeners(BaseViewHolder holder, final TripDetailBean tripDetail) {

        //支付
        holder.setOnClickListener(R.id.btn_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.payTrip(tripDetail);
            }
        });

        //分享
        View share = holder.getView(R.id.btn_share);
        // Forced visible on every bind, whatever its visibility in the layout.
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.shareTrip(tripDetail);
            }
        });

        //行程详情
        holder.getView(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment's activity with request code 100, so the result is
                // delivered there with that code.
                TripDetailsActivity.startForResult(fragment.getActivity(), tripDetail.getId(), 100);
            }
        });

    }

    /**
     * The last row gets no left margin and color_dddddd; other rows get an 18dp inset and
     * color_ac2. Each branch sets both values, so recycled holders do not keep a stale divider.
     */
    private void setDividerLine(BaseViewHolder holder) {
        View lineView = holder.getView(R.id.line); //底部横线
        RelativeLayout.LayoutParams lineLP = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        if (holder.getAdapterPosition() == getItemCount() - 1) {

            lineLP.leftMargin = 0;
            lineView.setLayoutParams(lineLP);
            lineView.setBackgroundResource(R.color.color_dddddd);

        } else {

            lineLP.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
            lineView.setLayoutParams(lineLP);
            lineView.setBackgroundResource(R.color.color_ac2);
        }
    }

    private void bindPayButton(BaseViewHolder holder, TripDetailBean tripDetail) {
        Button payBtn = holder.getView(R.id.btn_pay);
        ImageView arrowImage = holder.getView(R.id.arrow_iv);

        // Status "4" hides the pay button and shows the arrow. Status "3" shows an enabled pay
        // button. Any other status, including null, shows a disabled button with the not-finished
        // text.
        if ("4".equals(tripDetail.getTrip_status())) {
            payBtn.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            payBtn.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            // 3、待支付 4、支付成功
            if ("3".equals(tripDetail.getTrip_status())) {
                payBtn.setEnabled(true);
                payBtn.setText(context.getResources().getString(R.string.trip_list_pay));
            } else {
                payBtn.setText(context.getResources().getString(R.string.trip_not_finish));
                payBtn.setEnabled(false);
            }
        }
    }

    private void bindTripInfo(BaseViewHolder holder, TripDetailBean tripDetail) {

        String created = tripDetail.getCreated();
        //目标格式   yyyy-MM-dd   HH:mm
        holder.setText(R.id.tv_time, TextUtils.isEmpty(created) ? created : DateUtils.date2String(DateUtils.string2Date(created), new SimpleDateFormat("yyyy-MM-dd   HH:mm")));
        holder.setText(R.id.tv_local_from, tripDetail.getStart_place());
        holder.setText(R.id.tv_local_to, tripDetail.getEnd_place());
        holder.setText(R.id.tv_bicycle_code, context.getString(R.string.str_bicycle_code, tripDetail.getBicycle_code()));
    }
}
