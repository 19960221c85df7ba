/*
 * Holds the state of a user's application to join a school or enterprise group: the group's name,
 * id and logo, a check status code, a deposit flag, a serial number and a refusal reason. isFail
 * reads the status code, and getGroup copies the name, id and logo into a new UserGroup.
 */
package com.ww.velbevex.bean.user;

import java.io.Serializable;

/**
 * 学校认证实体类
 */
public class SchoolEnterpriseAuthBean implements Serializable {

    /**
     * 初始状态
     */
    public static final String CHECK_STATUS_NULL = "0";

    /**
     * 认证中
     */
    public static final String CHECK_STATUS_VERIFYING = "1";

    /**
     * 认证成功
     */
    public static final String CHECK_STATUS_SUCCESS = "2";

    /**
     * 认证失败
     */
    public static final String CHECK_STATUS_FAIL = "3";

    /**
     * 重新认证过期
     */
    public static final String CHECK_STATUS_OVERDUE = "4";

    private String serialNumber;
    private String userGroupName;
    /**
     * Holds one of the CHECK_STATUS_* codes, "0" to "4", as a string; compare it with equals.
     */
    private String groupApplyCheckStatus;
    private String needDeposit;
    private String applyUserGroupId;
    private String logo;
    private String refusalCause;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }

    public String getGroupApplyCheckStatus() {
        return groupApplyCheckStatus;
    }

    public void setGroupApplyCheckStatus(String groupApplyCheckStatus) {
        this.groupApplyCheckStatus = groupApplyCheckStatus;
    }

    public String getNeedDeposit() {
        return needDeposit;
    }

    public void setNeedDeposit(String needDeposit) {
        this.needDeposit = needDeposit;
    }

    public String getApplyUserGroupId() {
        return applyUserGroupId;
    }

    public void setApplyUserGroupId(String applyUserGroupId) {
        this.applyUserGroupId = applyUserGroupId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRefusalCause() {
        return refusalCause;
    }

    public void setRefusalCause(String refusalCause) {
        this.refusalCause = refusalCause;
    }


    /**
     * 是否显示失败消息
     *
     * @return
     */
    public boolean isFail() {
        // Returns true for "3" and "4" only; "0", "1", "2", null or an unknown code gives false.
        // Each constant sits on the left of equals, so a null status does not throw.
        return CHECK_STATUS_FAIL.equals(groupApplyCheckStatus)
                || CHECK_STATUS_OVERDUE.equals(groupApplyCheckStatus);
    }

    public UserGroup getGroup() {
        // Builds a new UserGroup on every call from the name, applyUserGroupId and logo, so later
        // changes to the returned object do not reach this bean.
        UserGroup group = new UserGroup();
        group.setUserGroupName(this.userGroupName);
        group.setUserGroupId(this.applyUserGroupId);
        group.setLogoIcon(this.logo);
        return group;
    }
}
