/*
 * Holds the trip payment screen's views and gives PayTripActivity two things: the price display
 * and the selected payment channel.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.wallet.PayType;
import com.ww.velbevex.widget.TitleView;

public class PayTripView extends BaseViewModule {
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.title_view)
	TitleView titleView;
	PayTypeView payTypeView;
	@BindView(R.id.price_util_tv)
	TextView priceUtilTv;

	@Override
	public void onAttachView(@NonNull View view) {
		super.onAttachView(view);
		// PayTypeView is attached to the same root view instead of being bound as a field, so its
		// rows come from this layout; hiding the SUNINGPAY row leaves WECHAT and ALIPAY, because
		// PayTypeView also hides TYPAY.
		payTypeView = new PayTypeView();
		payTypeView.onAttachView(view);
		priceUtilTv.getPaint().setFakeBoldText(true);
		payTypeView.llPaySuning.setVisibility(View.GONE);
	}

	public void setPayMoney(String payMoney) {
		tvPrice.setText(payMoney);
	}

	public PayType getPayType() {
		return payTypeView.getPayType();
	}
}
