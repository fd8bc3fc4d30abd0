package com.example.administrator.mojingquyou.model.bean.friendBean;

/**
 * Reply to accepting a friend request: type "1" accepted.
 */
public class FriendAgreeAdd {

    private String type;

    public String getType() {
        return type;
    }
}
