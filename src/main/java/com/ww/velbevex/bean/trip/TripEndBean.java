/*
 * Pairs a trip's detail bean with the user as a fastjson JSONObject.
 */
package com.ww.velbevex.bean.trip;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TripEndBean implements Serializable {

    private TripDetailBean obj;

    private JSONObject user;

    public TripDetailBean getObj() {
        return obj;
    }

    public void setObj(TripDetailBean obj) {
        this.obj = obj;
    }

    public JSONObject getUser() {
        return user;
    }

    public void setUser(JSONObject user) {
        this.user = user;
    }

    public String getWalletPrice() {
        // The user field must be set first, or this throws NullPointerException. It returns the
        // "money" entry as a string, or null if that entry is absent.
        return user.getString("money");
    }
}
