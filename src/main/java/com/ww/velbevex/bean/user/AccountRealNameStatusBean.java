/*
 * Serializable pair of strings, a mobile number and a status. Both are stored and returned as set
 * with no checks, so either may be null.
 */
package com.ww.velbevex.bean.user;

import java.io.Serializable;

/**
 * Real-name state of an account whose mobile is lost.
 */
public class AccountRealNameStatusBean implements Serializable {
    private String mobile;
    private String status;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
