/*
 * Serializable description of a user group: id, name, type and logo icon. All four are strings
 * held as set, and the class gives no meaning to any value; the type is read by whoever calls
 * getUserGroupType.
 */
package com.ww.velbevex.bean.user;

import java.io.Serializable;

/**
 * A user group (school or enterprise); type "0" = ordinary users.
 */
public class UserGroup implements Serializable {
    private String userGroupId;
    private String userGroupName;
    /**
     * Compared as text, so "0" and "00" are different values; null until set.
     */
    private String userGroupType;
    private String logoIcon;

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public String getUserGroupType() {
        return userGroupType;
    }

    public void setUserGroupType(String userGroupType) {
        this.userGroupType = userGroupType;
    }

    public String getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(String logoIcon) {
        this.logoIcon = logoIcon;
    }
}
