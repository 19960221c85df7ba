/*
 * Payment requests. Four groups of three wrappers (recharge, deposit, trip payment) each feed one
 * private builder. That builder posts type, price, recharge_fdbk_id, city_code, adcode, trip_id
 * and vip_id to its own action. Recharge wrappers fix type to 1 and trip wrappers fix it to 3,
 * while deposit wrappers pass the caller's type through. Fields a wrapper does not use are passed
 * as null. Further methods cover the recharge option list, order query, a random gift, feedback
 * and carbon goods orders.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class RechargeApi extends BaseApi {

    /**
     * The action path is /rechargefdbklist/apprecharge, outside the /recharge group the other
     * methods use.
     */
    public static Observable<ResponseBody> appRecharge() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/rechargefdbklist/apprecharge"), httpRequest);
    }

    /**
     * orderId is sent under the key recharge_no.
     */
    public static final Observable<ResponseBody> query(String orderId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("recharge_no", orderId);
        return request(getActionUrl("/recharge/query"), httpRequest);
    }

    /**
     * Type 1, with rechargeFdbkId as the only optional field filled. trip_id and vip_id go as
     * null.
     */
    public static final Observable<ResponseBody> suNingPayRecharge(String cityCode, String adCode, String price, String rechargeFdbkId) {
        return postSuningPay("1", price, rechargeFdbkId, cityCode, adCode, null, null);
    }

    /**
     * The deposit type comes from the caller. recharge_fdbk_id and trip_id are null, and vipId is
     * the only optional field set.
     */
    public static final Observable<ResponseBody> suNingPayDeposit(String cityCode, String adCode, String price, String type, String vipId) {
        return postSuningPay(type, price, null, cityCode, adCode, null, vipId);
    }

    /**
     * Type 3 with tripId. For example, price "5.00" and trip "42" give type=3, price=5.00 and
     * trip_id=42, with null for the other optional keys.
     */
    public static final Observable<ResponseBody> suNingPayMoney(String cityCode, String adCode, String price, String tripId) {
        return postSuningPay("3", price, null, cityCode, adCode, tripId, null);
    }

    /**
     * The parameters are all strings, so only their position tells them apart. Callers pass type,
     * price, fee id, city code, adcode, trip id and vip id in that order.
     */
    private static final Observable<ResponseBody> postSuningPay(String type, String price, String rechargeFdbkId, String cityCode, String adcode, String tripId, String vip_id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("type", type);
        httpRequest.addParameters("price", price);
        // Unused fields arrive here as null and are handed to addParameters unchanged.
        httpRequest.addParameters("recharge_fdbk_id", rechargeFdbkId);
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adcode);
        httpRequest.addParameters("trip_id", tripId);
        httpRequest.addParameters("vip_id", vip_id);
        return request(getActionUrl("/recharge/suningpay"), httpRequest);
    }

    /**
     * Same recharge shape as suNingPayRecharge, sent to the bestpay action instead.
     */
    public static final Observable<ResponseBody> bestpayRecharge(String cityCode, String adCode, String price, String rechargeFdbkId) {
        return postBestPay("1", price, rechargeFdbkId, cityCode, adCode, null, null);
    }

    public static final Observable<ResponseBody> bestpayDeposit(String cityCode, String adCode, String price, String type, String vipId) {
        return postBestPay(type, price, null, cityCode, adCode, null, vipId);
    }

    public static final Observable<ResponseBody> bestPayMoney(String cityCode, String adCode, String price, String tripId) {
        return postBestPay("3", price, null, cityCode, adCode, tripId, null);
    }

    /**
     * Takes parameters in the same order as postSuningPay. Only the order of the added fields and
     * the action path differ.
     */
    private static final Observable<ResponseBody> postBestPay(String type, String price, String rechargeFdbkId, String cityCode, String adcode, String tripId, String vipId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("type", type);
        httpRequest.addParameters("price", price);
        httpRequest.addParameters("recharge_fdbk_id", rechargeFdbkId);
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("trip_id", tripId);
        httpRequest.addParameters("adcode", adcode);
        httpRequest.addParameters("vip_id", vipId);
        return request(getActionUrl("/recharge/bestpay"), httpRequest);
    }

    /**
     * postAlipay takes city code and adcode before type, so the arguments here begin with them.
     */
    public static final Observable<ResponseBody> alipayRecharge(String cityCode, String adCode, String price, String rechargeFdbkId) {
        return postAlipay(cityCode, adCode, "1", price, rechargeFdbkId, null, null);
    }

    public static final Observable<ResponseBody> alipayDeposit(String cityCode, String adCode, String price, String type, String vipId) {
        return postAlipay(cityCode, adCode, type, price, null, null, vipId);
    }

    public static final Observable<ResponseBody> aliPayMoney(String cityCode, String adCode, String price, String tripId) {
        return postAlipay(cityCode, adCode, "3", price, null, tripId, null);
    }

    /**
     * Form fields are added in this order: type, price, city_code, recharge_fdbk_id, trip_id,
     * adcode, vip_id.
     */
    private static final Observable<ResponseBody> postAlipay(String cityCode, String adCode, String type, String price, String rechargeFdbkId, String tripId, String vipId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("type", type);
        httpRequest.addParameters("price", price);
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("recharge_fdbk_id", rechargeFdbkId);
        httpRequest.addParameters("trip_id", tripId);
        httpRequest.addParameters("adcode", adCode);
        httpRequest.addParameters("vip_id", vipId);
        return request(getActionUrl("/recharge/alipay"), httpRequest);
    }

    /**
     * Trip payment with type fixed to 3; tripId is the only optional field filled.
     */
    public static final Observable<ResponseBody> weChatPayMoney(String cityCode, String adCode, String price, String tripId) {
        return postWechat(cityCode, adCode, "3", price, null, tripId, null);
    }

    public static final Observable<ResponseBody> wechatRecharge(String cityCode, String adCode, String price, String rechargeFdbkId) {
        return postWechat(cityCode, adCode, "1", price, rechargeFdbkId, null, null);
    }

    /**
     * Deposit: the caller's type and vipId are sent, while recharge_fdbk_id and trip_id stay null.
     */
    public static final Observable<ResponseBody> wechatDeposit(String cityCode, String adCode, String price, String type, String vipId) {
        return postWechat(cityCode, adCode, type, price, null, null, vipId);
    }

    /**
     * platformId is posted under the generic key id.
     */
    public static final Observable<ResponseBody> randomGift(String platformId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", platformId);
        return request(getActionUrl("/recharge/randomGift"), httpRequest);
    }

    /**
     * No parameters are added; only the headers go with it.
     */
    public static final Observable<ResponseBody> feedback() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/recharge/feedback"), httpRequest);
    }


    /**
     * carbonAlipay and carbonWechat send the same goods_id and address_id pair and differ only in
     * the action path.
     */
    public static final Observable<ResponseBody> carbonAlipay(String goodsId, String addressId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("goods_id", goodsId);
        httpRequest.addParameters("address_id", addressId);
        return request(getActionUrl("/recharge/carbonAlipay"), httpRequest);
    }

    public static final Observable<ResponseBody> carbonWechat(String goodsId, String addressId) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("goods_id", goodsId);
        httpRequest.addParameters("address_id", addressId);
        return request(getActionUrl("/recharge/carbonWechat"), httpRequest);
    }

    /**
     * Same argument order as postAlipay.
     */
    private static final Observable<ResponseBody> postWechat(String cityCode, String adCode, String type, String price, String rechargeFdbkId, String tripId, String vipId) {
        // Adds type, price, city_code and adcode first, then the three optional fields, which may
        // be null.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("type", type);
        httpRequest.addParameters("price", price);
        httpRequest.addParameters("city_code", cityCode);
        httpRequest.addParameters("adcode", adCode);
        httpRequest.addParameters("recharge_fdbk_id", rechargeFdbkId);
        httpRequest.addParameters("trip_id", tripId);
        httpRequest.addParameters("vip_id", vipId);
        return request(getActionUrl("/recharge/wechat"), httpRequest);
    }

}
