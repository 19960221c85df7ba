/*
 * Runs the wallet top-up screen. On attach it loads recharge options from the model, lets the view
 * give the typed-amount field a new hint or hide it, and fills the preset buttons. Tapping charge
 * reads the amount from the view and starts one of four payment channels picked in the view. Each
 * channel first asks the model for an order, stores its pay number in payNo and hands the pay info
 * to that channel's SDK. Results arrive through SDK callbacks, onActivityResult or a posted event.
 * They end in a success or failure dialog, or in a toast when BestPay yields no result.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.velbevex.bestpay.BestPay;
import com.velbevex.bestpay.PayResult;
import com.velbevex.pay.PayTask;
import com.velbevex.pay.callback.PayCallback;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.BestPayBean;
import com.ww.velbevex.bean.wallet.PayType;
import com.ww.velbevex.bean.wallet.RechargeBean;
import com.ww.velbevex.bean.wallet.SuningPayBean;
import com.ww.velbevex.bean.wallet.WalletFeedbackBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.res.AlipayHelper;
import com.ww.wxpay.wxapi.WechatPay;
import ww.com.core.Logger;

public class ChargeWalletActivity extends PresenterActivity<ChargeWalletView, RechargePayment> {

  /**
   * Request code that closes this screen when it comes back to onActivityResult; every other code
   * is handed to BestPay.
   */
  public static final int REQUEST_CLOSE = 506;
  /**
   * Set from each channel's order response before its SDK is launched, and queried when success is
   * shown.
   */
  private String payNo;
  private String giftText;

  @Override protected int getLayoutId() {
    return R.layout.charge_wallet_layout;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initTitleView(viewModule.titleView);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Set once the recharge response has any items and never reset; it decides whether the success
   * dialog adds the gift line.
   */
  private boolean hasItems;

  @Override public void onAttach(View rootView) {
    super.onAttach(rootView);
    ChargeWalletActivity.this.loadRecharge();
  }

  private void loadRecharge() {
    // Bound until DESTROY, so the request is unsubscribed when the activity is destroyed.
    model.appRecharge(bindUntilEvent(ActivityEvent.DESTROY),
        new ProgressSubscriber<RechargeBean>(activity, true) {

          @Override public void onNext(RechargeBean rechargeBean) {
            //先处理是否有items
            switch (resolveInputMode(rechargeBean)) {
              case 1:
                viewModule.changeChargeInputHint();
                break;
              case 2:
                viewModule.hideChargeInput();
                break;
            }
            //给items钱
            viewModule.setChargeItem(rechargeBean);
          }
        });
  }

  @Override public void onTitleLeft() {
    super.onTitleLeft();
    finish();
  }

  @OnClick(R.id.btn_charge) public void onCharge() {
    // getPrice returns "0" both when nothing is chosen and when "0" is typed, and both are
    // rejected with a toast. Any other text goes to the order request as typed.
    String price = viewModule.getPrice();
    if ("0".equals(price)) {
      showToast(getString(R.string.str_input_choose_sum));
    } else {
      doPay(price, null);
    }
  }

  @OnClick(R.id.tv_charge_explain) public void onRechargeExplain() {
    // Starts empty, so a missing config or webview section leaves the link inert instead of
    // opening a page.
    String url = "";
    SystemConfigBean config = app.getSystemConfigBean();
    if (config != null && config.webview != null) {
      url = config.webview.recharge_us;
    }
    if (!TextUtils.isEmpty(url)) {
      WebViewActivity.start(ChargeWalletActivity.this, getString(R.string.title_recharge_protocol), url);
    }
  }

  @Override public void onPostEvent(Bundle bundle) {
    super.onPostEvent(bundle);
    // Only wxpay events are handled; WeChat results reach this screen as a posted bundle rather
    // than through a callback.
    String action = bundle.getString("action");
    if ("wxpay".equals(action)) {
      final boolean status = bundle.getBoolean("status", false);
      // A no-argument Handler posts to the calling thread's looper, so the dialog appears 500 ms
      // after the event on that thread.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          if (status) {
            showSuccessDialog();
          } else {
            showFailDialog();
          }
        }
      }, 500);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == REQUEST_CLOSE){
      finish();
    } else {
      // A null result shows a generic error toast instead of either dialog.
      PayResult payResult = BestPay.handResult(requestCode, resultCode, data);
      if (payResult == null) {
        showToast(getString(R.string.str_pay_err_toast));
      } else {
        if (payResult.isSuccess()) {
          showSuccessDialog();
        } else {
          showFailDialog();
        }
      }
    }
  }

  private void showFailDialog() {
    int drawableId = R.drawable.wallet_icon_wrong;

    String content = getString(R.string.dialog_charge_repay);
    String title = getString(R.string.dialog_btn_sure);
    DialogUtils.showDialog(ChargeWalletActivity.this, drawableId, content, title, null);
  }

  private void showSuccessDialog() {

    // The stored pay number is queried every time success is shown, whichever channel reported it.
    queryPayResult(payNo);

    int drawableId = R.drawable.wallet_icon_right;

    String chargeText = "";
    // giftText here is the value left by the getPrice call made when charge was tapped; the
    // getPrice below runs after this line is built.
    if (hasItems) {
      chargeText = "\n"+ "已赠送：" + viewModule.giftText + "元";
    }

    // The amount is read from the view's current selection at the moment the dialog opens.
    String content = getString(R.string.dialog_charge_success_str, viewModule.getPrice());
    String title = getString(R.string.dialog_btn_sure);
    String titleTwo = null;

    DialogUtils.showDialogX(ChargeWalletActivity.this, drawableId, content, title, null, chargeText);
  }

  private void queryPayResult(String payNo) {
    model.queryPayNo(payNo, bindUntilEvent(ActivityEvent.DESTROY),
        new ProgressSubscriber<ResponseBean>(ChargeWalletActivity.this, true) {
          @Override public void onNext(ResponseBean responseBean) {

          }
        });
  }

  /**
   * Each branch requests an order for price from the model, records its pay number and launches
   * that channel. Alipay and Suning report back through callbacks here, WeChat through
   * onPostEvent, and BestPay results are read in onActivityResult.
   */
  private void doPay(final String price, final WalletFeedbackBean feedbackBean) {
    Logger.d("doPay -> price : " + price);
    PayType payType = viewModule.getPayType();
    // Any PayType value other than these four starts no request.
    switch (payType) {
      case ALIPAY:
        model.alipayWallet(
            price,
            feedbackBean,
            bindUntilEvent(ActivityEvent.DESTROY),
            new ProgressSubscriber<AlipyBean>(this, true) {
              @Override
              public void onNext(AlipyBean alipyBean) {
                payNo = alipyBean.getPay_no();
                AlipayHelper alipayHelper = AlipayHelper.cretateAlipay(ChargeWalletActivity.this, new AlipayHelper.AlipayCallback() {
                  @Override public void onPaySuccess(String memo) {
                    showSuccessDialog();
                  }

                  @Override public void onPayFail(String resultStatus, String memo) {
                    showFailDialog();
                  }
                });
                alipayHelper.pay(alipyBean.getPay_info());
              }
            });
        break;
      case WECHAT:
        model.wechatWallet(price, feedbackBean,
            bindUntilEvent(ActivityEvent.DESTROY),
            new ProgressSubscriber<WechatPayBean>(this, true) {
              @Override
              public void onNext(WechatPayBean wechatPayBean) {
                payNo = wechatPayBean.getPay_no();
                WechatPay.pay(ChargeWalletActivity.this, wechatPayBean.getPay_info());
              }
            }
        );
        break;
      case TYPAY:
        model.bestWallet(price, feedbackBean, bindUntilEvent(ActivityEvent.DESTROY),
            new ProgressSubscriber<BestPayBean>(this, true) {
              @Override public void onNext(BestPayBean bestPayBean) {
                payNo = bestPayBean.getPay_no();
                BestPay.pay(ChargeWalletActivity.this, bestPayBean.getPay_info());
              }
            });
        break;
      case SUNINGPAY:
        model.suNingWallet(price, feedbackBean, bindUntilEvent(ActivityEvent.DESTROY),
            new ProgressSubscriber<SuningPayBean>(this, true) {
              @Override public void onNext(SuningPayBean suningBean) {
                payNo = suningBean.getPay_no();
                PayTask.pay(ChargeWalletActivity.this, suningBean.getId(), suningBean.getPay_info(), new PayCallback() {
                  // The start notification needs no action; only the final success or failure
                  // opens a dialog.
                  @Override public void startPay(String payNo) {

                  }

                  @Override public void paySuccess(String payNo, String message) {
                    showSuccessDialog();
                  }

                  @Override public void payFail(String payNo, String errMessage) {
                    showFailDialog();
                  }
                });
              }
            });
        break;
    }
  }

  public static final void start(Context context) {
    Intent intent = new Intent(context, ChargeWalletActivity.class);
    context.startActivity(intent);
  }

  /**
   * Returns 0 when there are no items. Otherwise it returns 1 if showInput is exactly "1" and 2
   * for any other value, including null. It also sets hasItems as a side effect.
   */
  private int resolveInputMode(RechargeBean rechargeBean) {
    if (!rechargeBean.getItems().isEmpty()) {
      hasItems = true;
      if ("1".equals(rechargeBean.getShowInput())) {
        return 1;
      } else {
        return 2;
      }
    }
    return 0;
  }
}
