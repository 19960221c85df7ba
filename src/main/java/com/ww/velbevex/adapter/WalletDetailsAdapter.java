/*
 * Binds wallet transaction rows with a title, a date and a signed price. The price view's selected
 * state tells non-negative amounts from negative ones, and a bottom divider runs full width on the
 * last row and is inset on the others.
 */
package com.ww.velbevex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ww.velbevex.R;
import com.ww.velbevex.bean.wallet.WalletDetailBean;

import java.util.ArrayList;
import java.util.List;

import ww.com.core.utils.NumberUtils;

/**
 * 钱包 钱包明细
 */
public class WalletDetailsAdapter extends BaseQuickAdapter<WalletDetailBean, BaseViewHolder> {

    private Context context;


    public WalletDetailsAdapter(Context context) {
        this(R.layout.item_wallet_details, new ArrayList<WalletDetailBean>());
        this.context = context;
    }


    private WalletDetailsAdapter(int layoutResId, @Nullable List<WalletDetailBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, WalletDetailBean walletDetailBean) {

        holder.setText(R.id.tv_title, walletDetailBean.getTitle());
        holder.setText(R.id.tv_date, walletDetailBean.getCreated());
        TextView textView = holder.getView(R.id.tv_price);

        // Non-negative prices mark the view selected and get a plus sign unless zero; negatives
        // mark it unselected and keep their minus. Because the double is turned straight into
        // text, 5, 0 and -3.5 become "+5.0", "0.0" and "-3.5".
        double price = NumberUtils.toDouble(walletDetailBean.getPrice());
        if (price >= 0) {
            String str = "" + price;
            if (price != 0) {
                str = "+" + str;
            }


            textView.setSelected(true);
            textView.setText(context.getString(R.string.unit_price, str));
        } else {
            textView.setSelected(false);
            textView.setText(context.getString(R.string.unit_price, String.valueOf(price)));
        }


        View lineView = holder.getView(R.id.line); //底部横线

        // The last row gets no left margin and color_dddddd; others get an 18dp inset and
        // color_ac2. Setting both in each branch keeps recycled rows consistent.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            LinearLayout.LayoutParams lineLP = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            lineLP.leftMargin = 0;
            lineView.setLayoutParams(lineLP);
            lineView.setBackgroundResource(R.color.color_dddddd);

        } else {
            LinearLayout.LayoutParams lineLP = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            lineLP.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
            lineView.setLayoutParams(lineLP);
            lineView.setBackgroundResource(R.color.color_ac2);
        }
    }





}
