/*
 * Pairs a list of FriendDataBean entries with a Share object that holds one share URL.
 */
package com.ww.velbevex.bean.ranking;

import com.ww.velbevex.bean.user.FriendDataBean;

import java.util.List;

public class FriendCircleBean {
    private List<FriendDataBean> items;
    private Share obj;

    public List<FriendDataBean> getItems() {
        return items;
    }

    public void setItems(List<FriendDataBean> items) {
        this.items = items;
    }

    public Share getObj() {
        return obj;
    }

    public void setObj(Share obj) {
        this.obj = obj;
    }

    /**
     * Static nested class, so it can be created without an enclosing FriendCircleBean instance.
     */
    public static class Share {
        private String share_url;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }


}
