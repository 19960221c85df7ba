/*
 * An activity that charges either a deposit or a VIP purchase, chosen by the type extra given to
 * start. onAttach fills in the title, price and hint texts from the cached user info and system
 * config. Tapping charge requests an order from the model for the pay channel chosen in the view,
 * stores its pay number in payNo, and launches that channel's SDK. Results come back by different
 * routes: Alipay and Suning through callbacks, WeChat through onPostEvent and BestPay through
 * onActivityResult. On success each route toasts, queries the stored pay number, updates the
 * cached deposit and switches to the success layout. The activity also handles deposit refunds and
 * credit authorization, whose result arrives as a SesameEvent.
 */
package com.ww.velbevex.activities.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevex.bestpay.BestPay;
import com.velbevex.bestpay.PayResult;
import com.velbevex.pay.PayTask;
import com.velbevex.pay.callback.PayCallback;
import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.event.SesameEvent;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.bean.wallet.AlipyBean;
import com.ww.velbevex.bean.wallet.BestPayBean;
import com.ww.velbevex.bean.wallet.SuningPayBean;
import com.ww.velbevex.bean.wallet.WechatPayBean;
import com.ww.velbevex.config.AppConfig;
import com.ww.velbevex.layout.IdCardStepLayout;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.SesameUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.utils.ToastUtils;
import com.ww.velbevex.widget.TitleView;
import com.ww.res.AlipayHelper;
import com.ww.wxpay.wxapi.WechatPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ww.com.core.utils.NumberUtils;

