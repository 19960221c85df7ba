/*
 * Fetches one page of wallet detail records for a page number and delivers it as a PageItemsBean
 * of WalletDetailBean. The unwrapped data is parsed with a fastjson TypeReference. The chain is
 * then switched with cutMain and bound to the lifecycle transformer before the subscriber is
 * attached.
 */
package com.ww.velbevex.activities.wallet;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.WalletApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.WalletDetailBean;
import com.ww.http.rx.RxSchedulers;

import rx.Observable;
import rx.functions.Func1;

public class WalletLogQuery extends ApiModel {
    public void log(String page,
                    LifecycleTransformer lifecycleTransformer,
                    ProgressSubscriber progressSubscriber) {
        Observable<PageItemsBean<WalletDetailBean>> subscriber = WalletApi.detail(page)
                .map(new ApiModel.ResponseBodyFunc())
                .map(new Func1<ResponseBean, PageItemsBean<WalletDetailBean>>() {
                    @Override
                    public PageItemsBean<WalletDetailBean> call(ResponseBean bean) {
                        PageItemsBean<WalletDetailBean> results;
                        try {
                            // The anonymous TypeReference subclass keeps the generic element type,
                            // so the items come back as WalletDetailBean rather than plain JSON
                            // objects.
                            results = JSONObject.parseObject(bean.getData(),
                                    new TypeReference<PageItemsBean<WalletDetailBean>>() {
                                    });
                        } catch (Exception e) {
                            // Any parse failure is replaced by a RequestException built from the
                            // whole response, so the subscriber's error path receives the response
                            // rather than the parser's exception.
                            throw new RequestException(bean);
                        }
                        return results;
                    }
                });
        subscriber
                .compose(RxSchedulers.<PageItemsBean<WalletDetailBean>>cutMain())
                .compose(lifecycleTransformer)
                .subscribe(progressSubscriber);
    }
}
