/*
 * Extends StartupPagesLoader with read, which sends the ad-read request for an ad id, maps the
 * response body and passes the result to the given subscriber.
 */
package com.ww.velbevex.activities.ad;

import com.ww.velbevex.api.AdvertApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;

import rx.Subscriber;

public class AdModel extends StartupPagesLoader {

    public void read(String adId, Subscriber<ResponseBean> subscriber) {
        subscriberObj(AdvertApi.read(adId).map(new ApiModel.ResponseBodyFunc()), subscriber);
    }
}
