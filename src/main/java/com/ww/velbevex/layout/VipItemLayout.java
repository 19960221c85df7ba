/*
 * A price card that inflates its own layout, binds its text views and shows one price entry: the
 * discounted price, the struck-through old price, the validity days and a recommend badge. It
 * keeps the entry so the choose view can read back which price a selected card stands for.
 */
package com.ww.velbevex.layout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.velbevex.R;
import com.ww.velbevex.bean.VipPricesBean;

public class VipItemLayout extends FrameLayout {

    @BindView(R.id.tv_favourable_prices)
    TextView tvFavourablePrices;
    @BindView(R.id.tv_original_prices)
    TextView tvOriginalPrices;
    @BindView(R.id.tv_valid_time)
    TextView tvValidTime;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    private VipPricesBean priceBean;

    /**
     * Each constructor calls initView, so the card's content exists whichever way the view is
     * created.
     */
    public VipItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public VipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VipItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this frame makes the inflated content its child. Binding must come after,
        // so the fields can find those children.
        inflater.inflate(R.layout.vip_item_layout,this,true);
        ButterKnife.bind(this);
    }

    /**
     * bean must not be null. A later call replaces the stored entry and all the texts.
     */
    public void setData(VipPricesBean bean){
        this.priceBean=bean;
        tvFavourablePrices.setText(getResources().getString(R.string.unit_price,bean.getPrice()));
        tvOriginalPrices.setText(getResources().getString(R.string.unit_price,bean.getOldPrice()));
        // Adds the strike-through while keeping the paint's other flags.
        tvOriginalPrices.setPaintFlags(tvOriginalPrices.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
        tvValidTime.setText(getResources().getString(R.string.unit_date,bean.getDays()));
        if (bean.isRecommend()){
            tvRecommend.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so a card without the badge leaves no empty space for
            // it.
            tvRecommend.setVisibility(GONE);
        }
    }

    /**
     * Null until setData has been called.
     */
    public VipPricesBean getPricesItemBean(){
        return priceBean;
    }
}
