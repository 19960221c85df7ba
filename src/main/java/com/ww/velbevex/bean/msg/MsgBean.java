/*
 * Plain holder for a message's content, position and redirect URL. Each is a string that is stored
 * and returned as given, with no checks or defaults, so any of them may be null.
 */
package com.ww.velbevex.bean.msg;

/**
 * A scrolling message of the home map; redirectUrl opens on tap.
 */
public class MsgBean {
    private String content;
    private String position;
    private String redirectUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
