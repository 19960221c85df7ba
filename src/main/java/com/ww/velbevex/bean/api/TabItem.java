/*
 * Groups two collections: a list of HomeTabItemBean and a list of TopTableItemBean, each with a
 * getter and setter.
 */
package com.ww.velbevex.bean.api;

import java.util.ArrayList;
import java.util.List;

public class TabItem {

    private List<HomeTabItemBean> items;
    /**
     * Declared as the concrete ArrayList type, so the setter accepts only an ArrayList and not any
     * List.
     */
    private ArrayList<TopTableItemBean> topTabs;

    public List<HomeTabItemBean> getItems() {
        return items;
    }

    public void setItems(List<HomeTabItemBean> items) {
        this.items = items;
    }

    public ArrayList<TopTableItemBean> getTopTabs() {
        return topTabs;
    }

    public void setTopTabs(ArrayList<TopTableItemBean> topTabs) {
        this.topTabs = topTabs;
    }
}
