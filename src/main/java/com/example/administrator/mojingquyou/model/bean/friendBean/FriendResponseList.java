/*
 * Holds one FriendResponseUser; with only the default constructor, user starts null until setUser
 * is called.
 */
package com.example.administrator.mojingquyou.model.bean.friendBean;

public class FriendResponseList {

    private FriendResponseUser user;

    public FriendResponseUser getUser() {
        return user;
    }

    public void setUser(FriendResponseUser user) {
        this.user = user;
    }
}
