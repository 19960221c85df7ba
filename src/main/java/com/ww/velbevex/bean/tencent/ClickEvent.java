package com.ww.velbevex.bean.tencent;

import java.util.HashMap;
import java.util.List;

/**
 * A click statistic sent by a web page: event id and key/value params.
 */
public class ClickEvent {
    private String eventId;
    private List<HashMap<String, String>> params;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public List<HashMap<String, String>> getParams() {
        return params;
    }

    public void setParams(List<HashMap<String, String>> params) {
        this.params = params;
    }
}
