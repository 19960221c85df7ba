/*
 * Lists the user's coupons inside MyCouponActivity and lets a row be redeemed by tapping it. Each
 * bind fills in the amount, type name and expiry, then installs a click handler that calls
 * UserCenterModel.use. On success the coupon is removed from the adapter's list and the whole list
 * is redrawn. The model is taken from the activity in the constructor, so the activity must
 * already hold it when the adapter is built.
 */
package com.ww.velbevex.adapter;

import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.user.MyCouponActivity;
import com.ww.velbevex.activities.user.UserCenterModel;
import com.ww.velbevex.bean.user.CouponBean;
import com.ww.velbevex.utils.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {


    private MyCouponActivity activity;

    private UserCenterModel model;

    public CouponAdapter(MyCouponActivity activity) {
        this(R.layout.my_coupon_item_new, new ArrayList<CouponBean>());
        this.model = activity.getModel();
        this.activity = activity;
    }

    private CouponAdapter(int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CouponBean coupon) {


        TextView textView = holder.getView(R.id.money_unit_tv);
        TextPaint textPaint = textView.getPaint();
        textPaint.setFakeBoldText(true); // Set it to true




        holder.setText(R.id.money_tv, TextFormatter.format2Default(coupon.getMoney()));
        holder.setText(R.id.tv_coupon_title, coupon.getTypeName());
        holder.setText(R.id.tv_coupon_time, coupon.getExpiration_time());


        LinearLayout rl_coupon_layout = holder.getView(R.id.rl_coupon_layout);
        setChildrenSelected(true, rl_coupon_layout);


        rl_coupon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subscription is bound to the activity lifecycle and dropped at DESTROY.
                // onNext removes this exact bean from getData() and redraws every row.
                model.use(coupon.getId(), activity.bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<Boolean>(activity, true) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        activity.showToast(activity.getString(R.string.str_coupon_use_success_toast));
                        getData().remove(coupon);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable. Only coupons whose type is "1" stay tappable; all others ignore taps.
        rl_coupon_layout.setClickable("1".equals(coupon.getCoupon_type()));
    }

    /**
     * Marks the layout and its direct children, but not deeper descendants, as selected, so
     * selector drawables on them switch state together.
     */
    private void setChildrenSelected(boolean b, LinearLayout layout) {
        layout.setSelected(b);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(b);
        }
    }
}
