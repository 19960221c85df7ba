/*
 * Sends analytics events through two libraries. The MobclickAgent methods report lock-opening
 * results and click or count events as string maps. The tx-prefixed methods report timed page
 * events and key-value click events through StatService using Properties. Lock events build their
 * map from the trip, the user's mobile from extractMobile and the app version, and send nothing
 * when the trip is null. Timed events need txTimeStatStart and txTimeStatEnd called with the same
 * event id.
 */
package com.ww.velbevex.utils;

import android.content.Context;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.ww.velbevex.bean.tencent.ClickEvent;
import com.ww.velbevex.bean.tencent.PageEvent;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.bean.user.UserTripBean;
import ww.com.core.Logger;
import ww.com.core.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StatUtils {


    public static class MobileChangeEvents{
        public static final String CHANGE_MOBILE_SUCCESS = "changeMobileSuccess";
    }

    public static class ClickEvents{
        public static final String BANNER_CLICK = "bannerClick";
        public static final String TABLE_CLICK = "tableClick";
        public static final String LAUNCH_AD_CLICK = "launchAdClick";
        public static final String UN_LOGIN_CHANGE_MOBILE_CLICK = "unLoginChangeMobileClick";
        public static final String LOGIN_CHANGE_MOBILE_CLICK = "loginChangeMobileClick";
    }

    /**
     * Event ids for the lock-opening reports; the V2 or V3 variant is chosen from the trip's
     * batch.
     */
    public static final String OPEN_LOCK_SUCCESS_V2 = "openLockSuccess_V2";
    public static final String OPEN_LOCK_SUCCESS_V3 = "openLockSuccess_V3";
    public static final String OPEN_LOCK_FAIL_V2 = "openLockFail_V2";
    public static final String OPEN_LOCK_FAIL_V3 = "openLockFail_V3";
    public static final String OPEN_LOCK_BLUETOOTH_NOT_OPEN = "openLockBluetoothNotOpen";
    public static final String CLICK_EVENT = "clickEvent";

    public static final String LOGIN_SUCCESS = "loginSuccess";
    public static final String LOGIN_FAILED = "loginFailed";
    public static final String BUTTON_CLICKED = "ButtonClicked";
    public static final String OTHER_CLICKED = "OtherClicked";
    /**
     * COUNT is the map key in the single-value countEvent and the event-id prefix in the map
     * countEvent.
     */
    public static final String COUNT = "Count";

    /**
     * 统计开锁成功
     *
     * @param context
     * @param userBean
     * @param tripBean
     */
    public static void openLockSuccess(Context context, UserBean userBean, UserTripBean tripBean) {
        // A null trip sends nothing, since both the bicycle code and the batch used to pick the
        // event id come from it.
        if (tripBean != null) {
            String batch = tripBean.getBatch();
            // Only a batch equal to "2" selects the V2 event; any other value, including null,
            // reports under V3.
            String eventID = "2".equals(batch) ? OPEN_LOCK_SUCCESS_V2 : OPEN_LOCK_SUCCESS_V3;
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", extractMobile(userBean));
            map.put("bicycleCode", tripBean.getBicycle_code());
            map.put("version", AppUtils.getAppVer(context));
            MobclickAgent.onEvent(context.getApplicationContext(), eventID, map);
        }
    }

    /**
     * 统计开锁失败
     *
     * @param context
     * @param userBean
     * @param tripBean
     * @param error
     */
    public static void openLockFail(Context context, UserBean userBean, UserTripBean tripBean, String error) {
        if (tripBean != null) {
            String batch = tripBean.getBatch();
            String eventID = "2".equals(batch) ? OPEN_LOCK_FAIL_V2 : OPEN_LOCK_FAIL_V3;
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", extractMobile(userBean));
            map.put("bicycleCode", tripBean.getBicycle_code());
            map.put("errorMessage", error);
            map.put("version", AppUtils.getAppVer(context));
            MobclickAgent.onEvent(context.getApplicationContext(), eventID, map);
        }
    }

    /**
     * Reports the batch as a map value instead of using it to choose a versioned event id.
     */
    public static void openLockBluetoothNotOpen(Context context, UserBean userBean, UserTripBean tripBean) {
        if (tripBean != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", extractMobile(userBean));
            map.put("bicycleCode", tripBean.getBicycle_code());
            map.put("batch",tripBean.getBatch());
            map.put("version", AppUtils.getAppVer(context));
            MobclickAgent.onEvent(context.getApplicationContext(), OPEN_LOCK_BLUETOOTH_NOT_OPEN, map);
        }
    }

    /**
     * @param context     统计对象
     * @param buttonName  所属标签名称
     * @param eventReport 需要统计的属性
     */
    public static void clickEvent(Context context, String buttonName, String eventReport) {
        Map<String, String> map = new HashMap<String, String>();
        // buttonName becomes the map key and eventReport its value, so every button shares the
        // single clickEvent id. For example, clickEvent(ctx, "banner", "home") sends
        // {banner=home}.
        map.put(buttonName, eventReport);
        MobclickAgent.onEvent(context.getApplicationContext(), CLICK_EVENT, map);
    }

    /**
     * @param context     统计对象
     * @param event
     * @param eventReport 需要统计的属性
     */
    public static void clickEvent(Context context, String event, Map<String, String> eventReport) {
        // The event id is clickEvent plus an underscore plus event, so event "share" reports under
        // "clickEvent_share", and the caller's map is sent as given.
        MobclickAgent.onEvent(context.getApplicationContext(), CLICK_EVENT + "_" + event, eventReport);
    }

    /**
     * @param context
     * @param eventId
     * @param event
     */
    public static void countEvent(Context context, String eventId, String event) {
        Map<String, String> map = new HashMap<>();
        // Unlike the map overload, this one sends eventId unchanged and puts event under the key
        // Count.
        map.put(COUNT, event);
        MobclickAgent.onEvent(context.getApplicationContext(), eventId, map);
    }

    /**
     * @param context
     * @param eventId
     * @param event
     */
    public static void countEvent(Context context, String eventId, Map<String, String> event) {
        // The id gains a Count_ prefix, so eventId "pay" reports as "Count_pay".
        MobclickAgent.onEvent(context.getApplicationContext(), COUNT + "_" + eventId, event);
    }

    /**
     * @param userBean 提取手机号
     * @return
     */
    private static String extractMobile(UserBean userBean) {
        // Returns an empty string instead of null when the user or its obj is missing.
        return userBean != null && userBean.getObj() != null ?
                userBean.getObj().getMobile() : "";
    }

    /**
     * 腾讯统计接口
     */
    /**
     * 腾讯统计 时长统计 开始统计 所要统计的事件要配对
     *
     * @param context
     * @param pageEvent
     */
    public static void txTimeStatStart(Context context, PageEvent pageEvent) {
        if (pageEvent != null) {
            Properties properties = new Properties();
            // Properties is a Hashtable and rejects null values, so a PageEvent whose url is null
            // throws NullPointerException here and in txTimeStatEnd.
            properties.setProperty("url",pageEvent.getUrl());
            StatService.trackCustomBeginKVEvent(context, pageEvent.getEventId(), properties);
            Logger.d("txTimeStatStart>>>  eventId："+pageEvent.getEventId());
        }
    }

    /**
     * 腾讯统计 时长统计 结束统计 所要统计的事件要配对
     *
     * @param context
     * @param pageEvent
     */
    public static void txTimeStatEnd(Context context, PageEvent pageEvent) {
        if (pageEvent != null) {
            Properties properties = new Properties();
            properties.setProperty("url", pageEvent.getUrl());
            StatService.trackCustomEndKVEvent(context, pageEvent.getEventId(), properties);
            Logger.d("txTimeStatEnd>>>  eventId："+pageEvent.getEventId());
        }
    }

    /**
     * 腾讯统计  键值对形式统计点击
     *
     * @param context
     * @param clickEvent
     */
    public static void txClickStat(Context context, ClickEvent clickEvent) {
        if (clickEvent != null) {
            Properties properties = new Properties();
            // When params is null or empty, the event is sent with an empty Properties.
            if (clickEvent.getParams() != null && clickEvent.getParams().size() > 0) {
                // Every map is flattened into one Properties, so a key that appears in several
                // maps keeps the value from the last map in the list.
                for (HashMap<String, String> map : clickEvent.getParams()) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        properties.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            StatService.trackCustomKVEvent(context, clickEvent.getEventId(), properties);
            Logger.d("txClickStat>>>  eventId："+clickEvent.getEventId());
        }
    }
}
