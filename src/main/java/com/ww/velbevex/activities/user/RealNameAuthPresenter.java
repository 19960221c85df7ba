/*
 * Submits real-name identity checks and an identity appeal through UserApi, and turns each reply
 * into an update of the stored user. Each method unwraps the reply with ResponseBodyFunc, parses
 * its data as a UserBean, and then hands the stream to the caller's transformer and subscriber.
 * The appeal stores the user through the inherited saveUserBean() transformer. The two ID-card
 * checks store the parsed user in BaseApplication themselves and pass the original ResponseBean
 * on. Both ID-card checks read the current location from BaseApplication at call time and send its
 * city and area codes.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.api.exception.RequestException;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.http.progress.ProgressListener;
import com.ww.http.rx.RxSchedulers;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

import ww.com.core.Logger;

public class RealNameAuthPresenter extends ApiModel{
    /**
     * Uploads the front and back ID images, given as file paths. Upload progress is only logged.
     * The subscriber receives the parsed UserBean after saveUserBean() has been applied.
     */
    public void realnameAuthAppeal(final String realname, final String idCard,
                                                String frontImage, String backImage,
                                            Observable.Transformer transformer,
                                            ProgressSubscriber<UserBean> subscriber) {
        UserApi.realnameAuthAppeal(realname, idCard, new File(frontImage), new File(backImage),
                new ProgressListener() {
                    @Override
                    public void onProgress(final long progress, final long len, final boolean done) {
                        Logger.d("上传进度: progress:"+progress+" len:"+len+" 状态:"+done);
                    }
                })
                .map(new ResponseBodyFunc())
                .map(new Func1<ResponseBean, UserBean>() {
                    @Override
                    public UserBean call(ResponseBean responseBean) {
                        Logger.d("result: " + responseBean.getData());
                        // An exception thrown while parsing here ends the stream with an error, so
                        // saveUserBean() never sees an item.
                        return JSONObject.parseObject(responseBean.getData(),UserBean.class);
                    }
                })
                .compose(RxSchedulers.cutMain())
                .compose(saveUserBean())
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Verifies a name and ID number, with the mobile optional. The subscriber receives the
     * unparsed ResponseBean, while the parsed user is stored as a side effect.
     */
    public void authIdCardNormal(@Nullable String mobile, String realname, String idCard,
                                 Observable.Transformer transformer,
                                 ProgressSubscriber<ResponseBean> subscriber) {
        // The location is dereferenced without a null check, so BaseApplication must already hold
        // a PositionBean when this is called.
        PositionBean latLng = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = latLng.cityCode;
        String adCode = latLng.adCode;
        // Empty city or area codes are sent as null rather than as empty strings.
        UserApi.inputRealnameAuth(mobile,
                realname, idCard,
                TextUtils.isEmpty(cityCode)? null:cityCode,
                TextUtils.isEmpty(adCode)? null:adCode)
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.cutMain())
                .map(new Func1<ResponseBean, ResponseBean>() {
                    @Override
                    public ResponseBean call(ResponseBean bean) {
                        // Data that fails to parse becomes a RequestException carrying the whole
                        // response, so the subscriber sees it as an error. On success a non-null
                        // parsed user replaces the stored one.
                        try{
                            UserBean userBean = JSONObject.parseObject(bean.getData(), UserBean.class);
                            if(userBean != null) {
                                BaseApplication.getInstance().setUserBean(userBean);
                            }
                        }catch (Exception e){
                            throw new RequestException(bean);
                        }
                        return bean;
                    }
                })
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Group variant of authIdCardNormal. It also sends an authorization code, a group name and a
     * front image File, and handles the reply the same way.
     */
    public void authIdCardGroup(@Nullable String mobile, String realname, String idCard,
                                               String authCodeNo, String groupName,
                                               File frontImage,
                                               Observable.Transformer transformer,
                                               ProgressSubscriber<ResponseBean> subscriber) {
        PositionBean latLng = BaseApplication.getInstance().getLocationLatLng();
        String cityCode = latLng.cityCode;
        String adCode = latLng.adCode;
        UserApi.inputRealnameGroupAuth(mobile,
                realname, idCard, authCodeNo, groupName, frontImage,
                TextUtils.isEmpty(cityCode)? null:cityCode,
                TextUtils.isEmpty(adCode)? null:adCode)
                .map(new ResponseBodyFunc())
                .compose(RxSchedulers.cutMain())
                .map(new Func1<ResponseBean, ResponseBean>() {
                    @Override
                    public ResponseBean call(ResponseBean bean) {
                        // Mirrors the parse-and-store step of authIdCardNormal.
                        try{
                            UserBean userBean = JSONObject.parseObject(bean.getData(), UserBean.class);
                            if(userBean != null) {
                                BaseApplication.getInstance().setUserBean(userBean);
                            }
                        }catch (Exception e){
                            throw new RequestException(bean);
                        }
                        return bean;
                    }
                })
                .compose(transformer)
                .subscribe(subscriber);
    }
}
