/*
 * Sender of a friend request, with only id, nickname and icon URL; values are read from the reply
 * and have no setters.
 */
package com.example.administrator.mojingquyou.model.bean.friendBean;

/**
 * The user who sent a friend request.
 */
public class FriendResponseUser {

    private String user_id;
    private String nickname;
    private String user_icon_url;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }
}
