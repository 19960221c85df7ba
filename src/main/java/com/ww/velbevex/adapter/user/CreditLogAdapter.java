/*
 * Lists CreditBean entries as credit-log rows. RvAdapter inflates item_credit_log,
 * createViewHolder wraps it in a CreditViewHolder, and onBindData writes the title, time and a
 * signed score into the row. The divider under each row is restyled on every bind from the row's
 * position, since recycled views keep whatever margin and color they were last given.
 */
package com.ww.velbevex.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.user.CreditBean;

import ww.com.core.util.ConvertUtils;

public class CreditLogAdapter extends RvAdapter<CreditBean> {

    public CreditLogAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_credit_log;
    }

    @Override
    protected RvViewHolder<CreditBean> createViewHolder(int type, View view) {
        return new CreditViewHolder(view);
    }

    class CreditViewHolder extends RvViewHolder<CreditBean> {

        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_credit_point)
        TextView tvCreditPoint;
        @BindView(R.id.line)
        View line;

        public CreditViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int position, CreditBean data) {
            tvInfo.setText(data.getTitle());
            tvTime.setText(data.getCreated());
            // ConvertUtils converts the score to an int. A positive value gets a plus sign and
            // selects the row, so 5 shows as "+5", while 0 and -3 show as "0" and "-3" with the
            // row unselected.
            int point = ConvertUtils.toInt(data.getScore());
            String strPoint = String.valueOf(point);
            if (point > 0) {
                itemView.setSelected(true);
                strPoint = "+" + strPoint;
            } else {
                itemView.setSelected(false);
            }
            // strPoint fills the placeholder of the str_credit string resource.
            tvCreditPoint.setText(CreditLogAdapter.this.getContext().getString(R.string.str_credit, strPoint));
            // The last row gets a full-width divider in color_dddddd, and every other row gets one
            // indented by dm_18dp in color_ac2. Both branches must set the margin and the color,
            // or a holder reused at another position would keep its previous look.
            if (position == getItemCount() - 1) {
                // The cast holds only while line sits directly in a LinearLayout; any other parent
                // layout params throw ClassCastException.
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line.getLayoutParams(); //取控件line当前的布局参数
                linearParams.leftMargin = 0;
                line.setLayoutParams(linearParams);
                line.setBackgroundResource(R.color.color_dddddd);
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) line.getLayoutParams(); //取控件line当前的布局参数
                linearParams.leftMargin = CreditLogAdapter.this.getContext().getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
                line.setLayoutParams(linearParams);
                line.setBackgroundResource(R.color.color_ac2);
            }
        }
    }
}
