/*
 * Serializable holder for a notice's id, title, summary and cover, each a string kept exactly as
 * set. Because the class is Serializable, an instance can be put whole into an Intent extra or a
 * Bundle.
 */
package com.ww.velbevex.bean.msg;

import java.io.Serializable;

/**
 * A notice (activity) with its cover image.
 */
public class NoticeBean implements Serializable {
    private String id;
    private String title;
    private String summary;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Only id and title are printed, so summary and cover stay out of logs; a null field prints as
     * the text null.
     */
    @Override
    public String toString() {
        return "NoticeBean{id=" + id + ", title=" + title + "}";
    }
}
