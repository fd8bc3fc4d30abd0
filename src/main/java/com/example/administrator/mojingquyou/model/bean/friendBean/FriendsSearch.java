package com.example.administrator.mojingquyou.model.bean.friendBean;

import com.example.administrator.mojingquyou.model.bean.FriendUser;

/**
 * User search reply: type "1" with userMessage, "2" no such user.
 */
public class FriendsSearch {

    private String type;
    private FriendUser userMessage;

    public String getType() {
        return type;
    }

    public FriendUser getUserMessage() {
        return userMessage;
    }
}
