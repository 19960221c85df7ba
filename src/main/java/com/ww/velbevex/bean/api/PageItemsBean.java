/*
 * Generic page of a list: the items returned by one request, together with the paging that tells
 * whether more pages follow.
 */
package com.ww.velbevex.bean.api;

import java.util.List;

/**
 * One page of a list: data = {"items":[...], "paging":{...}}.
 */
public class PageItemsBean<T> {
    /**
     * Null until set; nothing here replaces a missing list with an empty one.
     */
    private List<T> items;
    private PagingBean paging;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public PagingBean getPaging() {
        return paging;
    }

    public void setPaging(PagingBean paging) {
        this.paging = paging;
    }
}
