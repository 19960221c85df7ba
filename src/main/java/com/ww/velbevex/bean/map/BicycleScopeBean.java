/*
 * Holds map results: bikes, parkings and shops as lists, plus a fastjson object of extra values.
 */
package com.ww.velbevex.bean.map;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BicycleScopeBean {
    private List<BicycleMapBean> items;

    private JSONObject var;
    private List<ParkItemBean> parkings;
    private List<ShopItemBean> shops;

    public List<ShopItemBean> getShops() {
        return shops;
    }

    public void setShops(List<ShopItemBean> shops) {
        this.shops = shops;
    }

    public List<ParkItemBean> getParkings() {
        return parkings;
    }

    public void setParkings(List<ParkItemBean> parkings) {
        this.parkings = parkings;
    }

    /**
     * Reads the distance_ratio entry from var, so var must be set before this is called.
     */
    public float getDistanceRation() {
        return var.getFloat("distance_ratio");
    }

    public List<BicycleMapBean> getItems() {
        return items;
    }

    public void setItems(List<BicycleMapBean> items) {
        this.items = items;
    }

    public JSONObject getVar() {
        return var;
    }

    public void setVar(JSONObject var) {
        this.var = var;
    }
}
