/*
 * Picks the first screen after the launcher. It reads today's downloaded ad from the local
 * database and opens the image or video ad page, or goes straight to the home map with the startup
 * notice.
 */
package com.ww.velbevex.activities.ad;

import android.app.Activity;
import android.content.Intent;

import com.ww.velbevex.activities.map.MainActivity;
import com.ww.velbevex.ad.AdDao;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.ad.UrlPathBean;
import com.ww.velbevex.db.BicycleDbHelper;

/**
 * 启动页：有已下载完的广告时先显示广告页，广告页关闭后进入首页
 */
public class StartupPagesLoader extends ApiModel {

    /**
     * Shows the ad AdService downloaded for today ("1" image, "2" video), or goes home at once.
     */
    public void start(Activity activity) {
        UrlPathBean ad = new AdDao(BicycleDbHelper.getInstance()).findAppearPathBean();
        // Any other type, or no ad at all, falls through to the home screen.
        if (ad != null && UrlPathBean.TYPE_IMG.equals(ad.getType())) {
            AdImageActivity.start(activity, ad);
        } else if (ad != null && UrlPathBean.TYPE_VIDEO.equals(ad.getType())) {
            AdVideoActivity.start(activity, ad);
        } else {
            checkSkip(activity);
        }
    }

    /**
     * 进入首页（显示启动公告）
     */
    public void checkSkip(Activity activity) {
        MainActivity.start(activity, -2, true);
    }

    /**
     * 进入首页，再打开广告详情
     */
    public void checkSkip(Activity activity, Intent intent) {
        // Starting home first puts the ad detail on top of it, so pressing back from the detail
        // returns home.
        checkSkip(activity);
        activity.startActivity(intent);
    }
}
