package com.ww.velbevex.bean;

import java.io.Serializable;

/**
 * What the share sheet shares: type 1 = text, 2 = a web link.
 */
public class ShareResponse implements Serializable {
    private String target_url;
    private String title;
    private String description;
    private String text;
    /**
     * A web link unless set otherwise: the trip share sends only a link, title and description.
     */
    private int type = 2;

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
