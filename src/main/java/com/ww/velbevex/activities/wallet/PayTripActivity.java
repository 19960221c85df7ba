/*
 * Runs the payment for one trip. It takes a trip id and price from its starting intent, asks the
 * model for a payment order on the chosen channel, and hands the returned pay info to that
 * channel's client. When the client reports success it queries the pay number and returns
 * RESULT_OK to the caller. The order response stores payNo, which the later success handlers read,
 * so a result can only be queried after onPay's request has delivered. WECHAT outcomes arrive as a
 * posted event bundle, not as a callback, and each request is bound to the activity's DESTROY
 * event.
 */
package com.ww.velbevex.activities.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.velbevex.pay.PayTask;
import com.velbevex.pay.callback.PayCallback;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.res.AlipayHelper;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.SuningPayBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;
import com.ww.wxpay.wxapi.WechatPay;

public class PayTripActivity extends PresenterActivity<PayTripView, MoneyPayment> {
	private String tripId;
	private String price;
	private String payNo;

	private AlipayHelper alipayPay;

	@Override
	protected int getLayoutId() {
		return R.layout.pay_trip_layout;
	}

	@Override
	public void onAttach(View view) {
		super.onAttach(view);
		Intent intent = getIntent();
		tripId = intent.getStringExtra("trip_id");
		price = intent.getStringExtra("price");

		viewModule.setPayMoney(price);

		// The helper is created once per attach; its success callback queries the pay number saved
		// from the ALIPAY order, while a failure only shows a toast and leaves the user on this
		// screen.
		alipayPay = AlipayHelper.cretateAlipay(this, new AlipayHelper.AlipayCallback() {
			@Override
			public void onPaySuccess(String result) {
				queryPayResult(payNo);
			}

			@Override
			public void onPayFail(String status, String result) {
				showPayError();
			}
		});
	}

	@Override
	public void onTitleLeft() {
		super.onTitleLeft();
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleView(viewModule.titleView);
	}

	@OnClick(R.id.btn_pay)
	public void onPay(View v) {
		// The selected row decides the channel; TYPAY and any other value reach default and send
		// no request.
		switch (viewModule.getPayType()) {
		case WECHAT:
			model.weChatPayMoney(tripId, price, bindUntilEvent(ActivityEvent.DESTROY),
					new ProgressSubscriber<WechatPayBean>(this, true) {
						@Override
						public void onNext(WechatPayBean wechatPayBean) {
							payNo = wechatPayBean.getPay_no();
							WechatPay.pay(PayTripActivity.this, wechatPayBean.getPay_info());
						}
					});
			break;
		case ALIPAY:
			model.aliPayMoney(tripId, price, bindUntilEvent(ActivityEvent.DESTROY),
					new ProgressSubscriber<AlipyBean>(this, true) {
						@Override
						public void onNext(AlipyBean alipyBean) {
							payNo = alipyBean.getPay_no();
							alipayPay.pay(alipyBean.getPay_info());
						}
					});
			break;
		case SUNINGPAY:
			model.suNingPayMoney(tripId, price, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<SuningPayBean>(this, true) {
				@Override
				public void onNext(SuningPayBean suningPayBean) {
					PayTask.pay(PayTripActivity.this, suningPayBean.getId(), suningPayBean.getPay_info(), new PayCallback() {
						@Override
						public void startPay(String outtradeNo) {
						}

						@Override
						public void paySuccess(String outtradeNo, String response) {
							showToast(getString(R.string.toast_recharge_success));
							queryPayResult(payNo);
						}

						@Override
						public void payFail(String outtradeNo, String errorInfo) {
							showPayError();
						}
					});
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostEvent(Bundle bundle) {
		super.onPostEvent(bundle);
		String action = bundle.getString("action");
		// Only events whose action is wxpay are handled; a bundle without a status counts as
		// failure and shows the error toast.
		if ("wxpay".equals(action)) {
			boolean success = bundle.getBoolean("status", false);
			if (success) {
				queryPayResult(payNo);
			} else {
				showPayError();
			}
		}
	}

	private void showPayError() {
		showToast(getString(R.string.str_toast_pay_trip_pay_err));
	}

	private void queryPayResult(String payNo) {
		// onNext is empty and the work is done in onEnd, so the toast, RESULT_OK and finish run
		// when the subscriber ends rather than on a particular response value.
		model.queryPayNo(payNo, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this, true) {
			@Override
			public void onNext(ResponseBean responseBean) {

			}

			@Override
			public void onEnd() {
				super.onEnd();
				showToast(getString(R.string.str_toast_pay_trip_pay_suc));
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	/**
	 * The caller receives RESULT_OK with this request code once a query has ended; leaving through
	 * the title bar or the back button returns without setting it.
	 */
	public static final void startForResult(Activity activity, String tripId, String price, int RequestCode) {
		Intent intent = new Intent(activity, PayTripActivity.class);
		intent.putExtra("trip_id", tripId);
		intent.putExtra("price", price);
		activity.startActivityForResult(intent, RequestCode);
	}
}
