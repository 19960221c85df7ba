/*
 * The process-wide Application that holds shared app state behind a static getInstance. onCreate
 * sets up the database, image loader and share SDK, and restores the user from a JSON string in
 * preferences. The user is the login state, and isLogin depends on the token in its obj. The class
 * also keeps the last position and the system config, replacing missing values with empty ones so
 * readers never see null. Running activities are tracked so exitApp can finish them all.
 */
package com.ww.velbevex;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.UMShareAPI;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.system.SystemConfigBean;
import com.ww.velbevex.bean.system.SystemVarFinanceBean;
import com.ww.velbevex.bean.system.SystemVarMapBean;
import com.ww.velbevex.bean.system.SystemWebviewBean;
import com.ww.velbevex.bean.user.UserBean;
import com.ww.velbevex.db.BicycleDbHelper;
import com.ww.velbevex.service.TripTraceUploader;
import com.ww.velbevex.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the login state (the user, persisted as JSON, whose obj carries the token), the last
 * position, the system config and the running activities.
 */
public class BaseApplication extends Application {
    private static final String KEY_USER = "user_bean";

    /**
     * Set at the start of onCreate, so getInstance returns null before the application is created.
     */
    private static BaseApplication instance;

    private UserBean userBean;
    /**
     * Starts as an empty PositionBean and the setter never stores null, so readers such as
     * LauncherActivity can read cityCode directly.
     */
    private PositionBean locationLatLng = new PositionBean();
    private SystemConfigBean systemConfigBean;
    /**
     * 服务器时间与本地时间之差，单位分钟
     */
    private long systemTimeGap;
    private TripTraceUploader locUploadService;
    private final List<Activity> runActivities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installs an all-empty config before any network load, so getSystemConfigBean is never
        // null.
        setSystemConfigBean(null);
        BicycleDbHelper.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UMShareAPI.get(this);
        // The empty default means no user was saved, and userBean stays null, which means logged
        // out.
        String json = SpUtils.get(this, KEY_USER, "", String.class);
        if (!TextUtils.isEmpty(json)) {
            userBean = JSON.parseObject(json, UserBean.class);
        }
    }

    //region 用户
    public UserBean getUserBean() {
        return userBean;
    }

    /**
     * null 即退出登录：用户与其中的 token 一并清除
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // Logout removes the stored JSON. Any other value overwrites it, so the saved user always
        // matches memory.
        if (userBean == null) {
            SpUtils.remove(this, SpUtils.DEFAULT_PREFERENCES_NAME, KEY_USER);
        } else {
            SpUtils.put(this, KEY_USER, JSON.toJSONString(userBean));
        }
    }

    public String getToken() {
        // Null whenever the user or its obj is missing.
        return userBean == null || userBean.getObj() == null ? null : userBean.getObj().getToken();
    }

    public boolean isLogin() {
        // A user with an empty token still counts as logged out.
        return userBean != null && !TextUtils.isEmpty(getToken());
    }

    public void clearLoginInfo() {
        setUserBean(null);
    }

    /**
     * 实名认证状态 "3" 为已认证
     */
    public boolean isIdCardAuth() {
        // Constant-first equals makes a null status read as not verified.
        return userBean != null && userBean.getObj() != null
                && "3".equals(userBean.getObj().getRealname_auth_status());
    }
    //endregion

    public PositionBean getLocationLatLng() {
        return locationLatLng;
    }

    public void setLocationLatLng(PositionBean locationLatLng) {
        // A null position becomes a fresh empty PositionBean.
        this.locationLatLng = locationLatLng == null ? new PositionBean() : locationLatLng;
    }

    public SystemConfigBean getSystemConfigBean() {
        return systemConfigBean;
    }

    /**
     * Missing webview, map and finance parts are filled with empty ones, so readers need no null
     * checks.
     */
    public void setSystemConfigBean(SystemConfigBean bean) {
        // Example: LauncherActivity passes null when /sys/initParam returns empty data, and this
        // leaves a config with empty webview, map and finance parts.
        if (bean == null) {
            bean = new SystemConfigBean();
        }
        if (bean.webview == null) {
            bean.webview = new SystemWebviewBean();
        }
        if (bean.map == null) {
            bean.map = new SystemVarMapBean();
        }
        if (bean.finance == null) {
            bean.finance = new SystemVarFinanceBean();
        }
        systemConfigBean = bean;
    }

    /**
     * The minute difference is widened from int to the long field.
     */
    public void saveSystemTimeGap(int minutes) {
        systemTimeGap = minutes;
    }

    public long getSystemTimeGap() {
        return systemTimeGap;
    }

    public TripTraceUploader getLocUploadService() {
        // Created lazily on first use and reused after that.
        if (locUploadService == null) {
            locUploadService = new TripTraceUploader();
        }
        return locUploadService;
    }

    //region Activity 管理
    public void addRunActivity(Activity activity) {
        runActivities.add(activity);
    }

    public void removeRunActivity(Activity activity) {
        runActivities.remove(activity);
    }

    public List<Activity> getRunActivity() {
        return runActivities;
    }

    public void exitApp() {
        // Loops over a copy so the list can change while activities finish without breaking the
        // loop.
        for (Activity activity : new ArrayList<>(runActivities)) {
            activity.finish();
        }
    }
    //endregion
}
