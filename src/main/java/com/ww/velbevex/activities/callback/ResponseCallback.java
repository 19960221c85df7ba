package com.ww.velbevex.activities.callback;

import android.app.Activity;
import android.content.Context;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.activities.wallet.PayTripActivity;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserPaymentBean;

import ww.com.core.utils.NumberUtils;

/**
 * Result of a trip payment. When the server refuses it and the unpaid trip costs more than the
 * balance, PayTripActivity is started for requestCode; it answers RESULT_OK once paid, which the
 * callers' onActivityResult treats like onNext.
 */
public abstract class ResponseCallback extends HttpSubscriber<ResponseBean> {
    private final Context context;
    private final int requestCode;

    public ResponseCallback(Context context, boolean showProgressOnStart, int requestCode) {
        super(context, showProgressOnStart);
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        super.onFail(responseBean);
        UserBean user = BaseApplication.getInstance().getUserBean();
        if (!(context instanceof Activity) || user == null || user.getObj() == null) {
            return;
        }
        UserPaymentBean payment = getPayment(user);
        if (payment != null && NumberUtils.toDouble(payment.getPrice()) > NumberUtils.toDouble(user.getObj().getMoney())) {
            PayTripActivity.startForResult((Activity) context, payment.getId(), payment.getPrice(), requestCode);
        }
    }

    /**
     * The unpaid trip that a refused payment is about: the user's pending payment, unless the
     * page that asked has its own trip.
     */
    protected UserPaymentBean getPayment(UserBean user) {
        return user.getPayment();
    }
}
