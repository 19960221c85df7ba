/*
 * Requests a deposit refund from the wallet API and hands the subscriber a user info bean whose
 * deposit reads "0.00", not anything parsed from the reply. The stream passes through
 * ResponseBeanFunc, then RxHelper.cutMain, then the user-info mapping, then the caller's lifecycle
 * transformer.
 */
package com.ww.velbevex.activities.wallet;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.WalletApi;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserInfoBean;

import rx.functions.Func1;

import ww.com.http.rx.RxHelper;

public class GiveBackDepositModel extends BaseModel {

    public void refundDeposit(LifecycleTransformer lifecycle, HttpSubscriber<UserInfoBean> httpSubscriber) {
        WalletApi.refundDeposit().map(new ResponseBeanFunc()).compose(RxHelper.<ResponseBean>cutMain()).map(new Func1<ResponseBean, UserInfoBean>() {
            @Override
            public UserInfoBean call(ResponseBean responseBean) {
                // The response body is ignored here, so reaching this step is enough to report a
                // zero deposit.
                UserInfoBean info= BaseApplication.getInstance().getUserBean().getObj();
                info.setDeposit("0.00");
                return info;
            }
        }).compose(lifecycle).subscribe(httpSubscriber);
    }

}
