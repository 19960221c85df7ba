/*
 * Holds one tab's title, icons, channel id and login requirement and exposes them through the
 * getters of the interface it implements.
 */
package com.ww.velbevex.bean;

import cn.marno.flycotab.a.a;

public class TabBean implements a {

    public String mTitle;
    public int mSelectedIcon;
    public int mUnSelectedIcon;
    public String mSelectedIconUrl;
    public String mUnselectedIconUrl;
    public boolean mIsNeedLogin;
    public int mChannelId;

    /**
     * Icons are given as resource ids here, so both URL fields stay null.
     */
    public TabBean(String title, int selectedIcon, int unSelectedIcon, int channelId, boolean isNeedLogin) {
        this.mTitle = title;
        this.mSelectedIcon = selectedIcon;
        this.mUnSelectedIcon = unSelectedIcon;
        this.mChannelId = channelId;
        this.mIsNeedLogin = isNeedLogin;
    }

    /**
     * Icons are given as URLs here, so both resource-id fields stay 0.
     */
    public TabBean(String title, String selectedIconUrl, String unselectedIconUrl, int channelId, boolean isNeedLogin) {
        this.mTitle = title;
        this.mSelectedIconUrl = selectedIconUrl;
        this.mUnselectedIconUrl = unselectedIconUrl;
        this.mChannelId = channelId;
        this.mIsNeedLogin = isNeedLogin;
    }

    /**
     * The getters return the public fields directly, so a value changed after construction shows
     * up here. Whichever icon form the constructor did not set comes back as null or 0, so callers
     * must check which form a tab carries.
     */
    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mUnSelectedIcon;
    }

    @Override
    public String getTabSelectedIconUrl() {
        return mSelectedIconUrl;
    }

    @Override
    public String getTabUnselectedIconUrl() {
        return mUnselectedIconUrl;
    }

    @Override
    public int getChannelId() {
        return mChannelId;
    }

    @Override
    public boolean isNeedLogin() {
        return mIsNeedLogin;
    }

}
