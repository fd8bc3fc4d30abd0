package com.example.administrator.mojingquyou.model.bean.friendBean;

/**
 * Reply to deleting a friend: type "1" deleted, "2" no such friend.
 */
public class FriendDelete {

    private String type;

    public String getType() {
        return type;
    }
}
