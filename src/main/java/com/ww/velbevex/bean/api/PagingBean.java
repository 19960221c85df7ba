/*
 * Holds a list's paging numbers and answers whether the current page is the first or the last, and
 * which page to request next.
 */
package com.ww.velbevex.bean.api;

/**
 * Paging of a list; pages count from 1.
 */
public class PagingBean {
    private int total_page;
    private int current_page;
    private int perpage;
    private int total_items;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    public boolean isTop() {
        // Page 0 or any lower value also counts as the top.
        return current_page <= 1;
    }

    /**
     * Also true for an empty list (total_page 0).
     */
    public boolean isBottom() {
        return current_page >= total_page;
    }

    public int nextPage() {
        // No bound check: on page 3 of 3 this still returns 4, so callers should test isBottom
        // first.
        return current_page + 1;
    }
}
