/*
 * Wraps a single remark-name string for a friend, set through the constructor or the setter.
 */
package com.example.administrator.mojingquyou.model.bean.friendBean;

/**
 * 描述：好友设置备注名的基础信息bean
 */

public class FriendRemark {

    /**
     * Stored exactly as given; the class applies no check for null or empty text.
     */
    private String friend_remark;

    public FriendRemark(String friend_remark){
        this.friend_remark=friend_remark;
    }

    public String getFriend_remark() {
        return friend_remark;
    }

    public void setFriend_remark(String friend_remark) {
        this.friend_remark = friend_remark;
    }
}
