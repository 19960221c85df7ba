/*
 * Stores two strings exactly as set and offers isEmpty, so callers can tell a present but blank
 * record from a filled one.
 */
package com.ww.velbevex.bean.user;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The name and ID number of a verified user.
 */
public class UserRealNameAuthBean implements Serializable {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Empty only when both fields are null or zero-length. A name without a number, or text made
     * only of spaces, counts as not empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(number);
    }
}
