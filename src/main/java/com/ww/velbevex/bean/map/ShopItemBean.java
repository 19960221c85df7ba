/*
 * Holds one map shop: its position as latitude and longitude doubles, an icon url, a link url and
 * a name, with plain getters and setters.
 */
package com.ww.velbevex.bean.map;

/**
 * A shop on the map; linkUrl opens its page.
 */
public class ShopItemBean {
    /**
     * Primitive coordinates read 0.0 when unset, so a shop with no position lands at 0,0 instead
     * of raising an error.
     */
    private double lat;
    private double lon;
    private String iconUrl;
    private String linkUrl;
    private String name;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
