/*
 * Binds credit-score log entries to rows showing the title, time and signed score change. It also
 * draws each row's bottom divider: full width for the last row and inset for the others.
 */
package com.ww.velbevex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ww.velbevex.R;
import com.ww.velbevex.bean.user.CreditBean;

import java.util.ArrayList;
import java.util.List;

import ww.com.core.utils.NumberUtils;

/**
 * 个人中心 信用积分日志
 */
public class CreditLogAdapter extends BaseQuickAdapter<CreditBean, BaseViewHolder> {

    private Context context;

    public CreditLogAdapter(Context context) {
        this(R.layout.item_credit_log, new ArrayList<CreditBean>());
        this.context = context;
    }

    public CreditLogAdapter(int layoutResId, @Nullable List<CreditBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CreditBean creditBean) {
        holder.setText(R.id.tv_info, creditBean.getTitle());
        holder.setText(R.id.tv_time, creditBean.getCreated());
        // A positive score gets an explicit plus sign, while zero and negative values keep their
        // plain form. For example, "5" shows as +5, "-3" as -3 and "0" as 0.
        int score = NumberUtils.toInt(creditBean.getScore());//信用积分
        String str = String.valueOf(score);
        if (score > 0) {
            str = "+" + str;
        }
        holder.setText(R.id.tv_credit_point, context.getString(R.string.str_credit, str));

        View lineView = holder.getView(R.id.line);
        // The last row gets no left margin and color_dddddd; every other row gets an 18dp inset
        // and color_ac2. Both branches set both values, so a recycled holder that moves off the
        // last position gets its inset back.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            //item底部横线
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
