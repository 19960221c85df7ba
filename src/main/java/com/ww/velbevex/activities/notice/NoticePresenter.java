/*
 * Fetches notices and notice-log messages for paged lists. Each method builds an Rx chain: the API
 * call, ResponseBodyFunc to unwrap the response, a custom mapping of its data JSON into a
 * PageItemsBean, a switch to the main thread via cutMain, the caller's lifecycle transformer, and
 * finally the caller's PagingSubscriber. Parse failures become RequestException carrying the raw
 * response, so they reach the subscriber's error path.
 */
package com.ww.velbevex.activities.notice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.PagingSubscriber;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.api.MsgApi;
import com.ww.velbevex.api.NoticeApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.PagingBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.msg.MessageBean;
import com.ww.velbevex.bean.msg.NoticeBean;

import java.util.List;

import rx.functions.Func1;

import com.ww.http.rx.RxSchedulers;

public class NoticePresenter extends ApiModel {

    public void noticeList(String currentCity, String page, LifecycleTransformer transformer, PagingSubscriber<NoticeBean> subscriber) {
        PositionBean positionBean = BaseApplication.getInstance().getLocationLatLng();
        // The location is read here from BaseApplication; a missing location gives null for both
        // codes.
        String cityCode = positionBean != null ? positionBean.cityCode : null;
        String adCode = positionBean != null ? positionBean.adCode : null;

        // Empty strings are normalized to null, so blank and missing codes reach NoticeApi.list
        // identically.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = null;
        }

        if (TextUtils.isEmpty(adCode)) {
            adCode = null;
        }

        //公告列表
        NoticeApi.list(cityCode, adCode)
                .map(new ResponseBodyFunc())
                //数据需要单独转换处理
                .map(new Func1<ResponseBean, PageItemsBean<NoticeBean>>() {
                    @Override
                    public PageItemsBean<NoticeBean> call(ResponseBean responseBean) {
                        try {
                            // The data field is a JSON object whose items key holds the notice
                            // array; only that array is parsed, and any other keys are ignored.
                            String itemsJSON = JSON.parseObject(responseBean.getData()).getString("items");
                            List<NoticeBean> itemBeans = JSONArray.parseArray(itemsJSON, NoticeBean.class);
                            PageItemsBean<NoticeBean> itemsBean = new PageItemsBean<NoticeBean>();
                            itemsBean.setItems(itemBeans);
                            PagingBean paging = new PagingBean();

                            //手动构建分页信息
                            if (itemBeans != null && itemBeans.size() > 0) {
                                paging.setTotal_page(1);
                                paging.setCurrent_page(1);
                                paging.setPerpage(1);
                                paging.setTotal_items(1);
                            }

                            itemsBean.setPaging(paging);
                            return itemsBean;
                        } catch (Exception e) {
                            // Any parse error is rethrown as RequestException wrapping the
                            // response; thrown inside map, it ends the stream through onError.
                            throw new RequestException(responseBean);
                        }
                    }
                })
                .compose(RxSchedulers.<PageItemsBean<NoticeBean>>cutMain())
                //生命周期
                .compose(transformer)
                .subscribe(subscriber);
    }

    public void noticeLog(String page, LifecycleTransformer transformer, PagingSubscriber<MessageBean> subscriber) {
        MsgApi.noticeLog(page)
                .map(new ResponseBodyFunc())
                //数据需要单独转换处理
                .map(new Func1<ResponseBean, PageItemsBean<MessageBean>>() {
                    @Override
                    public PageItemsBean<MessageBean> call(ResponseBean responseBean) {
                        try {
                            // Unlike noticeList, this data field already has the PageItemsBean
                            // shape, paging included, so it is parsed in one step; the
                            // TypeReference keeps the MessageBean element type.
                            return JSONObject.parseObject(responseBean.getData(), new TypeReference<PageItemsBean<MessageBean>>() {});
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }
                    }
                })
                .compose(RxSchedulers.<PageItemsBean<MessageBean>>cutMain())
                //生命周期
                .compose(transformer)
                .subscribe(subscriber);
    }
}
