/*
 * Holds one friend entry as strings, plus four fields used when building lists: customType,
 * groupType, groupName and groupOpen. update copies the eleven data fields from another entry and
 * keeps those four fields, so a row can be refreshed in place. equals and hashCode use only id,
 * user_id and mobile, so two entries with those three values equal count as the same friend,
 * whatever their other fields.
 */
package com.ww.velbevex.bean.user;

public class FriendDataBean {

    public static final int GROUP_BICYCLE = 0;

    public static final int GROUP_NORMAL = 1;

    public static final int TYPE_FRIEND_BICYCLE = 1;

    public static final int TYPE_FRIEND_NORMAL = 2;

    public static final int TYPE_GROUP = 0;

    /**
     * type :群构建需要
     */
    public int customType = 0;
    /**
     * customType defaults to 0, which equals TYPE_GROUP; groupType defaults to 0, which equals
     * GROUP_BICYCLE; groupOpen starts as true.
     */
    public int groupType = 0;
    public String groupName = "";
    public boolean groupOpen = true;

    public void update(FriendDataBean friendDataBean) {
        // This overwrites id, user_id and mobile, which equals and hashCode read. An entry used as
        // a HashSet member or HashMap key must be removed before update and added back afterwards,
        // or lookups will miss it.
        this.id = friendDataBean.id;
        this.user_id = friendDataBean.getUser_id();
        this.mobile = friendDataBean.mobile;
        this.is_bicycle = friendDataBean.is_bicycle;
        this.is_vote = friendDataBean.is_vote;
        this.vote_num = friendDataBean.vote_num;
        this.rank = friendDataBean.rank;
        this.avatar = friendDataBean.avatar;
        this.name = friendDataBean.name;
        this.riding_num = friendDataBean.riding_num;
        this.riding_date = friendDataBean.riding_date;
    }

    private String id;

    private String avatar;

    private String rank;

    private String user_id;

    private String mobile;

    private String is_bicycle;

    private String is_vote;

    private String vote_num;

    private String name;

    private String riding_num;

    private String riding_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_bicycle() {
        return is_bicycle;
    }

    public void setIs_bicycle(String is_bicycle) {
        this.is_bicycle = is_bicycle;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(String is_vote) {
        this.is_vote = is_vote;
    }

    public String getVote_num() {
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRiding_num() {
        return riding_num;
    }

    public void setRiding_num(String riding_num) {
        this.riding_num = riding_num;
    }

    public String getRiding_date() {
        return riding_date;
    }

    public void setRiding_date(String riding_date) {
        this.riding_date = riding_date;
    }

    /**
     * 是否已投票
     *
     * @return true 已投票
     */
    public boolean isVote() {
        // Only the exact string "1" counts as voted; null, "0" or any other value returns false.
        return "1".equals(is_vote);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof FriendDataBean) {
            FriendDataBean friendDataBean = (FriendDataBean) o;
            // Each of the three fields matches when both values are null or both are equal. A
            // subclass instance passes the instanceof check, so it is compared by these same
            // fields.
            return (this.id != null ? this.id.equals(friendDataBean.id) : friendDataBean.id == null)
                    && (this.user_id != null ? this.user_id.equals(friendDataBean.user_id) : friendDataBean.user_id == null)
                    && (this.mobile != null ? this.mobile.equals(friendDataBean.mobile) : friendDataBean.mobile == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mirrors equals over the same three fields, with null counted as 0. For example, id "a"
        // with null user_id and mobile gives 97, then 31*97 = 3007, then 31*3007 = 93217.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (user_id != null ? user_id.hashCode() : 0);
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        return result;
    }
}
