/*
 * Holds one home channel tab as text fields, with getters and setters and no logic of its own.
 * Both a normal icon and a gray icon are kept, and needLogin and redirectUrl are passed through as
 * given.
 */
package com.ww.velbevex.bean.api;

/**
 * A channel tab of the home screen; needLogin "1" = login required.
 */
public class HomeTabItemBean {
    private String channelId;
    private String name;
    private String icon;
    private String grayIcon;
    /**
     * Kept as text, so a check must compare against the string "1" rather than a number or
     * boolean; null when the field was never set.
     */
    private String needLogin;
    private String redirectUrl;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGrayIcon() {
        return grayIcon;
    }

    public void setGrayIcon(String grayIcon) {
        this.grayIcon = grayIcon;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
