/*
 * Shows recharge options as a list of price rows and reports the option that the user moves focus
 * to. Each row's holder stores its bean in buildData and shows the recharge and gift amounts as
 * whole numbers. When the row container gains focus, the holder passes that stored bean to the
 * listener given in the constructor, so buildData must run before focus can arrive.
 */
package com.ww.velbevex.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.base.ABaseAdapter;
import com.ww.velbevex.adapter.base.BaseViewHolder;
import com.ww.velbevex.bean.wallet.WalletFeedbackBean;

import ww.com.core.utils.NumberUtils;

public class WalletRechargePriceAdapter extends ABaseAdapter<WalletFeedbackBean> {

    public interface FeedbackListener {
        void onFeedback(WalletFeedbackBean bean);
    }

    FeedbackListener listener;

    public WalletRechargePriceAdapter(Context context, FeedbackListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_recharge_wallet;
    }

    @Override
    protected BaseViewHolder<WalletFeedbackBean> createViewHolder(int viewType) {
        return new WalletRechargePriceViewHolder();
    }

    class WalletRechargePriceViewHolder extends BaseViewHolder<WalletFeedbackBean> {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_give_price)
        TextView tvGivePrice;
        @BindView(R.id.ll_price)
        LinearLayout llPrice;

        /**
         * Written by buildData and read by the focus listener; it is replaced each time buildData
         * runs for this holder.
         */
        WalletFeedbackBean bean;

        @Override
        public void initView() {
            // Selection follows focus rather than clicks. Gaining focus marks the row selected and
            // notifies the listener, and losing focus clears the selected state without a
            // callback.
            llPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    v.setSelected(hasFocus);
                    if (hasFocus)
                        listener.onFeedback(bean);
                }
            });
        }

        @Override
        public void buildData(int position, WalletFeedbackBean bean) {
            this.bean = bean;
            // The (int) cast drops the fraction after parsing, so a recharge amount of 50.8 is
            // shown as 50 in the unit_price string; the gift amount below is handled the same way.
            tvPrice.setText(WalletRechargePriceAdapter.this.getContext().getString(R.string.unit_price,
                                                   String.valueOf((int) NumberUtils.toDouble(bean.getRecharge_amount()))));
            tvGivePrice.setText(WalletRechargePriceAdapter.this.getContext().getString(R.string.str_wallet_recharge_gift,
                                                       String.valueOf((int) NumberUtils.toDouble(bean.getGift_amount()))));
        }
    }
}