public class ChargeDepositActivity extends PresenterActivity<PayTypeView, DepositPayment> {
    /**
     * Intent extra key for the charge type. When the extra is absent, onAttach falls back to
     * TYPE_DEPOSIT.
     */
    public static final String EXTRA_PARAM_TYPE = "PARAM_TYPE";
    public static final int TYPE_DEPOSIT = 2;
    public static final int TYPE_VIP = 4;

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pay_layout)
    View payView;
    @BindView(R.id.success_layout)
    View successView;

    @BindView(R.id.title_hint_tv)
    TextView titleHint;
    @BindView(R.id.tv_deposit_unit)
    TextView tvPriceUnit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_recharge_deposit_hint)//补缴押金描述
            TextView tvRechargeDepositHint;
    @BindView(R.id.tv_recharge_deposit_price)//缴纳押金有优惠
            TextView tvRechargeDepositPrice;
    @BindView(R.id.tv_sesame_prompt)//信用认证
            TextView tvSesamePrompt;
    @BindView(R.id.btn_back_deposit)//退押金
            TextView backDeposit;

    @BindView(R.id.step_view)
    IdCardStepLayout stepView;

    @BindView(R.id.btn_charge)
    Button btnCharge;


    /**
     * Set only by showBuyVipInfo. For a deposit charge it stays null, yet it is still passed to
     * every payment call.
     */
    private String buyVipId;

    private int chargeType;//缴纳押金的类型

    /**
     * Pay number from the latest order response. The result handlers read it later to query the
     * payment, so each new charge overwrites it.
     */
    private String payNo;

    public static void start(Context context, int type) {
        Intent i = new Intent(context, ChargeDepositActivity.class);
        i.putExtra(EXTRA_PARAM_TYPE, type);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.charge_deposit_layout;
    }

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(titleView);
    }


    @Override
    public void onAttach(View rootView) {
        super.onAttach(rootView);

        // Any type other than TYPE_DEPOSIT gets the VIP title, but only TYPE_DEPOSIT or TYPE_VIP
        // fill in the price. For example, type 3 shows the VIP title and leaves the layout's price
        // text.
        chargeType = getIntent().getIntExtra(EXTRA_PARAM_TYPE, TYPE_DEPOSIT);
        int titleResId = chargeType == TYPE_DEPOSIT ? R.string.title_charge_deposit : R.string.title_buy_vip;
        titleView.setTitle(titleResId);
        stepView.setStep3(titleResId);

        // With no cached user info, the price and hint views keep their layout defaults.
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null) {
            if (chargeType == TYPE_DEPOSIT) {
                showDepositInfo(userInfoBean);
            } else if (chargeType == TYPE_VIP) {
                showBuyVipInfo(userInfoBean);
            }
        }

        tvPriceUnit.getPaint().setFakeBoldText(true);

        String sesameDesc = getResources().getString(R.string.activity_recharge_deposit_sesame_normal, AppConfig.getSesameUnit());
        tvSesamePrompt.setText(Html.fromHtml("<u>" + sesameDesc + "</u>"));

        String giveBackText = getResources().getString(R.string.my_wallet_give_back_deposit);
        backDeposit.setText(Html.fromHtml("<u>" + giveBackText + "</u>"));

        stepView.setStep(IdCardStepLayout.STEP_CASH_PLEDGE);
    }

    //显示缴纳押金信息
    private void showDepositInfo(UserInfoBean userInfoBean) {
        btnCharge.setText(getString(R.string.charge_wallet_btn_charge));
        // When the deposit is already enough, nothing here runs and tvPrice keeps its layout text,
        // which charge later sends as the amount.
        if (!userInfoBean.isDepositEnough()) {

            double needPayPrice = userInfoBean.getDepositNeedPay();

            tvPrice.setText(TextFormatter.format2Default(needPayPrice));
            // A positive current deposit means this is a top-up. The hint shows the current
            // deposit and the amount still due, and the refund link is shown; otherwise both are
            // hidden.
            if (userInfoBean.getDepositNumber() > 0) {
                titleHint.setText(getString(R.string.str_supplement_charge_hint));
                tvRechargeDepositHint.setVisibility(View.VISIBLE);
                String supplementChargeDesc = getString(R.string.str_supplement_charge_detail_hint,
                        TextFormatter.format2Default(userInfoBean.getDepositNumber()), TextFormatter.format2Default(needPayPrice));
                tvRechargeDepositHint.setText(supplementChargeDesc);
                backDeposit.setVisibility(View.VISIBLE);
            } else {
                tvRechargeDepositHint.setVisibility(View.GONE);
                backDeposit.setVisibility(View.GONE);
            }

            SystemConfigBean config = app.getSystemConfigBean();
            String giveBack = config.finance.first_recharge_deposit_give;
            // The first-deposit bonus is shown only when the config string is above zero as a
            // number. For example, "20" shows the bonus hint with 20, while "0" hides it.
            if (NumberUtils.toDouble(giveBack) <= 0) {
                tvRechargeDepositPrice.setVisibility(View.GONE);
            } else {
                tvRechargeDepositPrice.setVisibility(View.VISIBLE);
                tvRechargeDepositPrice.setText(getString(R.string.str_charge_favorable_hint, giveBack));
            }
        }
    }

    //显示缴纳VIP是信息
    private void showBuyVipInfo(UserInfoBean userInfoBean) {
        tvRechargeDepositHint.setVisibility(View.GONE);
        backDeposit.setVisibility(View.GONE);
        tvRechargeDepositPrice.setVisibility(View.GONE);

        titleHint.setText(getString(R.string.str_buy_vip_hint));

        btnCharge.setText(getString(R.string.str_buy_now));
        String vipPrice = userInfoBean.getCan_buy_vip_price();
        buyVipId = userInfoBean.getCan_buy_vip_id();

        // The price is written only when both the VIP price and the id are non-empty; otherwise
        // tvPrice keeps its earlier text.
        if (!TextUtils.isEmpty(vipPrice) && !TextUtils.isEmpty(buyVipId)) {
            tvPrice.setText(TextFormatter.format2Default(vipPrice));
        }
    }

    @OnClick({R.id.btn_charge, R.id.btn_back_deposit, R.id.tv_sesame_prompt, R.id.btn_use_immediately})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_charge://点击充值
                charge();
                break;
            case R.id.btn_back_deposit://退还押金
                confirmRefundDeposit();
                break;
            case R.id.tv_sesame_prompt://芝麻信用认证
                verifySesame();
                break;
            case R.id.btn_use_immediately://立即使用
                MainActivity.start(activity);
                finish();
                break;

        }
    }


    private void confirmRefundDeposit() {
        StatUtils.countEvent(activity, "clickEvent", "returnDepositViewAppearCount");
        // Uses the server's deposit message when there is one, or the default dialog text when it
        // is empty.
        String message = getUserBean().getObj().getDeposit_msg();
        DialogUtils.showDialog(this, TextUtils.isEmpty(message) ? getString(R.string.dialog_give_back_deposit) : message,
                getString(R.string.dialog_give_back_deposit_btn_sure), 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退还押金
                        WalletPaymentBase payment = new WalletPaymentBase();
                        // On success the returned user info replaces the cached obj and is saved,
                        // and then the activity finishes.
                        payment.refundDeposit(bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<UserInfoBean>(activity, true) {
                            @Override
                            public void onNext(UserInfoBean userInfoBean) {
                                UserBean userBean = getUserBean();
                                userBean.setObj(userInfoBean);
                                saveUserBean(userBean);
                                ToastUtils.showToast(getResources().getString(R.string.give_back_deposit_success));
                                finish();
                            }

                            @Override
                            public void onFail(ResponseBean responseBean) {
                                ToastUtils.showToast(responseBean.getMsg());
                            }
                        });
                    }
                }, getString(R.string.dialog_btn_cancel), 0, null);
    }

    private void verifySesame() {
        UserBean userBean = getUserBean();
        // A user who is already authorized only sees a toast. Otherwise an auth URL is fetched and
        // verification starts; its outcome arrives later through postSesameEvent.
        if (userBean != null && userBean.getObj() != null && userBean.getObj().isSesameAuth()) {
            ToastUtils.showToast(getString(R.string.activity_recharge_is_sesame));
        } else {
            model.sesameCallback(bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<String>(this, true) {
                @Override
                public void onNext(String authUrl) {
                    SesameUtils.startVerify(ChargeDepositActivity.this, authUrl);
                }
            });
        }
    }

    private void charge() {
        String type = String.valueOf(chargeType);
        // The amount is read from the text tvPrice displays, so whatever showDepositInfo or
        // showBuyVipInfo formatted there is what gets charged.
        String money = tvPrice.getText().toString();
        // A pay type that matches no case does nothing.
        switch (view.getPayType()) {
            case ALIPAY:
                model.alipay(money, type, buyVipId, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<AlipyBean>(this, true) {
                    @Override
                    public void onNext(AlipyBean alipyBean) {
                        // payNo is stored before the SDK is launched so that the success path can
                        // query this order.
                        payNo = alipyBean.getPay_no();
                        AlipayHelper.cretateAlipay(ChargeDepositActivity.this, new AlipayHelper.AlipayCallback() {
                            @Override
                            public void onPaySuccess(String result) {
                                showToast(getString(R.string.toast_recharge_success));
                                // Success runs the same three steps in every pay channel:
                                // queryPayResult sends the query, the cached deposit is updated
                                // and the success layout is shown.
                                queryPayResult(payNo);
                                refreshDepositAndShowSuccess();
                            }

                            @Override
                            public void onPayFail(String result, String message) {
                                showPayFailDialog();
                            }
                        }).pay(alipyBean.getPay_info());
                    }
                });
                break;
            case WECHAT:
                model.wechat(money, type, buyVipId, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<WechatPayBean>(this, true) {
                    @Override
                    public void onNext(WechatPayBean wechatPayBean) {
                        payNo = wechatPayBean.getPay_no();
                        // The WeChat outcome is not handled here; it arrives in onPostEvent with
                        // the action "wxpay".
                        WechatPay.pay(ChargeDepositActivity.this, wechatPayBean.getPay_info());
                    }
                });
                break;
            case TYPAY:
                model.bestDeposit(money, type, buyVipId, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<BestPayBean>(this, true) {
                    @Override
                    public void onNext(BestPayBean bestPayBean) {
                        payNo = bestPayBean.getPay_no();
                        // The BestPay outcome arrives in onActivityResult.
                        BestPay.pay(ChargeDepositActivity.this, bestPayBean.getPay_info());
                    }
                });
                break;
            case SUNINGPAY:
                model.suNingDeposit(money, type, buyVipId, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<SuningPayBean>(this, true) {
                    @Override
                    public void onNext(SuningPayBean suningPayBean) {
                        payNo = suningPayBean.getPay_no();
                        // Suning pays with the order's id and pay_info. startPay is left empty,
                        // and only paySuccess and payFail react.
                        PayTask.pay(ChargeDepositActivity.this, suningPayBean.getId(), suningPayBean.getPay_info(), new PayCallback() {
                            @Override
                            public void startPay(String orderNo) {
                            }

                            @Override
                            public void paySuccess(String orderNo, String trnasNo) {
                                showToast(getString(R.string.toast_recharge_success));
                                queryPayResult(payNo);
                                refreshDepositAndShowSuccess();
                            }

                            @Override
                            public void payFail(String orderNo, String message) {
                                showPayFailDialog();
                            }
                        });
                    }
                });
                break;
        }
    }

    private void queryPayResult(String payNo) {
        // The query response is ignored; only the request itself and its progress display take
        // place.
        model.queryPayNo(payNo, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<ResponseBean>(this, true) {
            @Override
            public void onNext(ResponseBean responseBean) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSesameEvent(SesameEvent event) {
        // Only an event carrying an auth code is sent to sesameCredit. Success then goes through
        // the same success view as a payment.
        if (event != null && !event.isCodeEmpty()) {
            model.sesameCredit(event.auth_code, bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<UserBean>(this, true) {
                @Override
                public void onNext(UserBean userBean) {
                    showToast(getString(R.string.str_toast_sesame_auth_success));
                    refreshDepositAndShowSuccess();
                }
            });
        }
    }


    @Override
    public void onPostEvent(Bundle data) {
        super.onPostEvent(data);
        String action = data.getString("action");
        if ("wxpay".equals(action)) {
            // status defaults to false, so a "wxpay" event with no status is treated as a failure.
            final boolean success = data.getBoolean("status", false);
            //延迟显示支付结果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        showToast(getString(R.string.toast_recharge_success));
                        queryPayResult(payNo);
                        refreshDepositAndShowSuccess();
                    } else {
                        showPayFailDialog();
                    }
                }
            }, 500);
        }
    }

    private void refreshDepositAndShowSuccess() {
        UserBean userBean = getUserBean();
        if (userBean != null && userBean.getObj() != null) {
            // "99" is used only when the config or its finance section is missing. The deposit is
            // written locally for both charge types, without reading any server response.
            String deposit = "99";
            SystemConfigBean configBean = BaseApplication.getInstance().getSystemConfigBean();
            if (configBean != null && configBean.finance != null) {
                deposit = configBean.finance.deposit;
            }
            userBean.getObj().setDeposit(deposit);
            saveUserBean(userBean);
        }
        // The success view is shown even when no user bean is cached.
        showSuccessView();
    }

    private void showSuccessView() {
        payView.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        // Moves the step indicator on to STEP_START_USE, the step after the cash pledge.
        stepView.setStep(IdCardStepLayout.STEP_START_USE);
    }

    private void showPayFailDialog() {
        DialogUtils.showDialog(this, R.drawable.wallet_icon_wrong, getString(R.string.dialog_charge_repay)
                , getString(R.string.dialog_btn_sure), null);
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes through BestPay.handResult. A null result shows a fixed
        // failure toast without the retry dialog.
        PayResult payResult = BestPay.handResult(requestCode, resultCode, data);
        if (payResult == null) {
            showToast("支付失败");
        } else {
            if (payResult.isSuccess()) {
                showToast(getString(R.string.toast_recharge_success));
                queryPayResult(payNo);
                refreshDepositAndShowSuccess();
            } else {
                showPayFailDialog();
            }
        }
    }
}
