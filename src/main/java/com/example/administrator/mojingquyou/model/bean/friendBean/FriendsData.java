/*
 * Combines a friend's user data with an optional FriendRemark that carries the remark name. Three
 * constructors allow the remark, or both fields, to be left null.
 */
package com.example.administrator.mojingquyou.model.bean.friendBean;

import com.example.administrator.mojingquyou.model.bean.FriendUser;

/**
 * 描述：好友基础和好友备注名整合的bean
 */

public class FriendsData {

    private FriendUser user;
    private FriendRemark friend;

    /**
     * Leaves friend null, so code reading getFriend must handle the case where there is no remark.
     */
    public FriendsData(FriendUser user){
        this.user=user;
    }
    public FriendsData(FriendUser user,FriendRemark friend){
        this.user=user;
        this.friend=friend;
    }
    /**
     * Leaves both user and friend null until their setters are called.
     */
    public FriendsData() {
    }

    public FriendUser getUser() {
        return user;
    }

    public void setUser(FriendUser user) {
        this.user = user;
    }

    public FriendRemark getFriend() {
        return friend;
    }

    public void setFriend(FriendRemark friend) {
        this.friend = friend;
    }
}
