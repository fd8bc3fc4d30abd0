package com.example.administrator.mojingquyou.model.bean.friendBean;

/**
 * Reply to a friend request: type "1" sent, "2"/"3" already friends or already requested. Also posted on EventBus.
 */
public class FriendAdd {

    private String type;

    public String getType() {
        return type;
    }
}
