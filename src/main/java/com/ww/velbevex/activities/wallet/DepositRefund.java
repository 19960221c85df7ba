/*
 * Asks the server to refund the deposit and, on success, reports the user info held by the
 * application with its deposit set to "0.00". The response data itself is never read.
 */
package com.ww.velbevex.activities.wallet;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.WalletApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.http.rx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class DepositRefund extends ApiModel {
    public void refundDeposit(
            LifecycleTransformer lifecycleTransformer,
            ProgressSubscriber<UserInfoBean> progressSubscriber) {
        // cutMain is composed before the mapping, so the mapping runs downstream of that scheduler
        // switch.
        Observable<UserInfoBean> subscriber = WalletApi.refundDeposit()
                .map(new ApiModel.ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .map(new Func1<ResponseBean, UserInfoBean>() {
                    @Override
                    public UserInfoBean call(ResponseBean bean) {
                        // The result comes from BaseApplication's user bean, not from the
                        // response, and setDeposit is called on the object that getObj returns.
                        UserInfoBean userInfoNew = BaseApplication.getInstance().getUserBean().getObj();
                        userInfoNew.setDeposit("0.00");
                        return userInfoNew;
                    }
                });

        subscriber.compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }
}
