/*
 * One credit score entry made of a title, a creation time and a score. All three are strings kept
 * exactly as set, so callers format or parse them themselves.
 */
package com.ww.velbevex.bean.user;

/**
 * A credit score record.
 */
public class CreditBean {
    private String title;
    private String created;
    private String score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
