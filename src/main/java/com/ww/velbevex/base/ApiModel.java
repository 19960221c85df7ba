/*
 * Builds RxJava request chains for the user API, plus shared Func1 steps that turn a raw
 * ResponseBody into a ResponseBean and its data into typed beans. Each chain runs in the same
 * order. It maps the body through ResponseBodyFunc, which raises RequestException for an
 * unsuccessful reply and ParseException for an unreadable one. It then converts the data, applies
 * RxSchedulers.cutMain and the caller's transformer, and subscribes. getUserInfo and
 * cancelVerifyUserGroup also store the resulting UserBean in BaseApplication, which makes the
 * current user available to the rest of the app.
 */
package com.ww.velbevex.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.http.rx.RxSchedulers;
import com.ww.http.exception.ParseException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import ww.com.core.Logger;

public class ApiModel extends BaseModel {


    @Override
    public void onAttach() {

    }


    /**
     * 用户详情
     */
    public void getUserInfo(LifecycleTransformer view,
                            ProgressSubscriber<UserBean> subscriber) {
        PositionBean bean = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = bean.cityCode;
        String adCode = bean.adCode;
        // Empty city or area codes are sent as null, so the request carries either a real code or
        // none. Storing the user through saveUserBean comes before the view's lifecycle
        // transformer.
        UserApi.info("1",
                TextUtils.isEmpty(cityCode) ? null : cityCode,
                TextUtils.isEmpty(adCode) ? null : adCode)
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean responseBean) {
                        // The data field is parsed straight into a UserBean, and a parse exception
                        // thrown here reaches the subscriber's onError.
                        return JSONObject.parseObject(responseBean.getData(), UserBean.class);
                    }
                }).compose(RxSchedulers.<UserBean>cutMain())
                .compose(saveUserBean())
                .compose(view)
                .subscribe(subscriber);
    }

    /**
     * 记录当前用户信息
     */
    public Observable.Transformer<UserBean, UserBean> saveUserBean() {
        // Records each emitted user in BaseApplication and passes it on unchanged. Because this is
        // only a map, an error or an empty stream stores nothing.
        return new Observable.Transformer<UserBean, UserBean>() {
            @Override
            public Observable<UserBean> call(Observable<UserBean> observable) {
                return observable.subscribeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<UserBean, UserBean>() {
                            @Override
                            public UserBean call(UserBean o) {
                                BaseApplication.getInstance().setUserBean(o);
                                return o;
                            }
                        });

            }
        };
    }

    /**
     * 取消审核用户群
     */
    public void cancelVerifyUserGroup(String groupId,
                                      Observable.Transformer transformer,
                                      ProgressSubscriber<ResponseBean> subscriber) {
        UserApi.cancelVerifyUserGroup(groupId)
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .map(new Func1<ResponseBean, ResponseBean>() {
                    @Override
                    public ResponseBean call(ResponseBean responseBean) {
                        // Any failure while parsing or storing the user becomes a RequestException
                        // that carries the original response. The subscriber therefore sees the
                        // server's reply rather than a bare parse error.
                        try {
                            UserBean userBean = JSONObject.parseObject(responseBean.getData(), UserBean.class);
                            BaseApplication.getInstance().setUserBean(userBean);
                            return responseBean;
                        } catch (Exception e) {
                            throw new RequestException(responseBean);
                        }
                    }
                })
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * 默认的订阅方法
     */
    public void subscriber(Observable<ResponseBody> observable,
                           LifecycleTransformer transformer,
                           ProgressSubscriber subscriber) {
        // Only the success check is applied, so the subscriber receives the ResponseBean itself
        // and must parse the data on its own.
        observable.map(new ResponseBodyFunc())
                .compose(RxSchedulers.<ResponseBean>cutMain())
                .compose(transformer)
                .subscribe(subscriber);

    }


    /**
     * For observables that already emit typed values; there is no ResponseBodyFunc step here, so
     * any success check has to happen upstream.
     */
    public <T> void subscriberObj(Observable<T> observable,
                                  LifecycleTransformer<T> transformer, ProgressSubscriber<T> subscriber) {
        observable.compose(RxSchedulers.<T>cutMain())
                .compose(transformer)
                .subscribe(subscriber);

    }

    /**
     * 不做进度处理的订阅方法
     */
    public <T> void subscriberObj(Observable<T> observable, Subscriber subscriber) {
        // No lifecycle transformer is applied, so nothing in this chain ends the subscription when
        // a view goes away.
        observable.compose(RxSchedulers.<T>cutMain())
                .subscribe(subscriber);

    }

    /**
     * Reads the value stored under the "obj" key of the response data and converts it to the class
     * given at construction.
     */
    public static class ResponseObjectFunc<T> implements Func1<ResponseBean, T> {
        Class<T> clazz;

        public ResponseObjectFunc(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T call(ResponseBean responseBean) {
            JSONObject jo = JSONObject.parseObject(responseBean.getData());
            // Data without an "obj" key ends in a ParseException instead of producing a value.
            if (jo.containsKey("obj")) {
                return jo.getObject("obj", clazz);
            }
            throw new ParseException("obj parse exception");
        }
    }


    public static class ParseResponseFunc implements Func1<ResponseBody, ResponseBean> {

        private String json;

        public ParseResponseFunc(String json) {
            this.json = json;
        }

        @Override
        public ResponseBean call(ResponseBody responseBody) {
            try {
                // Parses the JSON string stored at construction into a ResponseBean, with the same
                // split between RequestException and ParseException as ResponseBodyFunc.
                ResponseBean responseBean = JSONObject.parseObject(json, ResponseBean.class);
                if (!responseBean.isSuccess()) {
                    throw new RequestException(responseBean);
                }
                return responseBean;
            } catch (RequestException e) {
                // RequestException is rethrown as is, so the generic catch below does not turn it
                // into a ParseException.
                throw e;
            } catch (Exception e) {
                throw new ParseException("parse err");
            }
        }
    }

    public static class ResponseBodyFunc implements Func1<ResponseBody, ResponseBean> {

        @Override
        public ResponseBean call(ResponseBody responseBody) {
            try {
                // string() reads the whole body at once, so later steps work only with the parsed
                // ResponseBean.
                String response = responseBody.string();
                ResponseBean responseBean = JSONObject.parseObject(response, ResponseBean.class);
                if (!responseBean.isSuccess()) {
                    // A reply whose success flag is false becomes a RequestException that keeps
                    // the bean, so subscribers can still inspect the server's reply.
                    throw new RequestException(responseBean);
                }
                return responseBean;
            } catch (RequestException e) {
                throw e;
            } catch (Exception e) {
                // Everything else, such as an I/O error, malformed JSON or a null parse result
                // failing at isSuccess, is logged and reported as a ParseException.
                e.printStackTrace();
                Logger.e("ResponseBeanFunc >>> 出现异常：e=" + e.getMessage());
                throw new ParseException("parse err");
            }
        }
    }


    /**
     * Parses the response data into a page of items; any parse failure is reported as a
     * RequestException holding the response.
     */
    public static class PageItemsFunc<T> implements Func1<ResponseBean, PageItemsBean<T>> {

        @Override
        public PageItemsBean<T> call(ResponseBean responseBean) {
            try {
                return JSONObject.parseObject(responseBean.getData(), new TypeReference<PageItemsBean<T>>() {
                });
            } catch (Exception e) {
                throw new RequestException(responseBean);
            }
        }
    }
}
