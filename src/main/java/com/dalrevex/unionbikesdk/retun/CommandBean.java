/*
 * Serializable holder for what is needed to send open and close requests for one bike: the two
 * target URLs with their request bodies, a secret key, the bike, label, rack and enterprise
 * identifiers, and two integer type codes. Every field is set in the constructor and can be
 * replaced afterwards through its setter.
 */
package com.dalrevex.unionbikesdk.retun;

import java.io.Serializable;

public class CommandBean implements Serializable {
    private String secretKey;
    private String bikeNo;
    private String enterprise;//标签企业
    private String labelNo;//标签编号
    private String rackId;//车辆编号
    /**
     * Both type fields are plain ints with no range check in this class, so any value given to the
     * constructor or a setter is kept as is.
     */
    private int enterpriseType;//企业类型
    private int rackType;//车辆类型
    private String openBody;
    private String closeBody;
    private String openUrl;
    private String closeUrl;

    /**
     * Parameter order differs from field order: the two int types come first, and openUrl and
     * closeUrl come before openBody and closeBody. Because these four are all Strings, swapping
     * them still compiles, so match positions carefully at call sites.
     */
    public CommandBean(int enterpriseType, int rackType, String secretKey, String bikeNo, String enterprise, String labelNo, String rackId, String openUrl, String closeUrl, String openBody, String closeBody) {
        this.enterpriseType = enterpriseType;
        this.rackType = rackType;
        this.secretKey = secretKey;
        this.bikeNo = bikeNo;
        this.enterprise = enterprise;
        this.labelNo = labelNo;
        this.rackId = rackId;
        this.openUrl = openUrl;
        this.closeUrl = closeUrl;
        this.openBody = openBody;
        this.closeBody = closeBody;
    }

    public String getOpenBody() {
        return openBody;
    }

    public void setOpenBody(String openBody) {
        this.openBody = openBody;
    }

    public String getCloseBody() {
        return closeBody;
    }

    public void setCloseBody(String closeBody) {
        this.closeBody = closeBody;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public String getLabelNo() {
        return labelNo;
    }

    public void setLabelNo(String labelNo) {
        this.labelNo = labelNo;
    }

    public String getRackId() {
        return rackId;
    }

    public void setRackId(String rackId) {
        this.rackId = rackId;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(int enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public int getRackType() {
        return rackType;
    }

    public void setRackType(int rackType) {
        this.rackType = rackType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }
}
