/*
 * Shows up to four membership price options in fixed slots, tracks which one the user picked, and
 * sets up the page title and step indicator. onAttachView must run first, because it fills the
 * slot list that setData and selectItem walk. setData then fills the slots from a price list and
 * preselects recommended entries. Clicks on a slot go through onClick to the same selection
 * routine.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseAttachedView;
import com.ww.velbevex.bean.VipPricesBean;
import com.ww.velbevex.layout.IdCardStepLayout;
import com.ww.velbevex.layout.VipItemLayout;
import com.ww.velbevex.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class VipChooseView extends BaseAttachedView {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.step_view)
    IdCardStepLayout stepView;
    @BindView(R.id.first_item)
    VipItemLayout firstItem;
    @BindView(R.id.second_item)
    VipItemLayout secondItem;
    @BindView(R.id.third_item)
    VipItemLayout thirdItem;
    @BindView(R.id.four_item)
    VipItemLayout fourItem;

    /**
     * Slots in screen order; slot i shows the i-th price passed to setData.
     */
    private List<VipItemLayout> itemLayouts=new ArrayList<>();

    /**
     * Price of the currently selected slot; null until a slot has been selected.
     */
    private VipPricesBean selectedPrice;


    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);

        itemLayouts.add(firstItem);
        itemLayouts.add(secondItem);
        itemLayouts.add(thirdItem);
        itemLayouts.add(fourItem);

        titleView.setTitle(R.string.str_vip_title);

        stepView.setStep3(R.string.str_step_month_card);
        stepView.setStep3ImageRes(R.drawable.step_pay_vip_selector);
        stepView.setStep(IdCardStepLayout.STEP_CASH_PLEDGE);

    }

    @OnClick({R.id.first_item, R.id.second_item, R.id.third_item, R.id.four_item})
    public void onClick(View view) {
        selectItem(view);
    }

    public void setData(List<VipPricesBean> datas) {
        // Always walks all four slots. With 2 prices, slots 0 and 1 are filled and slots 2 and 3
        // go INVISIBLE, so they keep their space; prices past the fourth are ignored. If several
        // prices are recommended, the last one wins, since each selectItem call deselects the
        // others.
        for (int i=0;i<4;i++){
            if (i<datas.size()){
                VipPricesBean priceBean=datas.get(i);
                itemLayouts.get(i).setData(priceBean);
                //推荐的条目默认选中
                if (priceBean.isRecommend()){
                    selectItem(itemLayouts.get(i));
                }
                itemLayouts.get(i).setVisibility(View.VISIBLE);
            }else {
                itemLayouts.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void selectItem(View v){
        // Matches by view id, so the view must be one of the four slots. A null view deselects
        // every slot but leaves selectedPrice unchanged.
        for (int i=0;i<itemLayouts.size();i++){
            VipItemLayout layoutItem=itemLayouts.get(i);
            if (v!=null&&v.getId()== layoutItem.getId()){
                layoutItem.setSelected(true);
                selectedPrice = layoutItem.getPricesItemBean();
            }else {
                layoutItem.setSelected(false);
            }
        }
    }

    public VipPricesBean getSelectPriceBean(){
        return selectedPrice;
    }
}
