/*
 * Holds one message of the list: its title, the notice text, the creation time kept as text, and
 * whether it is still unread.
 */
package com.ww.velbevex.bean.msg;

/**
 * A message of the user's message list.
 */
public class MessageBean {
    private String title;
    private String notice;
    private String created;
    /**
     * A primitive boolean, so a message counts as read unless unRead is set to true.
     */
    private boolean unRead;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }
}
