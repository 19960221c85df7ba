/*
 * Sorts friend entries into four slots: two single FriendDataBean entries for groups with and
 * without a bicycle, and two lists for friends outside a group, with and without a bicycle. The
 * methods only store and return references, and each slot stays null until it is set.
 */
package com.ww.velbevex.bean.user;

import java.util.List;

public class FriendTypeBean {
    /**
     * 群组并且有单车
     */
    private FriendDataBean groupBicycle;

    /**
     * 群组并且无单车
     */
    private FriendDataBean groupNormal;

    /**
     * 没有群组并且有单车
     */
    private List<FriendDataBean> bicycle_list;

    /**
     * 没有群组并且无单车
     */
    private List<FriendDataBean> list;

    public FriendDataBean getGroupBicycle() {
        return groupBicycle;
    }

    public void setGroupBicycle(FriendDataBean groupBicycle) {
        this.groupBicycle = groupBicycle;
    }

    public FriendDataBean getGroupNormal() {
        return groupNormal;
    }

    public void setGroupNormal(FriendDataBean groupNormal) {
        this.groupNormal = groupNormal;
    }

    public List<FriendDataBean> getBicycle_list() {
        return bicycle_list;
    }

    public void setBicycle_list(List<FriendDataBean> bicycle_list) {
        this.bicycle_list = bicycle_list;
    }

    public List<FriendDataBean> getList() {
        return list;
    }

    public void setList(List<FriendDataBean> list) {
        this.list = list;
    }
}
