/*
 * Lists WalletDetailBean entries as wallet-statement rows. RvAdapter inflates item_wallet_details,
 * createViewHolder wraps it in a WalletDetailsViewHolder, and onBindData writes the title, date
 * and a signed amount. Each bind resets the divider from the row's position, so recycled holders
 * do not carry over a previous row's style.
 */
package com.ww.velbevex.adapter.wallet;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.wallet.WalletDetailBean;

import ww.com.core.util.ConvertUtils;

public class WalletDetailsAdapter extends RvAdapter<WalletDetailBean> {
    public WalletDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_wallet_details;
    }

    @Override
    protected RvViewHolder<WalletDetailBean> createViewHolder(int type, View view) {
        return new WalletDetailsViewHolder(view);
    }

    class WalletDetailsViewHolder extends RvViewHolder<WalletDetailBean> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.line)
        View line;

        public WalletDetailsViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int position, WalletDetailBean data) {
            tvTitle.setText(data.getTitle());
            tvDate.setText(data.getCreated());
            // ConvertUtils parses the price to a double, which is printed with Java's double
            // formatting. So "12" shows as "+12.0", "0" as "0.0" and "-3.5" as "-3.5".
            double price = ConvertUtils.toDouble(data.getPrice());
            // Zero and positive amounts both select the row, but only positive ones get a plus
            // sign. Negative amounts already carry their minus sign from String.valueOf.
            if (price >= 0) {
                String str = price == 0 ? price + "" : "+" + price;
                itemView.setSelected(true);
                // The formatted amount fills the placeholder of the unit_price string resource.
                tvPrice.setText(WalletDetailsAdapter.this.getContext().getString(R.string.unit_price, str));
            } else {
                itemView.setSelected(false);
                tvPrice.setText(WalletDetailsAdapter.this.getContext().getString(R.string.unit_price, String.valueOf(price)));
            }
            // The last row gets a full-width divider in color_dddddd, and other rows get one
            // indented by dm_18dp in color_ac2. Each branch sets both the margin and the color, so
            // a reused holder is fully restyled whatever position it held before.
            if (position == getItemCount() - 1) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line.getLayoutParams(); //取控件line当前的布局参数
                linearParams.leftMargin = 0;
                line.setLayoutParams(linearParams);
                line.setBackgroundResource(R.color.color_dddddd);
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line.getLayoutParams(); //取控件line当前的布局参数
                linearParams.leftMargin = WalletDetailsAdapter.this.getContext().getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
                line.setLayoutParams(linearParams);
                line.setBackgroundResource(R.color.color_ac2);
            }
        }

        private int getStringId(String name) {
            return WalletDetailsAdapter.this.getContext().getResources().getIdentifier(
                    name, "string", WalletDetailsAdapter.this.getContext().getPackageName());
        }
    }
}
