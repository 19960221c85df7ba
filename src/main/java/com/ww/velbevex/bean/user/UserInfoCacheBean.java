/*
 * Keeps a name, an identity-card string and an avatar File in memory.
 */
package com.ww.velbevex.bean.user;

import android.text.TextUtils;

import java.io.File;

/**
 * 用户信息缓存
 */
public class UserInfoCacheBean {
    private String name;

    private String idCard;

    private File avatar;

    public File getAvatar() {
        return avatar;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public String getIdCard() {
        return null;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        // Both an empty name and a null name come back as null, so callers need only a null check.
        return TextUtils.isEmpty(name) ? null : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
