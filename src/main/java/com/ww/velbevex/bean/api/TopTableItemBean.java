package com.ww.velbevex.bean.api;

import java.io.Serializable;

/**
 * A top tab of the map page, opening url.
 */
public class TopTableItemBean implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
