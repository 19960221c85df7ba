/*
 * Keeps one payment row selected and maps that row to a PayType. onAttachView selects the WECHAT
 * row and hides the TYPAY row. Each click selects the clicked row and deselects the rest.
 * getPayType scans llPayTypes in array order and translates the id of the first selected row.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.wallet.PayType;

public class PayTypeView extends BaseViewModule {
	@BindView(R.id.ll_ll_pay_wechat)
	LinearLayout llLlPayWechat;
	@BindView(R.id.ll_pay_alipay)
	LinearLayout llPayAlipay;
	@BindView(R.id.ll_pay_ty_pay)
	LinearLayout llPayTyPay;
	@BindView(R.id.ll_pay_suning)
	LinearLayout llPaySuning;
	/**
	 * The array lists the four rows again so that selection can be swept in one loop; a row left
	 * out of it would never be deselected by a click on another row.
	 */
	@BindViews({R.id.ll_ll_pay_wechat, R.id.ll_pay_alipay, R.id.ll_pay_ty_pay, R.id.ll_pay_suning})
	LinearLayout[] llPayTypes;

	@Override
	public void onAttachView(@NonNull View view) {
		super.onAttachView(view);
		llLlPayWechat.setSelected(true);
		llPayTyPay.setVisibility(View.GONE);
	}

	// Keeps exactly one payment option selected
	@OnClick({R.id.ll_pay_alipay, R.id.ll_ll_pay_wechat, R.id.ll_pay_suning, R.id.ll_pay_ty_pay})
	void onPay(View v) {
		v.setSelected(true);
		for (LinearLayout llPayType : llPayTypes) {
			if (v != llPayType) llPayType.setSelected(false);
		}
	}

	public PayType getPayType() {
		LinearLayout selectedPayType = null;
		for (LinearLayout llPayType : llPayTypes) {
			if (llPayType.isSelected()) {
				selectedPayType = llPayType;
				break;
			}
		}
		// With no row selected there is nothing to map, so this throws; an id outside the four
		// cases throws in default below.
		if (selectedPayType == null)
			throw new NullPointerException();
		PayType type;
		switch (selectedPayType.getId()) {
		case R.id.ll_pay_alipay:
			type = PayType.ALIPAY;
			break;
		case R.id.ll_ll_pay_wechat:
			type = PayType.WECHAT;
			break;
		case R.id.ll_pay_ty_pay:
			type = PayType.TYPAY;
			break;
		case R.id.ll_pay_suning:
			type = PayType.SUNINGPAY;
			break;
		default:
			throw new RuntimeException();
		}
		return type;
	}
}
