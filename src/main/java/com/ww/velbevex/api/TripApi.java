/*
 * Builds the trip-related server calls. Each static method creates a fresh HttpRequest and
 * attaches its arguments as named string parameters. It then passes that request, together with a
 * /trip path resolved by getActionUrl, to the inherited request method and returns that call's
 * Observable of the raw response body. The methods share no state, so they can be called in any
 * order, and status is the only one that sets its own timeouts.
 */
package com.ww.velbevex.api;

import com.ww.velbevex.bean.trip.TripLocBean;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;

import com.ww.http.core.HttpRequest;

public class TripApi extends BaseApi {
    /**
     * 行程准备
     */
    public static final Observable<ResponseBody> startStatus() {
        HttpRequest httpRequest = new HttpRequest();
        return request(getActionUrl("/trip/startStatus"), httpRequest);
    }

    /**
     * 行程日志详情
     */
    public static final Observable<ResponseBody> logInfo(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/trip/logInfo"), httpRequest);
    }

    /**
     * 上传轨迹
     */
    public static final Observable<ResponseBody> uploadTrace(List<TripLocBean> list) {
        HttpRequest httpRequest = new HttpRequest();

        // Flattens the list into indexed bracket keys, five per point. For two points this gives
        // trace[0][id] through trace[0][collection_time], then trace[1][id] through
        // trace[1][collection_time]. An empty list sends the call with no trace parameters at all.
        for (int i=0; i<list.size(); i++) {
            TripLocBean data = list.get(i);
            // The server-side names differ from the bean fields: tripId goes out as id, bicycleId
            // as code and date as collection_time.
            httpRequest.addParameters(String.format("trace[%d][id]",i), data.tripId);
            httpRequest.addParameters(String.format("trace[%d][code]",i), data.bicycleId);
            httpRequest.addParameters(String.format("trace[%d][lon]",i), data.lon);
            httpRequest.addParameters(String.format("trace[%d][lat]",i), data.lat);
            httpRequest.addParameters(String.format("trace[%d][collection_time]",i), data.date);
        }

        return request(getActionUrl("/trip/uploadTrace"), httpRequest);
    }

    /**
     * 查看行程状态
     */
    public static final Observable<ResponseBody> status(String id) {
        HttpRequest httpRequest = new HttpRequest();

        // Timeouts are in milliseconds: 5000 to connect, 10000 to read and 5000 to write. The
        // other calls in this class keep whatever defaults HttpRequest carries.
        httpRequest.connTimeOut(5 * 1000L);
        httpRequest.readTimeOut(10 * 1000L);
        httpRequest.writeTimeOut(5 * 1000L);

        httpRequest.addParameters("id", id);

        return request(getActionUrl("/trip/status"), httpRequest);
    }

    /**
     * 开始骑行
     */
    public static final Observable<ResponseBody> start(String lon, String lat, String code, String battery) {
        HttpRequest httpRequest = new HttpRequest();
        // Coordinates, code and battery are passed through as the caller's strings, with no
        // formatting or range check before they are added.
        httpRequest.addParameters("lon", lon);
        httpRequest.addParameters("lat", lat);
        httpRequest.addParameters("code", code);
        httpRequest.addParameters("battery", battery);
        return request(getActionUrl("/trip/start"), httpRequest);
    }

    /**
     * 行程列表
     */
    public static final Observable<ResponseBody> log(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/trip/log"), httpRequest);
    }

    /**
     * 扣除骑行费用
     */
    public static final Observable<ResponseBody> payTrip(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/trip/payTrip"), httpRequest);
    }

    /**
     * 结束用车
     * @param id 行程id
     * @param connectType 连接类型
     * @param code 编号
     * @param lon 经度
     * @param lat 纬度
     */
    public static final Observable<ResponseBody> endTrip(String id, int connectType, String code, String lon, String lat) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        // connectType is added as its decimal text, so 2 is sent as "2".
        httpRequest.addParameters("connectType", connectType + "");
        httpRequest.addParameters("code", code);
        httpRequest.addParameters("lon", lon);
        httpRequest.addParameters("lat", lat);
        return request(getActionUrl("/trip/endTrip"), httpRequest);
    }

    /**
     * 已开始行程
     */
    @Deprecated
    public static final Observable<ResponseBody> now(String id) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        return request(getActionUrl("/trip/now"), httpRequest);
    }
}
