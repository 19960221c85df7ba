package com.ww.velbevex.bean.tencent;

/**
 * A page-time statistic sent by a web page.
 */
public class PageEvent {
    private String eventId;
    private String url;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
