/*
 * Holds one home-map banner as four text fields, with getters and setters and no logic; image and
 * url are kept exactly as given.
 */
package com.ww.velbevex.bean.ad;

/**
 * A banner on the home map.
 */
public class BannerItemBean {
    private String image;
    private String name;
    private String url;
    /**
     * Stored as text with no check; nothing here interprets its value.
     */
    private String urlType;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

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

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
