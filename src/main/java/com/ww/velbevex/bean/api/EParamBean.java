/*
 * Carries two URL strings, mySaleorderUrl and myRightUrl, with plain getters and setters and no
 * other logic.
 */
package com.ww.velbevex.bean.api;

public class EParamBean {
    private String myRightUrl;
    private String mySaleorderUrl;

    public String getMySaleorderUrl() {
        return mySaleorderUrl;
    }

    public void setMySaleorderUrl(String mySaleorderUrl) {
        this.mySaleorderUrl = mySaleorderUrl;
    }

    public String getMyRightUrl() {
        return myRightUrl;
    }

    public void setMyRightUrl(String myRightUrl) {
        this.myRightUrl = myRightUrl;
    }
}
