/*
 * Fetches one page of wallet transaction details and delivers it to a subscriber as a typed page
 * of WalletDetailBean items. Unlike the deposit refund flow, parsing runs before RxHelper.cutMain
 * and the caller's transformer are applied.
 */
package com.ww.velbevex.activities.wallet;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.rx.HttpSubscriber;
import com.ww.velbevex.api.WalletApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.BaseModel;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.wallet.WalletDetailBean;

import rx.functions.Func1;

import ww.com.http.rx.RxHelper;

public class WalletDetailsModel extends BaseModel {

    /**
     * 资金交易明细（分页）
     */
    public void log(String page, LifecycleTransformer transformer, HttpSubscriber subscriber) {
        WalletApi.detail(page).map(new ResponseBeanFunc()).map(new Func1<ResponseBean, PageItemsBean<WalletDetailBean>>() {

            @Override
            public PageItemsBean<WalletDetailBean> call(ResponseBean responseBean) {
                PageItemsBean<WalletDetailBean> items;
                try {
                    // The anonymous TypeReference subclass keeps the generic argument, so fastjson
                    // builds WalletDetailBean items rather than plain JSON objects.
                    items = JSONObject.parseObject(responseBean.getData(), new TypeReference<PageItemsBean<WalletDetailBean>>() {
                    });
                    return items;
                } catch (Exception e) {
                    throw new RequestException(responseBean);
                }

            }
        }).compose(RxHelper.<PageItemsBean<WalletDetailBean>>cutMain()).compose(transformer).subscribe(subscriber);
    }
}
