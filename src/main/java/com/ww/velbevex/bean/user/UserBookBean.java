/*
 * Holds one bike booking as five strings: id, bicycle code, start place, duration and creation
 * time, with plain getters and setters. No value is parsed, so duration and created keep whatever
 * text was set, and each field stays null until it is set.
 */
package com.ww.velbevex.bean.user;

import java.io.Serializable;

public class UserBookBean implements Serializable{

    /**
     * A fixed version id keeps serialized forms readable after compatible field changes.
     */
    private static final long serialVersionUID = -3030916453788326637L;

    private String id;
    private String bicycle_code;
    private String start_place;
    private String duration;

    private  String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBicycle_code() {
        return bicycle_code;
    }

    public void setBicycle_code(String bicycle_code) {
        this.bicycle_code = bicycle_code;
    }

    public String getStart_place() {
        return start_place;
    }

    public void setStart_place(String start_place) {
        this.start_place = start_place;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
