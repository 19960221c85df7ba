/*
 * Lists the user's coupons in MyCouponActivity and lets a coupon of type "1" be used by tapping
 * it. Binding fills in the title, formatted amount and expiry, and marks the row and its direct
 * children selected. Tapping calls the model's use with the coupon id. On success it shows a toast
 * and removes the coupon from the list.
 */
package com.ww.velbevex.adapter.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ActivitySubscriber;
import com.ww.velbevex.activities.user.MyCouponActivity;
import com.ww.velbevex.activities.user.UserCenterModel;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.user.CouponBean;
import com.ww.velbevex.utils.MobileUtils;

/**
 * 优惠券适配器
 */
public class MyCouponAdapter extends RvAdapter<CouponBean> {

    /**
     * Read from the activity once in the constructor, so the activity must already hold its model
     * when the adapter is created.
     */
    private UserCenterModel model;

    private MyCouponActivity activity;

    public MyCouponAdapter(MyCouponActivity activity) {
        super(activity);
        model = activity.getModel();
        this.activity = activity;
    }


    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.my_coupon_item_new;
    }

    @Override
    protected RvViewHolder<CouponBean> createViewHolder(int viewType, View itemView) {
        return new MyCouponViewHolder(itemView);
    }

    class MyCouponViewHolder extends RvViewHolder<CouponBean> {

        @BindView(R.id.rl_coupon_layout)
        LinearLayout rlCouponLayout;
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.money_tv)
        TextView tvMoney;
        @BindView(R.id.money_unit_tv)
        TextView tvMoneyUnit;
        @BindView(R.id.tv_coupon_time)
        TextView tvCouponTime;


        public MyCouponViewHolder(View itemView) {
            super(itemView);
             
        }

        @Override
        public void onBindData(int position, final CouponBean couponBean) {
            tvMoneyUnit.getPaint().setFakeBoldText(true);
            tvCouponTitle.setText(couponBean.getTypeName());
            tvMoney.setText(MobileUtils.format2Default(couponBean.getMoney()));
            tvCouponTime.setText(couponBean.getExpiration_time());

            // Always passes true, so every row gets the selected style whatever its coupon type.
            setItemsSelected(true);

            // A new listener is attached on each bind, so it captures this row's current coupon
            // rather than the coupon from an earlier binding of a recycled row.
            rlCouponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bindUntilEvent(DESTROY) ties the request to the activity's lifecycle, so its
                    // callback is dropped once the activity is destroyed.
                    model.use(couponBean.getId(), activity.bindUntilEvent(ActivityEvent.DESTROY), new ActivitySubscriber<Boolean>(activity, true) {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            activity.showToast(activity.getString(R.string.str_coupon_use_success_toast));
                            getList().remove(couponBean);
                            notifyDataSetChanged();

                        }
                    });
                }
            });
            // This must come after setOnClickListener, which makes the view clickable; it then
            // leaves only type "1" coupons tappable.
            rlCouponLayout.setClickable("1".equals(couponBean.getCoupon_type()));
        }


        /**
         * 根据优惠券是否显示不同的背景及文字颜色
         * @param selected
         */
        private void setItemsSelected(boolean selected) {
            rlCouponLayout.setSelected(selected);
            // Only direct children change state; views nested deeper keep their own selected
            // state.
            for (int i=0; i < rlCouponLayout.getChildCount(); i++) {
                rlCouponLayout.getChildAt(i).setSelected(selected);
            }
        }
    }

}
